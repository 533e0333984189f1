/*
 * Keeps one shared AnalyticsBridge that passes analytics calls to a list of AnalyticsAdapter
 * objects, loaded by class name from configuration XML. The adapters are loaded only when
 * applicationAttachBaseContext runs, so any call made before it reaches no adapter. Event, level
 * and player-level calls also go to AnalyticsPluginManager through trackEvent. trackEvent checks
 * once whether that manager can be obtained and remembers the answer in initState. init is guarded
 * by a flag and sends launch events through the same event path, so it must follow plugin loading
 * for adapters to see them.
 */
package com.talmetec.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.devinfo.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import app.sdk.analytics.AnalyticsAdapter;
import app.core.util.util.settings.SettingsFacade;
import ad.manager.core.ConfigFileReader;
import ad.manager.core.PreferenceStore;
import ad.manager.core.SessionCounter;
import app.core.util.common.singleton.BaseSingleton;
import app.core.core.AnalyticsPluginManager;

/**
 * Wrapper for multiple statistics providers.
 */
public class AnalyticsBridge extends BaseSingleton {
	// Keeping a list of all statistics providers.
	private final List<AnalyticsAdapter> listeners = new ArrayList<AnalyticsAdapter>();

	// -1: AnalyticsPluginManager not checked yet, 0: unavailable, 1: available.
	private int initState = -1;
	/**
	 * Set on the first init call so that the adapters' init and the launch events run at most once
	 * for this instance.
	 */
	private boolean initialized = false;

	/**
	 * Collects adapter class names from every config string, then registers them in the order they
	 * were found. Each config is parsed as an XML document and adds at most one name: the text of
	 * the first element with a decoded tag name under the root.
	 */
	private void loadPlugins(Context context) {
		List<String> linkers = new ArrayList<String>();

		try {
			List<String> configs = ConfigFileReader.readConfigs(context,
					SettingsFacade.getInstance().getConfigName(
							Base64DecryptUtils.decrypt(new byte[] {}, 45)));
			// With no configs nothing is registered, and listeners keeps whatever it already
			// holds.
			if (configs == null || configs.size() == 0) {
				return;
			}

			// Access the linker config via xml file.
			for (String config : configs) {
				DocumentBuilderFactory dbf = DocumentBuilderFactory
						.newInstance();
				// External general and parameter entities are turned off here; a parser that
				// rejects these features still parses with its defaults.
				dbf.setExpandEntityReferences(false);
				try {
					dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
					dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (ParserConfigurationException e) {
					// The parser does not support these features.
				}
				DocumentBuilder db = dbf.newDocumentBuilder();
				// getBytes uses the platform default charset to turn the config text into the
				// bytes the parser reads.
				Document doc = db.parse(new ByteArrayInputStream(config
						.getBytes()));
				Element rootLinkers = doc.getDocumentElement();
				if (rootLinkers != null) {
					// item(0) is null when the tag is absent, so a config without it adds no name.
					Element linker = (Element) rootLinkers
							.getElementsByTagName(
									Base64DecryptUtils.decrypt(new byte[] {}, 140)).item(0);
					if (linker != null) {
						// A name listed by two configs is kept once, so configs naming A, B, A
						// register only A and B.
						if (!linkers.contains(linker.getTextContent())) {
							linkers.add(linker.getTextContent());
						}
					}
				}
			}
		} catch (IOException e) {
			// An IO or parse error on one config ends the loop, skipping the configs after it, but
			// the names already gathered are still registered below.
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}

		for (String linker : linkers) {
			registerPlugin(linker, context);
		}
	}

	/**
	 * Loads the class with this class's own loader and creates it through its no-argument
	 * constructor. Classes that are not AnalyticsAdapter subtypes are loaded but not added.
	 */
	private void registerPlugin(String name, Context context) {
		if (name == null)
			return;

		ClassLoader cl = this.getClass().getClassLoader();
		try {
			Class<AnalyticsAdapter> adapterClass = AnalyticsAdapter.class;
			Class<?> c = cl.loadClass(name);
			if (adapterClass.isAssignableFrom(c)) {
				AnalyticsAdapter adapter = (AnalyticsAdapter) c.newInstance();
				listeners.add(adapter);
			}
		} catch (Exception e) {
			// Classes that cannot be loaded or created are skipped.
		}
	}

	/**
	 * Gets the unique instance of AnalyticsBridge.
	 * 
	 * @return the instance of AnalyticsBridge.
	 */
	public static AnalyticsBridge getInstance() {
		// The single instance is created and held by BaseSingleton, keyed by this class.
		return (AnalyticsBridge) BaseSingleton.getInstance(AnalyticsBridge.class);
	}

	/**
	 * Sends an event to AnalyticsPluginManager only if obtaining that manager has succeeded. The
	 * first call settles initState, and any later call after a failure returns at once. paramList
	 * may be null, as several callers here pass.
	 */
	public void trackEvent(String name, HashMap<String, String> paramList) {
		if (initState == 0) {
			return;
		} else if (initState == -1) {
			// Set to 0 before the attempt so that any Throwable, including a missing class, leaves
			// the manager marked unavailable.
			initState = 0;
			try {
				AnalyticsPluginManager.getInstance();
				// Ensure that AnalyticsPluginManager has been created.
				initState = 1;
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}

		// Forwards the event and parameters to AnalyticsPluginManager.
		if (initState == 1) {
			AnalyticsPluginManager adEventManager = AnalyticsPluginManager.getInstance();
			adEventManager.keyBehaviorEvent(name, paramList);
		}
	}

	public void activityOnActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		for (AnalyticsAdapter adapter : listeners) {
			adapter.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	public void activityOnCreate(Activity activity) {
		for (AnalyticsAdapter adapter : listeners) {
			adapter.onCreate(activity);
		}
	}

	public void activityOnDestroy(Activity activity) {
		for (AnalyticsAdapter adapter : listeners) {
			adapter.onDestroy(activity);
		}
	}

	public void activityOnPause(Activity activity) {
		for (AnalyticsAdapter adapter : listeners) {
			adapter.onPause(activity);
		}
	}

	public void activityOnResume(Activity activity) {
		for (AnalyticsAdapter adapter : listeners) {
			adapter.onResume(activity);
		}
	}

	public void applicationAttachBaseContext(Application application,
			Context base) {

		// Plugins must be loaded before the loop below, because listeners is empty until then.
		loadPlugins(application);

		for (AnalyticsAdapter adapter : listeners) {
			adapter.applicationAttachBaseContext(application);
		}
	}

	public void applicationOnCreate(Application application) {
		for (AnalyticsAdapter adapter : listeners) {
			adapter.applicationOnCreate(application);
		}
	}

	public void bonus(double virtualCurrencyAmount, int reason) {
		for (AnalyticsAdapter adapter : listeners) {
			adapter.bonus(virtualCurrencyAmount, reason);
		}
	}

	public void bonus(String item, int itemAmount, double virtualCurrencyAmount,
			int reason) {
		for (AnalyticsAdapter adapter : listeners) {
			adapter.bonus(item, itemAmount, virtualCurrencyAmount, reason);
		}
	}

	public void buy(String item, int itemAmount, double virtualCurrencyAmount) {
		for (AnalyticsAdapter adapter : listeners) {
			adapter.buy(item, itemAmount, virtualCurrencyAmount);
		}
	}

	/**
	 * The Throwable is caught around the whole loop, so an adapter that throws stops the later
	 * adapters but the error does not reach the caller.
	 */
	public void crashUpload(String component, HashMap<String, Object> p) {
		try {
			for (AnalyticsAdapter adapter : listeners) {
				adapter.crashUpload(component, p);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Events whose id starts with a decoded prefix get active-session-second parameters and go
	 * through the map overload. For example, 55 seconds stores "40" under one key plus a fixed
	 * pair, and "55" under a third key. 12 seconds stores "12" under a second key and under the
	 * third key. Other ids go straight to the adapters and to trackEvent with no parameters.
	 */
	public void event(Context context, String eventId) {
		if (!TextUtils.isEmpty(eventId)
				&& eventId.startsWith(Base64DecryptUtils.decrypt(
						new byte[] {}, 231))) {
			HashMap<String, String> paramMap = new HashMap<String, String>();
			int count = SessionCounter.getInstance().getActiveSeconds();
			if (count > 40) {
				String countStr = new StringBuilder().append(40).toString();
				paramMap.put(Base64DecryptUtils.decrypt(new byte[] {}, 237), countStr);
				paramMap.put(
						HexDecryptUtils.decrypt(new byte[] {}, 228),
						HexDecryptUtils.decrypt(new byte[] {}, 221));
			} else {
				String countStr = count + "";
				paramMap.put(
						HexDecryptUtils.decrypt(new byte[] {}, 36), countStr);
			}
			// The raw count is always added, including when it was above 40 and the first key
			// holds the value 40.
			String countStr = count + "";
			paramMap.put(
					HexDecryptUtils.decrypt(new byte[] {}, 180), countStr);
			event(context, eventId, paramMap);
		} else {
			for (AnalyticsAdapter adapter : listeners) {
				adapter.event(context, eventId);
			}
			trackEvent(eventId, null);
		}
	}

	/**
	 * A null label falls back to the plain event. Otherwise the manager receives a one-entry map
	 * keyed by the event id with the label as value.
	 */
	public void event(Context context, String eventId, String label) {
		if (label == null) {
			event(context, eventId);
			return;
		}

		for (AnalyticsAdapter adapter : listeners) {
			adapter.event(context, eventId, label);
		}
		HashMap<String, String> paramList = new HashMap<String, String>(1);
		paramList.put(eventId, label);
		trackEvent(eventId, paramList);
	}

	/**
	 * Each adapter and the manager get their own copy of the map, so changes made by one do not
	 * reach the others or the caller. A null map makes the first copy throw, which is caught, so
	 * nothing is sent. An adapter that throws also skips the remaining adapters and trackEvent.
	 */
	public void event(Context context, String eventId,
			HashMap<String, String> map) {
		try {
			HashMap<String, String> copy = new HashMap<String, String>(map);
			for (AnalyticsAdapter adapter : listeners) {
				adapter.event(context, eventId, new HashMap<String, String>(copy));
			}
			trackEvent(eventId, new HashMap<String, String>(copy));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the adapters receive this call; the attributes map is passed as given and not copied.
	 */
	public void eventValue(Context context, String eventId,
			HashMap<String, String> attributes, int counter) {
		for (AnalyticsAdapter adapter : listeners) {
			adapter.eventValue(context, eventId, attributes, counter);
		}
	}

	public void failLevel(String level, String cause) {
		for (AnalyticsAdapter adapter : listeners) {
			adapter.failLevel(level, cause);
		}
		// The manager event name is a decoded prefix followed by the level text, and a null level
		// adds the text "null".
		trackEvent(
				Base64DecryptUtils.decrypt(new byte[] {}, 63) + level,
				null);
	}

	public void finishLevel(String level, String score) {
		for (AnalyticsAdapter adapter : listeners) {
			adapter.finishLevel(level, score);
		}
		trackEvent(
				HexDecryptUtils.decrypt(new byte[] {}, 214)
						+ level, null);
	}

	/**
	 * After calling each adapter's init, reads a stored int with default 0. When it is 0, stores 1
	 * and sends a one-time event, then always sends a second event. Both events go through the
	 * prefix check in event(Context, String).
	 */
	public void init(Context context) {
		if (!initialized) {
			initialized = true;

			for (AnalyticsAdapter adapter : listeners) {
				adapter.init(context);
			}

			int newInstall = PreferenceStore.getInt(
					HexDecryptUtils.decrypt(new byte[] {}, 24), 0);
			if (newInstall == 0) {
				PreferenceStore.putInt(Base64DecryptUtils.decrypt(
						new byte[] {}, 68), 1);
				event(context, HexDecryptUtils.decrypt(new byte[] {}, 61));
			}
			event(context, Base64DecryptUtils.decrypt(new byte[] {}, 191));
		}
	}

	// Sends the event only to the adapters, with device state parameters added.
	public void limitedEvent(Context context, String eventId,
			HashMap<String, String> map) {
		// A caller's non-null map is changed in place, and that same instance goes to every
		// adapter, so one adapter's changes are visible to the next.
		if (map == null) {
			map = new HashMap<String, String>();
		}
		String wifiSsid = DeviceInfo.getWifiSsid();
		map.put(Base64DecryptUtils.decrypt(new byte[] {}, 16), wifiSsid);
		// The numeric device values are turned into strings by concatenation; the SSID is stored
		// as returned.
		String musicVolume = DeviceInfo.getMusicVolume() + "";
		map.put(Base64DecryptUtils.decrypt(new byte[] {}, 60), musicVolume);
		String chargeStatus = DeviceInfo.getChargeStatus() + "";
		map.put(Base64DecryptUtils.decrypt(new byte[] {}, 146), chargeStatus);
		String rawBatteryLevel = DeviceInfo.getBatteryLevelRaw() + "";
		map.put(Base64DecryptUtils.decrypt(new byte[] {}, 109), rawBatteryLevel);
		for (AnalyticsAdapter adapter : listeners) {
			adapter.event(context, eventId, map);
		}
	}

	/**
	 * Page calls go only to the adapters, in registration order.
	 */
	public void onPageEnd(String page) {
		for (AnalyticsAdapter adapter : listeners) {
			adapter.onPageEnd(page);
		}
	}

	public void onPageStart(String page) {
		for (AnalyticsAdapter adapter : listeners) {
			adapter.onPageStart(page);
		}
	}

	public void pay(double cash, double virtualCurrencyAmount, int reason) {
		for (AnalyticsAdapter adapter : listeners) {
			adapter.pay(cash, virtualCurrencyAmount, reason);
		}
	}

	public void pay(double cash, String item, int itemAmount,
			double virtualCurrencyAmount, int reason) {
		for (AnalyticsAdapter adapter : listeners) {
			adapter.pay(cash, item, itemAmount, virtualCurrencyAmount, reason);
		}
	}

	/**
	 * Sign-in and sign-off calls are passed to the adapters unchanged and never reach trackEvent.
	 */
	public void profileSignIn(String UID) {
		for (AnalyticsAdapter adapter : listeners) {
			adapter.profileSignIn(UID);
		}
	}

	public void profileSignIn(String provider, String UID) {
		for (AnalyticsAdapter adapter : listeners) {
			adapter.profileSignIn(provider, UID);
		}
	}

	public void profileSignOff() {
		for (AnalyticsAdapter adapter : listeners) {
			adapter.profileSignOff();
		}
	}

	/**
	 * As in crashUpload, a Throwable from any adapter is caught around the whole loop, so the
	 * adapters after it are skipped.
	 */
	public void realTimeUpload(String component, HashMap<String, Object> p) {
		try {
			for (AnalyticsAdapter adapter : listeners) {
				adapter.realTimeUpload(component, p);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void setAccountId(String userId) {
		for (AnalyticsAdapter adapter : listeners) {
			adapter.setAccountId(userId);
		}
	}

	/**
	 * The keys list is handed to each adapter as the same instance.
	 */
	public void setFirstLaunchEvent(Context context, List<String> keys) {
		for (AnalyticsAdapter adapter : listeners) {
			adapter.setFirstLaunchEvent(context, keys);
		}
	}

	public void setOpenGLContext(GL10 gl) {
		for (AnalyticsAdapter adapter : listeners) {
			adapter.setOpenGLContext(gl);
		}
	}

	/**
	 * The int level is appended to a decoded prefix, so level 7 gives that prefix followed by "7"
	 * as the manager event name.
	 */
	public void setPlayerLevel(int level) {
		for (AnalyticsAdapter adapter : listeners) {
			adapter.setPlayerLevel(level);
		}
		trackEvent(
				Base64DecryptUtils.decrypt(new byte[] {}, 42)
						+ level, null);
	}

	/**
	 * Like failLevel, but with its own prefix, so starting and failing the same level produce
	 * different manager event names.
	 */
	public void startLevel(String level) {
		for (AnalyticsAdapter adapter : listeners) {
			adapter.startLevel(level);
		}
		trackEvent(
				Base64DecryptUtils.decrypt(new byte[] {}, 113)
						+ level, null);
	}

	/**
	 * Common and custom parameters are handed to the adapters as given and not copied.
	 */
	public void trackCommonParameter(Map<String, Object> p) {
		for (AnalyticsAdapter adapter : listeners) {
			adapter.trackCommonParameter(p);
		}
	}

	public void trackCustomParameter(String key) {
		for (AnalyticsAdapter adapter : listeners) {
			adapter.trackCustomParameter(key);
		}
	}

	/**
	 * Item-use calls go only to the adapters, with the amounts passed unchanged.
	 */
	public void use(String item, int itemAmount, double virtualCurrencyAmount) {
		for (AnalyticsAdapter adapter : listeners) {
			adapter.use(item, itemAmount, virtualCurrencyAmount);
		}
	}
}
