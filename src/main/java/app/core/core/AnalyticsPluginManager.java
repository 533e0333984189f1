/*
 * Loads analytics plugin classes named in XML configs and fans out Activity lifecycle calls,
 * events and payments to them. applicationOnCreate reads the configs into two static name lists
 * and instantiates the startup classes; init runs once, instantiates the init classes, then starts
 * EventTracker. A loaded AnalyticsService whose init succeeds joins clients, which every
 * forwarding method iterates; AppInitializer classes are only initialised. Events also reach
 * EventTracker through keyBehaviorEvent and SettingsHub, and most queries go straight to
 * SettingsHub. applicationOnCreate must run before init, because init reads the list that it
 * fills.
 */
package app.core.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.analytics2.Analytics;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.analytics.core.AnalyticsService;
import app.analytics.core.AppInitializer;
import app.analytics.core.EventTracker;
import app.analytics.core.SettingsHub;
import app.core.util.common.singleton.BaseSingleton;
import ad.manager.core.ConfigFileReader;
import ad.manager.core.LogUtils;
import ad.manager.core.PreferenceStore;
import app.config.AgreementStore;
import app.core.util.util.settings.SettingsFacade;

public class AnalyticsPluginManager extends BaseSingleton {
	/**
	 * 1、活跃标识
	 */
	private int activeFlag = 0;

	/**
	 * 2、保存所有的SDK客户端
	 */
	private final List<AnalyticsService> clients = new ArrayList<AnalyticsService>();

	/**
	 * 3、是否已经初始化
	 */
	private boolean initialized = false;

	/**
	 * 4、全局Application
	 */
	private Application application = null;

	/**
	 * 5、保存初始化时和应用创建时加载的类名列表
	 */
	private static final List<String> initClassNames = new ArrayList<String>();
	/**
	 * Both lists are static and rebuilt by loadConfigNames; each keeps config order without
	 * duplicates. A name present in both lists is instantiated twice, once per list.
	 */
	private static final List<String> startupClassNames = new ArrayList<String>();

	/**
	 * 6、加载初始化时需要的所有类
	 */
	private void initClasses() {
		// Relies on initClassNames having been filled by applicationOnCreate; before that the list
		// is empty and nothing loads.
		for (String className : AnalyticsPluginManager.initClassNames) {
			loadClass(className);
		}
	}

	/**
	 * 7、加载并初始化单个类
	 */
	private boolean loadClass(String className) {
		if (className == null)
			return false;
		LogUtils.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 124), className);

		try {
			Class<AnalyticsService> clientClass = AnalyticsService.class;
			// Needs a public no-argument constructor; a missing class or a failing constructor is
			// caught below and reported as false.
			Class<?> cls = Class.forName(className);

			if (clientClass.isAssignableFrom(cls)) { // 客户端插件
				// A client whose init returns false is not kept, yet the method still returns
				// true, so the result only tells whether the class was one of the two known types.
				AnalyticsService client = (AnalyticsService) cls.newInstance();
				if (client.init(this.application))
					clients.add(client);
			} else if (AppInitializer.class.isAssignableFrom(cls)) { // 只回调插件
				((AppInitializer) cls.newInstance()).init(this.application);
			} else {
				// Other classes are loaded and statically initialised by forName but never
				// instantiated.
				return false;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private void loadConfigNames() {
		// Cleared first so each call reflects only the current configs; without an application
		// both lists stay empty.
		AnalyticsPluginManager.initClassNames.clear();
		AnalyticsPluginManager.startupClassNames.clear();

		if (this.application == null)
			return;
		String assetsPath;
		try {
			// The assets path is read from a string setting; if that read fails, both lists stay
			// empty.
			assetsPath = SettingsFacade.getInstance().getString(Base64DecryptUtils.decrypt(new byte[]{}, 171));
		} catch (Throwable e) {
			e.printStackTrace();
			return;
		}
		try {
			LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 164), Base64DecryptUtils.decrypt(new byte[]{}, 17) + assetsPath);
			// A parse error in one config jumps to the outer catch and skips every later config,
			// keeping only the names already collected.
			List<String> configs = ConfigFileReader.readConfigs(application, assetsPath);
			LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 247),HexDecryptUtils.decrypt(new byte[]{}, 189) +  configs.size());
			for (int i = 0; i < configs.size(); i++) {
				String configContent = configs.get(i);
				Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(configContent.getBytes()));
				Element root = doc.getDocumentElement();
				// 解析最基本属性
				if (root != null) {
					Node attrNode = null;
					NodeList attrsList = null;
					// 初始化时加载的类
					attrsList = root.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 243));
					// Only the first element with this tag counts, so a config with two such
					// elements contributes just the first name.
					attrNode = attrsList.item(0);
					if (attrNode != null) {
						// A name found in several configs is added once: three configs naming the
						// same class yield one entry.
						if (!AnalyticsPluginManager.initClassNames.contains(attrNode.getTextContent())) {
							AnalyticsPluginManager.initClassNames.add(attrNode.getTextContent());
						}
					}
					// 应用创建时加载的类
					attrsList = root.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 38));
					attrNode = attrsList.item(0);
					if (attrNode != null) {
						if (!(AnalyticsPluginManager.startupClassNames.contains(attrNode.getTextContent()))) {
							AnalyticsPluginManager.startupClassNames.add(attrNode.getTextContent());
						}
					}

				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static AnalyticsPluginManager getInstance() {
		return (AnalyticsPluginManager) BaseSingleton.getInstance(AnalyticsPluginManager.class);
	}

	/**
	 * 注册Activity的生命周期事件监听onActivityResult
	 */
	public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		for (AnalyticsService client : this.clients) {
			client.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	/**
	 * 注册Activity的生命周期事件监听onCreate
	 */
	public void activityOnCreate(Activity activity) {
		for (AnalyticsService client : this.clients) {
			client.onCreate(activity);
		}
		// EventTracker is told after all clients, so its onStart runs on every Activity creation.
		LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 231),HexDecryptUtils.decrypt(new byte[]{}, 115));
		EventTracker.getInstance().onStart();
	}

	/**
	 * 注册Activity的生命周期事件监听onDestroy
	 */
	public void activityOnDestroy(Activity activity) {
		for (AnalyticsService client : clients) {
			client.onDestroy(activity);
		}
	}

	/**
	 * 注册Activity的生命周期事件监听onPause
	 */
	public void activityOnPause(Activity activity) {
		for (AnalyticsService client : this.clients) {
			client.onPause(activity);
		}
		LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 50), HexDecryptUtils.decrypt(new byte[]{}, 151));
		EventTracker.getInstance().onActivityPaused();
	}

	/**
	 * 注册Activity的生命周期事件监听onResume
	 */
	public void activityOnResume(Activity activity) {
		for (AnalyticsService client : this.clients) {
			client.onResume(activity);
		}
		LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 117),HexDecryptUtils.decrypt(new byte[]{}, 205));
		// On every resume EventTracker receives onActivityResumed and then onStop, in that order.
		EventTracker.getInstance().onActivityResumed(activity);
		EventTracker.getInstance().onStop();
	}

	/**
	 * 注册Application的生命周期事件监听 attachBaseContext
	 * 
	 * @param application
	 * @param context
	 */
	public void applicationAttachBaseContext(Application application, Context context) {
		// Only stores the application; configs are read later, in applicationOnCreate.
		this.application = application;
		LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 11),HexDecryptUtils.decrypt(new byte[]{}, 153));
	}

	/**
	 * 注册Application的生命周期事件监听 onCreate
	 * 
	 * @param application
	 */
	public void applicationOnCreate(Application application) {
		this.application = application;
		// Fills both lists before the loop, so the startup loop and a later init work from the
		// same configs.
		loadConfigNames();

		for (String name : AnalyticsPluginManager.startupClassNames) {
			loadClass(name);
		}
		// Logs the sizes of the two lists, not how many classes actually loaded.
		String des = Base64DecryptUtils.decrypt(new byte[]{}, 121) + AnalyticsPluginManager.startupClassNames.size() + HexDecryptUtils.decrypt(new byte[]{}, 73) + AnalyticsPluginManager.initClassNames.size();
		LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 16), des);
	}

	/**
	 * SDK 事件接口
	 */
	public void event(String eventType, String eventValue) {
		// Unlike the map overload, this reaches only the clients, not EventTracker or SettingsHub.
		for (AnalyticsService client : this.clients) {
			// getApplication() is null until one of the application callbacks has run.
			client.event(getApplication(), eventType, eventValue);
		}
	}

	/**
	 * SDK 事件接口
	 * 
	 * @param eventType
	 * @param extrasHashMap
	 */
	public void event(String eventType, HashMap<String, String> extrasHashMap) {
		// Null extras become an empty map, so the log line, the clients and the downstream calls
		// never see null.
		if (extrasHashMap == null) {
			extrasHashMap = new HashMap<String, String>();
		}
		String message = Base64DecryptUtils.decrypt(new byte[]{}, 244) + eventType + Base64DecryptUtils.decrypt(new byte[]{}, 34) + extrasHashMap.toString();
		LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 245),message);
		HashMap<String, String> reportEvents = new HashMap<String, String>();
		try {
			if (extrasHashMap.size() > 0) {
				reportEvents.putAll(extrasHashMap);
			}
			for (AnalyticsService client : this.clients) {
				// Each client gets its own copy, so a client that changes its map cannot affect
				// other clients or the map later passed to EventTracker and SettingsHub.
				client.event(getApplication(), eventType, new HashMap<String, String>(reportEvents));
			}

		} catch (Throwable e) {
			// A throwing client stops the remaining clients, but the error is caught here, so
			// EventTracker and SettingsHub still receive the event.
			e.printStackTrace();
		}

		// 回调事件广播集成
		keyBehaviorEvent(eventType, reportEvents);
		SettingsHub.getInstance().onEvent(eventType, reportEvents);
	}

	/**
	 * 获得当前活跃标记
	 */
	public int getActiveFlag() {
		int sessionCount = 0;
		try {
			// The value is taken in this order: a numeric string from AgreementStore, which also
			// updates EventTracker's session count; otherwise the PreferenceStore int, defaulting
			// to 0.
			String countStr = AgreementStore.getInstance().getString(Base64DecryptUtils.decrypt(new byte[]{}, 171));
			if (!TextUtils.isEmpty(countStr)) {
				// A non-numeric string throws NumberFormatException and lands in the catch, which
				// returns the in-memory activeFlag: stored "5" gives 5, stored "x" gives the last
				// setActiveFlag value.
				sessionCount = Integer.parseInt(countStr);
				EventTracker.getInstance().setSessionCount(sessionCount);
			} else {
				sessionCount = PreferenceStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 40),0);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			String message = HexDecryptUtils.decrypt(new byte[]{}, 220)+ e;
			LogUtils.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 63),message);
			sessionCount = activeFlag;
		}
		return sessionCount;
	}

	/**
	 * 获得全局Application
	 */
	public Application getApplication() {
		return application;
	}

	public void init() {
		LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 19), Base64DecryptUtils.decrypt(new byte[]{}, 165));

		// The flag is set before any work, so a second call returns even if the first failed
		// partway; the guard is a plain field with no lock.
		if (initialized) {
			return;
		}
		initialized = true;

		// Analytics.initialize runs before any plugin class is created, and EventTracker.init only
		// after all init classes have loaded.
		Analytics.initialize();

		// 7、初始化所有SDK
		initClasses();

		// 8、统计初始化
		EventTracker.getInstance().init();

	}

	/**
	 * SDK 是否配置事件
	 * 
	 * @param eventCode
	 */
	public boolean isQueryEventTrigger(String eventCode) {
		return SettingsHub.getInstance().getBoolean(eventCode);
	}

	// 所有事件都经过该方法传递 Event是行为事件
	public void keyBehaviorEvent(String key, HashMap<String, String> extras) {
		if (extras == null) {
			extras = new HashMap<String, String>();
		}
		String message = HexDecryptUtils.decrypt(new byte[]{}, 240) + key + HexDecryptUtils.decrypt(new byte[]{}, 7)
                + extras;
		LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 236), message);
		// The map overload of event always ends here, so EventTracker receives every such event
		// with non-null extras.
		EventTracker.getInstance().event(key, extras);
	}

	/**
	 * 计费接口
	 * 
	 * @param prepayId
	 * @param tradeNumber
	 * @param money
	 */
	public void pay(double prepayId, double tradeNumber, int money) {
		// Goes to clients in load order with no catch, so a throwing client stops the rest and the
		// exception reaches the caller.
		for (AnalyticsService client : this.clients) {
			client.pay(prepayId, tradeNumber, money);
		}

	}

	/**
	 * 计费接口
	 * 
	 * @param prepayId
	 * @param tradeNumber
	 * @param money
	 * @param extraAmount
	 * @param extraType
	 */
	public void pay(double prepayId, String tradeNumber, int money, double extraAmount, int extraType) {
		for (AnalyticsService client : this.clients) {
			client.pay(prepayId, tradeNumber, money, extraAmount, extraType);
		}
	}

	/**
	 * 查询广告类型的显示数
	 * 
	 * @param adType 广告类型
	 * @return 显示数
	 */
	public int queryAdTypeDisPlayCount(String adType) {
		return SettingsHub.getInstance().getInt(adType);
	}

	/**
	 * 查询广告类型的显示数（忽略广告外部）
	 * @param adType 广告类型
	 * @return 显示数
	 */
	public int queryAdTypeDisPlayIgnoreAdOutsideCount(String adType) {
		return SettingsHub.getInstance().getIntByKey(adType);
	}

	/**
	 * 查询事件最近一次触发的时间
	 * 
	 * @param trigEventCode
	 */
	public long queryEventTriggerNewTime(String trigEventCode) {
		return SettingsHub.getInstance().getLong(trigEventCode);
	}

	/**
	 * 注册业务逻辑所需的监听事件
	 * @param arrayList
	 */
	public void registerMonitorEvent(ArrayList<String> arrayList) {
		SettingsHub.getInstance().onEventList(arrayList);
	}

	/**
	 * 设置当前活跃标记
	 * 
	 * @param activeFlag
	 */
	public void setActiveFlag(int activeFlag) {
		// Also pushes the value into EventTracker's session count, and it becomes getActiveFlag's
		// fallback when the stored values cannot be read.
		this.activeFlag = activeFlag;
		 EventTracker.getInstance().setSessionCount(this.activeFlag);
	}

	public void setAppointEventListener(SettingsHub.EventCallback eventCallback) {
		SettingsHub.getInstance().registerListener(eventCallback);
	}

}
