/*
 * Routes login, share, invite, user-info and activity lifecycle requests to pluggable
 * LoginShareBase agents, each picked by an integer type. init reads agent class names from config
 * XML through loadAgents and creates each one in registerAgentClass. An agent joins the agents
 * list only when its own init callback runs, so getAgent returns null for types whose agents are
 * absent or have not called back yet. The default type starts at 1 and may be replaced by a value
 * read from an XML asset. Many actions are posted to the main thread and look the agent up when
 * they run, and a separate path holds an app id string and replays it to TextCallback listeners
 * that registered before it was set.
 */
package com.torletor.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.GarlaTix.Oo.login.LoginShareBase;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import ad.manager.core.ConfigFileReader;
import ad.manager.core.LogUtils;
import ad.manager.core.MainThread;
import app.ads.host.launch.AdController;
import app.core.util.util.settings.SettingsFacade;
import app.callback2.ResultCallback;
import app.callback2.ResultData;
import app.callback2.TextCallback;

/*****
 * 第三方平台统一入口，将微信等平台的登录、分享等请求分发给对应的第三方代理。
 * 
 */
public class SocialManager {
	
	// 第三方代理类名列表
	private static final List<String> agentNames = new ArrayList<String>() {};
	
	/**
	 * Created lazily by getInstance; every dispatch method reaches the agents through this single
	 * instance.
	 */
	private static SocialManager instance = null;
	/**
	 * Copy-on-write so the lifecycle loops can iterate while an agent's init callback appends to
	 * it; getAgent returns the first match, so registration order decides between agents reporting
	 * the same type.
	 */
	private List<LoginShareBase> agents = new CopyOnWriteArrayList<LoginShareBase>();// 第三方代理列表
	/**
	 * Set to true on the first entry to init, under the instance lock and before loading, so
	 * loading is never attempted again even if it fails.
	 */
	private boolean inited = false;// 是否初始化
	/**
	 * Stays 0 until init runs, then becomes 1 or the value chosen from the asset; getDefaultAgent
	 * looks this type up.
	 */
	private int defaultType = 0;// 默认选择的接口类型

	/**
	 * Written by setWxAppid and read by registerWxConfigCallback, which may run on different
	 * threads; volatile makes a new value visible without taking a lock.
	 */
	private volatile String wxAppid;
	/**
	 * Listeners still waiting for the app id; the list is created on the first registration and
	 * emptied by flushWxConfigCallbacks.
	 */
	private CopyOnWriteArrayList<TextCallback> wxConfigCallbacks;
	
	public static SocialManager getInstance() {
		if (instance == null) {
			instance = new SocialManager();
		}
		return instance;
	}
	
	/**
	 * 分发Activity事件
	 */
	public void activityOnActivityResult(final Activity act, int requestCode, int resultCode, Intent data) {
		// Each lifecycle forwarder walks a snapshot of agents, so an agent added later by its init
		// callback sees only the events that come after it joins.
		for (LoginShareBase base : agents) {
			base.onActivityResult(act, requestCode, resultCode, data);
		}
	}

	public void activityOnConfigurationChanged(Activity activity, Configuration newConfig){
		for (LoginShareBase base : agents) {
			base.onConfigurationChanged(activity, newConfig);
		}
	}
	
	public void activityOnCreate(Activity act){
		// init runs before forwarding so the first onCreate triggers agent loading; later calls
		// return at once because inited is already true, and an agent whose init callback fires
		// later misses this onCreate.
		init();
		for (LoginShareBase base : agents) {
			base.onCreate(act);
		}
	}
	
	public void activityOnDestroy(Activity act){
		for (LoginShareBase base : agents) {
			base.onDestroy(act);
		}
	}
	
	public void activityOnNewIntent(Activity act, Intent newIntent){
		for (LoginShareBase base : agents) {
			base.onNewIntent(act, newIntent);
		}
	}
	
	public void activityOnPause(Activity act){
		for (LoginShareBase base : agents) {
			base.onPause(act);
		}
	}
	
	public void activityOnRestart(Activity act){
		for (LoginShareBase base : agents) {
			base.onRestart(act);
		}
	}
	
	public void activityOnResume(Activity act){
		for (LoginShareBase base : agents) {
			base.onResume(act);
		}
	}
	
	public void activityOnSaveInstanceState(Activity act, Bundle outState){
		for (LoginShareBase base : agents) {
			base.onSaveInstanceState(act, outState);
		}
	}
	
	public void activityOnStop(Activity act){
		for (LoginShareBase base : agents) {
			base.onStop(act);
		}
	}
	
	public void activityonStart(Activity act){
		for (LoginShareBase base : agents) {
			base.onStart(act);
		}
	}

	public void askPeopleForSomething(final int requestCode, final String[] permissions, final String title, final String content, final int type) {
		LoginShareBase base = SocialManager.getInstance().getAgent(type);
		if (base != null) {
			// The callback passes a fresh map to the result's setExtras and keeps nothing, so the
			// caller learns no outcome; when no agent has this type nothing happens.
			base.askPeopleForSomething(requestCode, permissions, title, content, new ResultCallback() {

				@Override
				public void onResult(ResultData data) {
					HashMap<String, String> ext = new HashMap<String, String>();
					if (data != null) {
						data.setExtras(ext);
					}
				}
			});
		}
	}
	
	/**
	 * 获取特定的第三方代理
	 */
	public LoginShareBase getAgent(int type) {
		// Linear scan returning the first agent whose getType equals type, or null when none
		// matches; callers then skip the action, answer false or null, or pass null to their
		// callback.
		for (LoginShareBase base : agents) {
			if (base.getType() == type) {
				return base;
			}
		}

		return null;
	}
	
	public LoginShareBase getDefaultAgent() {	
		// Before init has run this looks up type 0.
		return getAgent(defaultType);
	}
	
	/**
	 * Returns a new map handed to the result's setExtras, or null when the agent is missing or has
	 * no result; an unregistered type therefore yields null rather than an empty map.
	 */
	public HashMap<String, String> getLoginResult(int type){
		LoginShareBase base = SocialManager.getInstance().getAgent(type);
		if (base != null) {
			ResultData data = base.getLoginResult();
			if (data != null) {
				HashMap<String, String> ext = new HashMap<String, String>();
				data.setExtras(ext);
				return ext;
			}
		}
		
		return null;
	}
	
	/**
	 * Same shape as getLoginResult, but reads the agent's user info instead.
	 */
	public HashMap<String, String> getUserInfo(int type) {
		LoginShareBase base = SocialManager.getInstance().getAgent(type);
		if (base != null) {
			ResultData data = base.getUserInfo();
			if (data != null) {
				HashMap<String, String> ext = new HashMap<String, String>();
				data.setExtras(ext);
				return ext;
			}
		}
		
		return null;
	}
	
	/**
	 * 加载和注册第三方代理
	 */
	public void init() {
		// The instance lock together with the flag makes loading happen once, even when several
		// threads call init at the same time.
		synchronized (this) {
			if (inited == false) {
				this.inited = true;
				
				// 注册第三方代理类
				loadAgents(AdController.getInstance().getContext());
				for (String className : agentNames) {
					registerAgentClass(className);
				}
				
				// Type 1 is the fallback whenever the asset is absent, unreadable or names no
				// known agent.
				defaultType = 1;// 默认微信
				
				// 检测Asset文件方式配置默认第三方代理
				try {
					// The asset's first element with the given tag supplies an agent name, which
					// is compared case-insensitively against four names mapping to types 1 to 4;
					// any exception, including a missing asset, is swallowed and leaves
					// defaultType at 1.
					InputStream in = AdController.getInstance().getContext().getAssets().open(Base64DecryptUtils.decrypt(new byte[]{}, 77));
					DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
					Document xmlDoc = db.parse(in);
					Element node = xmlDoc.getDocumentElement();
					if (node != null) {
						NodeList tmpnode = node.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 65));
						// Only the first matching element counts; item(0) is null when the tag is
						// absent, and the next check handles that.
						node = (Element) tmpnode.item(0);
						if (node != null) {
							String agent = node.getTextContent();
							if (agent.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 227))) {
								defaultType = 1;
							}
							else if (agent.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 12))) {
								defaultType = 2;
							}
							else if (agent.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 41))) {
								defaultType = 3;
							}
							else if (agent.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 193))) {
								defaultType = 4;
							}
						}
					}
				}
				catch (Exception ex) {}
			}
		}
	}

	public void invite(final HashMap<String, String> ext) {
		// Returns at once while the work runs later on the main thread; the agent type is parsed
		// as an integer from a value in ext, and the agent's result is ignored. A null ext, an
		// absent key or no matching agent makes it do nothing.
		MainThread.post(new Runnable() {
			
			@Override
			public void run() {
				if (ext != null) {
					String type = ext.get(HexDecryptUtils.decrypt(new byte[]{}, 200));
					if (type != null) {
						LoginShareBase base = SocialManager.getInstance().getAgent(Integer.parseInt(ext.get(Base64DecryptUtils.decrypt(new byte[]{}, 239))));
						if (base != null) {
							base.invite(ext, new ResultCallback() {
								
								@Override
								public void onResult(ResultData data) {
									// 不处理结果
									
								}
							});
						}
					}
				}
			}
		});
	}
	
	/**
	 * Checks ext synchronously and parses the agent type from one of its values; returns
	 * Boolean.FALSE for a null ext, an absent key or no matching agent.
	 */
	public Boolean inviteEnable(HashMap<String, String> ext) {
		if (ext != null) {
			String type = ext.get(HexDecryptUtils.decrypt(new byte[]{}, 245));
			if (type != null) {
				LoginShareBase base = SocialManager.getInstance().getAgent(Integer.parseInt(ext.get(HexDecryptUtils.decrypt(new byte[]{}, 167))));
				if (base != null) {
					return base.inviteEnable();
				}
			}
		}
		
		return Boolean.FALSE;
	}
	
	/**
	 * isInited, isLogined and isSupportSocialAgent all report false when no agent has the type, so
	 * a missing agent looks the same as one answering false.
	 */
	public boolean isInited(int type) {
		boolean value = false;

		LoginShareBase base = SocialManager.getInstance().getAgent(type);
		if (base != null) {
			value = base.isInited();
		}

		return value;
	}

	public boolean isLogined(int type) {
		boolean value = false;

		LoginShareBase base = SocialManager.getInstance().getAgent(type);
		if (base != null) {
			value = base.isLogined();
		}

		return value;
	}


	public boolean isSupportSocialAgent(int type) {
		boolean value = false;

		LoginShareBase base = SocialManager.getInstance().getAgent(type);
		if (base != null) {
			value = base.isSupport();
		}

		return value;
	}

	public void launchMiniProgram(int type,final String miniProgramID, final String miniProgramPath) {
		LoginShareBase base = SocialManager.getInstance().getAgent(type);
		if (base != null) {
			base.launchMiniProgram(miniProgramID, miniProgramPath);
		}
	}
	
	public void launchPage(int type, String neturl, String marketurl) {
		// Only type 3 is handled and other types do nothing. getPackageInfo throws when the named
		// package is absent, which moves to the catch branch that opens marketurl with another
		// prefix instead of neturl; the new-task flag lets startActivity work even when the
		// context is not an Activity.
		if (type == 3) {
			try {
				AdController.getInstance().getContext().getPackageManager().getPackageInfo(HexDecryptUtils.decrypt(new byte[]{}, 74), 0);
				Context context = AdController.getInstance().getContext();
				String action = HexDecryptUtils.decrypt(new byte[]{}, 122);
				Uri uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 14) + neturl);
				Intent intent = new Intent(action, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
			catch (Exception ex) {
				Context context = AdController.getInstance().getContext();
				String action = HexDecryptUtils.decrypt(new byte[]{}, 209);
				Uri uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 254) + marketurl);
				Intent intent = new Intent(action, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
	}
	
	public void login(final int type) {
		// Fire-and-forget login: the callback hands a new map to setExtras and keeps nothing.
		MainThread.post(new Runnable() {
			
			@Override
			public void run() {
				LoginShareBase base = SocialManager.getInstance().getAgent(type);
				if (base != null) {
					base.login(new ResultCallback() {
						
						@Override
						public void onResult(ResultData data) {
							HashMap<String, String> tmp = new HashMap<String, String>();
							if (data != null) {
								data.setExtras(tmp);
							}
						}
					});
				}
			}
		});
	}
	
	public void login(final int type, final int showMode) {
		// Same as the one-argument login, but passes showMode through to the agent.
		MainThread.post(new Runnable() {
			
			@Override
			public void run() {
				LoginShareBase base = SocialManager.getInstance().getAgent(type);
				if (base != null) {
					base.login(showMode, new ResultCallback() {
						
						@Override
						public void onResult(ResultData data) {
							HashMap<String, String> tmp = new HashMap<String, String>();
							if (data != null) {
								data.setExtras(tmp);
							}
						}
					});
				}
			}
		});
	}
	
	
	public void login(final int type, final ResultCallback callback) {
		// The only login variant that reports back; the callback receives null when no agent
		// matches, so it must be non-null.
		MainThread.post(new Runnable() {
			
			@Override
			public void run() {
				LoginShareBase base = SocialManager.getInstance().getAgent(type);
				if (base != null) {
					base.login(callback);
				}
				else {
					callback.onResult(null);
				}
			}
		});
	}
	
	public void logout(final int type) {
		MainThread.post(new Runnable() {
			
			@Override
			public void run() {
				LoginShareBase base = SocialManager.getInstance().getAgent(type);
				if (base != null) {
					base.logout();
				}
			}
		});
	}
	
	public void openApplication(final int type) {
		MainThread.post(new Runnable() {
			
			@Override
			public void run() {
				LoginShareBase base = SocialManager.getInstance().getAgent(type);
				if (base != null) {
					base.openApplication();
				}
			}
		});
	}
	
	public void openWxCustomer(final String corpId, final String url, final ResultCallback resultCallback) {
		MainThread.post(new Runnable() {
			@Override
			public void run() {
				// Always targets type 1; resultCallback receives null when that agent is absent.
				LoginShareBase base = SocialManager.getInstance().getAgent(1);
				if (base != null) {
					base.openWxCustomer(corpId, url, resultCallback);
				} else {
					resultCallback.onResult(null);
				}
			}
		});
	}

	public void registerWxConfigCallback(TextCallback callback) {
		if (wxConfigCallbacks == null) {
			wxConfigCallbacks = new CopyOnWriteArrayList<TextCallback>();
		}
		if (callback == null) { return; }

		// If the app id is already set, the callback fires at once on the caller's thread;
		// otherwise it waits in the list until setWxAppid runs. A null callback is ignored, but
		// the list is still created.
		if (!TextUtils.isEmpty(wxAppid)) {
			callback.onMessage(wxAppid);
		} else {
			wxConfigCallbacks.add(callback);
		}
	}

	public void setUserInfo(int type, HashMap<String, String> ext) {
		LoginShareBase base = SocialManager.getInstance().getAgent(type);
		if (base != null) {
			base.setUserInfo(ext);
		}
	}

	public void setWxAppid(String appid) {
		// The value is stored before flushing so queued listeners read it; a null or empty appid
		// is still delivered to them.
		wxAppid = appid;
		
		flushWxConfigCallbacks();
	}
	
	public void share(final HashMap<String, String> ext) {
		// Posted to the main thread; the agent's result label is only written to the log.
		MainThread.post(new Runnable() {
			
			@Override
			public void run() {
				if (ext != null) {
					String type = ext.get(Base64DecryptUtils.decrypt(new byte[]{}, 54));
					if (type != null) {
						LoginShareBase base = SocialManager.getInstance().getAgent(Integer.parseInt(ext.get(HexDecryptUtils.decrypt(new byte[]{}, 55))));
						if (base != null) {
							base.share(ext, new ResultCallback() {

								@Override
								public void onResult(ResultData data) {
									if (data != null) {
										String result = data.getLabel();
										Log.i(HexDecryptUtils.decrypt(new byte[]{}, 111), result);
									}
								}
							});
						}
					}
				}
			}
		});
	}

	public void updateUserInfo(final int type, final int showMode) {
		MainThread.post(new Runnable() {
			
			@Override
			public void run() {
				LoginShareBase base = SocialManager.getInstance().getAgent(type);
				if (base != null) {
					// showMode 0 uses the single-argument updateUserInfo, and any other value goes
					// to the two-argument overload; results are not returned to the caller.
					if (showMode == 0) {
						base.updateUserInfo(new ResultCallback() {
						
							@Override
							public void onResult(ResultData data) {
								HashMap<String, String> tmp = new HashMap<String, String>();
								if (data != null) {
									data.setExtras(tmp);
								}
							}
						});
					}
					else {
						base.updateUserInfo(new ResultCallback() {
							
							@Override
							public void onResult(ResultData data) {
								HashMap<String, String> tmp = new HashMap<String, String>();
								if (data != null) {
									data.setExtras(tmp);
								}
							}
						}, showMode);
					}
				}
			}
		});
	}

	public void updateUserInfo(final int type, final ResultCallback resultCallback) {
		MainThread.post(new Runnable() {
			@Override
			public void run() {
				LoginShareBase base = SocialManager.getInstance().getAgent(type);
				if (base != null) {
					base.updateUserInfo(resultCallback);
				} else {
					// The callback receives null when no agent matches the type.
					resultCallback.onResult(null);
				}
			}
		});
	}
	
	private void flushWxConfigCallbacks() {
		// Locks on the class, not on the instance lock used by init. Removing during iteration
		// works because the copy-on-write iterator walks a snapshot, so each listener present at
		// the start fires once and is removed.
		synchronized (SocialManager.class) {
			if (wxConfigCallbacks == null || wxConfigCallbacks.size() == 0) {
				LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 75), HexDecryptUtils.decrypt(new byte[]{}, 148));
				return;
			}
			Iterator<TextCallback> iterator = wxConfigCallbacks.iterator();
			while (iterator.hasNext()) {
				TextCallback callback = iterator.next();
				callback.onMessage(wxAppid);

				wxConfigCallbacks.remove(callback);
			}
		}
	}

	/**
	 * 从配置文件中加载第三方代理列表
	 */
	private void loadAgents(Context context) {
		LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 119), Base64DecryptUtils.decrypt(new byte[]{}, 87));
		// A null context returns before the clear, leaving any earlier names in place.
		if (context == null) { return; }

		// Clearing first means a later call replaces the names rather than adding to them.
		agentNames.clear();
		try {
			// 读取配置路径
			String path = SettingsFacade.getInstance().getString(Base64DecryptUtils.decrypt(new byte[]{}, 47));
			LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 64) + path);

			// 加载配置文件
			List<String> config = ConfigFileReader.readConfigs(context, path);
			LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 163), Base64DecryptUtils.decrypt(new byte[]{}, 179) + config);
			if (config == null || config.size() == 0) { 
				return; 
			}
			
			for (String str : config) {
				// Each string is parsed as its own XML document and adds at most one class name,
				// the text of its first element with the agent tag. A parse error in one string
				// ends the loop, so later strings are skipped.
				Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(str.getBytes()));
				Element node = document.getDocumentElement();
				if (node != null) {
					LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 242));
					NodeList agentNodes = node.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 48));
					Element item = (Element) agentNodes.item(0);
					if (item != null) {
						agentNames.add(item.getTextContent());
						LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 46), Base64DecryptUtils.decrypt(new byte[]{}, 204) + item.getTextContent());
					}
				}
			}
		}
		catch (IOException e) {
            e.printStackTrace();
        }
		catch (ParserConfigurationException e) { 
        	e.printStackTrace(); 
        }
		catch (SAXException e) { 
        	e.printStackTrace(); 
        }
		finally {
			// Runs on every exit, including the early return for an empty config.
			LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 227), Base64DecryptUtils.decrypt(new byte[]{}, 189));
		}
	}
	
	/**
	 * 注册SDK相关的类名
	 */
	private void registerAgentClass(String className) {
		LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 253), Base64DecryptUtils.decrypt(new byte[]{}, 12) + className);
		if (className == null) { return; }
		
		// Only classes assignable to LoginShareBase are created, through their no-argument
		// constructor; any other class, or any load or construction failure, is skipped silently.
		Class<?> superClass = LoginShareBase.class;
		Class<?> userClass = null;
		
		ClassLoader cl = getClass().getClassLoader();
		try {
	    	userClass = cl.loadClass(className);
		    if (superClass.isAssignableFrom(userClass)) {
		    	final LoginShareBase agent = (LoginShareBase) userClass.newInstance();
		    	LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 120), HexDecryptUtils.decrypt(new byte[]{}, 180));
		    	// The agent is added to agents only inside its init completion callback, so an
		    	// agent that never calls back stays invisible to getAgent and to the lifecycle
		    	// loops.
		    	agent.init(AdController.getInstance().getContext(), new Runnable() {
		    		// Module 模块初始化完成的时候执行回调
		    		
		    		@Override
		    		public void run() {
		    			String data = HexDecryptUtils.decrypt(new byte[]{}, 172) + className;
		    			LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 203), data);
		    			
		    			agents.add(agent);
		    		}
		    	});	
		    }  
		}
        catch (Exception e) {}
	}

}
