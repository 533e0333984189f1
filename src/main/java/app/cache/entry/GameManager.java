/*
 * Routes a game's calls to an SDK implementation chosen at runtime. The constructor, or
 * initContext as a retry, reads a class name from a config file through getClassName, creates that
 * class by reflection and keeps it as gameApi. Most public methods forward their arguments to
 * gameApi and return a fixed default ("", 0, false, -1, 3 or null) when no implementation could be
 * loaded. Lifecycle events are forwarded the same way, and onDestroy also detaches this observer.
 * A Handler runs a 30-second refresh through RefreshManager and a one-second countdown on keyTime;
 * initContext starts both once, guarded by isInit, and getInstance hands out one shared instance.
 */
package app.cache.entry;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.BufferedInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.cache.manager.sdk.AdParam;
import app.cache.manager.sdk.RefreshManager;
import ad.manager.core.ConfigFileReader;
import ad.manager.core.LogUtils;
import app.core.util.util.settings.SettingsFacade;
import app.cache.sdk.sdk.manager.GameSdkConfig;

/**
 * Implements LifecycleObserver so that the annotated onCreate through onDestroy methods are
 * invoked once this object is added to a Lifecycle; each of them hands the owner on to gameApi.
 */
public class GameManager implements LifecycleObserver {


    public final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 43);
    /**
     * Shared instance created on the first getInstance call; because it is public and not final,
     * assigning it elsewhere changes what every later getInstance call returns.
     */
    public static GameManager gameManager;
    /**
     * Overwritten by every initContext call, so it holds the most recent Context passed in rather
     * than the first.
     */
    public Context context;
    /**
     * Becomes true on the first initContext call and is never reset here, so the refresh loop and
     * the key countdown are started at most once per instance.
     */
    public boolean isInit;
    /**
     * Set to true only by the countdown branch of mHandler when keyTime reaches zero; the isKey()
     * method below returns the implementation's value and does not read this field.
     */
    public boolean isKey;
    public String sceneName;

    public int bannerCount = 0;
    /**
     * Stays false until the countdown in mHandler reaches zero, then becomes true together with
     * isKey; nothing in this class sets it back to false.
     */
    public boolean keyEnabled = false;
    /**
     * Seconds left on the key countdown. initContext sends the first tick at once, so 6 goes 5
     * right away, then 4, 3, 2, 1, 0 at one-second steps, and the flags flip about five seconds
     * after initContext.
     */
    public int keyTime = 6;
    public boolean isRedPacketModuleExist = false;

    // 0: refresh and repeat every 30 s; 2: refresh once; 3: key countdown tick, once per second until zero
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        // Runs on the Looper of the thread that built this Handler with the no-argument
        // constructor, so every refresh and countdown step happens on that thread in the order the
        // messages arrive.
        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            int what = message.what;
            if (what == 0) {
                // Drops any other pending message 0 first, so a second sendEmptyMessage(0) cannot
                // start a parallel 30-second chain; only one scheduled refresh is queued at a
                // time.
                mHandler.removeMessages(0);
                RefreshManager.getInstance().refresh();
                // Reposts itself, so after the first message 0 the refresh repeats every 30 000 ms
                // for as long as the Looper runs.
                mHandler.sendEmptyMessageDelayed(0, 30000L);
            } else if (what == 2) {
                // Removing pending 2 messages merges a burst of requests into this single refresh,
                // and nothing is rescheduled afterward.
                mHandler.removeMessages(2);
                RefreshManager.getInstance().refresh();
            } else if (what == 3) {
                // Clearing pending 3 messages keeps a single countdown chain, so keyTime drops by
                // exactly one per handled tick.
                mHandler.removeMessages(3);
                keyTime--;
                LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 116), Base64DecryptUtils.decrypt(new byte[]{}, 177) + keyTime + Base64DecryptUtils.decrypt(new byte[]{}, 84) + keyEnabled);
                // The value is clamped to zero and no further tick is posted, which ends the
                // countdown for good; isInit prevents initContext from starting it again.
                if (keyTime <= 0) {
                    keyTime = 0;
                    isKey = true;
                    keyEnabled = true;
                } else {
                    // One more tick one second later; the chain continues until the branch above
                    // sees keyTime at or below zero.
                    mHandler.sendEmptyMessageDelayed(3, 1000L);
                }
            }
        }
    };

    /**
     * The loaded implementation, or null when getClassName gave no usable name or the class could
     * not be created; every forwarding method checks it before the call.
     */
    private SdkBridge gameApi;


    private Map<String, Object> natMap = new HashMap<>();

    /**
     * Lazily creates the instance with a plain null check; building it runs createGameApi, so the
     * config reads in getClassName happen on the first call.
     */
    public static GameManager getInstance() {
        if (gameManager == null) {
            gameManager = new GameManager();
        }
        return gameManager;
    }

    /**
     * Tries to load the implementation at once; SettingsFacade and GameSdkConfig are consulted
     * here, and if that fails gameApi stays null until initContext calls createGameApi again.
     */
    public GameManager() {
        gameApi = createGameApi();
    }

    // built again by initContext when the config could not be read yet
    private SdkBridge createGameApi() {
        try {
            // A null name from getClassName makes Class.forName throw, and a missing class, a
            // class without a public no-argument constructor, or one that is not a SdkBridge also
            // throws; the catch below turns each of these into null.
            return (SdkBridge) Class.forName(getClassName()).newInstance();
        } catch (Exception e) {
            // gameApi stays null when no implementation class can be loaded
            return null;
        }
    }

    /**
     * Held only in this object and never passed to gameApi, unlike most of the state this class
     * exposes.
     */
    private boolean isSingleHJ;


    public boolean isSingleHJ() {
        return isSingleHJ;
    }

    public void setSingleHJ(boolean singleHJ) {
        isSingleHJ = singleHJ;
    }



    /**
     * Reports the implementation's isRunning result; with no implementation loaded it answers
     * false.
     */
    public boolean CDKeyIsSupport() {
        if (gameApi != null) {
            return gameApi.isRunning();
        }
        return false;
    }

    /**
     * Forwards the title, count and content unchanged; without an implementation the call is
     * dropped and the caller gets no signal.
     */
    public void CallNoticeConfigListener(String title, int count, String content) {
        if (gameApi != null) {
            gameApi.showNotice(title, count, content);

        }
    }

    public void OpenWebGLGame(String url) {
        if (gameApi != null) {
            gameApi.openWebGame(url);

        }
    }

    public void TJChargeResult(String orderId) {
        if (gameApi != null) {
            gameApi.chargeResultEvent(orderId);

        }
    }

    public void TJCustomEvent(String eventName) {
        if (gameApi != null) {
            gameApi.trackCustomEvent(eventName);

        }
    }

    /**
     * Passes the caller's map itself to postForm, so changes the implementation makes to it are
     * visible to the caller.
     */
    public void TJEventValue(String eventName, HashMap<String, String> map, int value) {
        if (gameApi != null) {
            gameApi.postForm(eventName, map, value);

        }
    }


    public void TJPay(double d, double d1, int v) {
        if (gameApi != null) {
            gameApi.payEvent(d, d1, v);

        }
    }


    public void TJPayAndBuy(double d, String id, int value, double d1, int v) {
        if (gameApi != null) {
            gameApi.payAndBuy(d, id, value, d1, v);

        }
    }

    /**
     * The twelve arguments are forwarded positionally in the same order, so callers must match the
     * implementation's parameter order exactly.
     */
    public void TJPayResult(String orderId, int i, String id, int i1, String orderId1, int i2, String name, String id1, int i3, String url, String id2, int i4) {
        if (gameApi != null) {
            gameApi.reportPayResultDetail(orderId, i, id, i1, orderId1, i2, name, id1, i3, url, id2, i4);

        }
    }

    public void TjPayCharge(HashMap<String, String> map, String eventIdString, int value, String url, int eventId) {
        if (gameApi != null) {
            gameApi.chargeEvent(map, eventIdString, value, url, eventId);

        }
    }


    /**
     * Invoked by the Lifecycle when its owner is created; the owner is forwarded so the
     * implementation can tie its own work to the same lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner source) {
        if (gameApi != null) {
            gameApi.onCreate(source);

        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner source) {
        if (gameApi != null) {
            gameApi.onStop(source);

        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner source) {
        if (gameApi != null) {
            gameApi.onStart(source);

        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(LifecycleOwner source) {
        if (gameApi != null) {
            gameApi.onResume(source);

        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(LifecycleOwner source) {
        if (gameApi != null) {
            gameApi.onPause(source);

        }
    }

    /**
     * Final lifecycle callback; the observer is removed here so that no later events from this
     * owner reach this object.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner source) {
        // A null owner skips the removal, but the event is still forwarded to the implementation
        // below.
        if (source != null) {
            source.getLifecycle().removeObserver(this);
        }
        if (gameApi != null) {
            gameApi.onDestroy(source);

        }
    }

    public void applicationExit() {
        if (gameApi != null) {
            gameApi.applicationExit();

        }
    }

    /**
     * Returns 0 when no implementation is loaded, so callers cannot tell that state apart from an
     * implementation that reports 0.
     */
    public int authState() {
        if (gameApi != null) {
            return gameApi.getAuthState();
        }
        return 0;
    }

    public void bonus(double amount, int reason) {
        if (gameApi != null) {
            gameApi.bonusEvent(amount, reason);

        }
    }

    public void buy(String itemId, int count, double price) {
        if (gameApi != null) {
            gameApi.buyItem(itemId, count, price);

        }
    }

    public void cashMoney(int type, String userId, String requestId, float cash, int change) {
        if (gameApi != null) {
            gameApi.cashMoneyEvent(type, userId, requestId, cash, change);

        }
    }

    public void certification(String personName, String address) {
        if (gameApi != null) {
            gameApi.certifyIdentity(personName, address);

        }
    }

    /**
     * The checked reflection exceptions are part of this signature and pass straight through from
     * the implementation; with no implementation the method returns false and throws nothing.
     */
    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        if (gameApi != null) {
            return gameApi.hasCutout();
        }
        return false;
    }

    public void checkOrderId(String orderId) {
        if (gameApi != null) {
            gameApi.checkOrder(orderId);

        }
    }

    public void closeAccount() {
        if (gameApi != null) {
            gameApi.closeAccount();

        }
    }

    public void closeAd(String posId) {
        if (gameApi != null) {
            gameApi.closeAdById(posId);

        }
    }

    public void closeAutoPos(String posId) {
        if (gameApi != null) {
            gameApi.closeAutoPosition(posId);

        }
    }

    /**
     * Has an empty body, so calling it never reaches gameApi whether or not an implementation is
     * loaded.
     */
    public void closeBanner() {
    }

    public void closeMSGAD(String configId) {
        if (gameApi != null) {
            gameApi.closeMsgAd(configId);

        }
    }

    /**
     * Returns the implementation's result for the order, or "" when there is none; an empty string
     * is therefore also what callers see before loading succeeds.
     */
    public String consumePayOrder(String orderId) {
        if (gameApi != null) {
            return gameApi.consumeOrder(orderId);
        }
        return "";
    }

    public void d(String tag, String content) {
        if (gameApi != null) {
            gameApi.d(tag, content);
        }
    }

    /**
     * Generic pass-through that lets callers reach an implementation method by name with a list of
     * maps; it returns null without an implementation, so callers must handle a null result.
     */
    public Object doMethod(String gameProcessName, List<Map> list) {
        if (gameApi != null) {
            return gameApi.invokeMethod(gameProcessName, list);
        }
        return null;
    }

    public void downloadApp(String content) {
        if (gameApi != null) {
            gameApi.downloadAppPackage(content);
        }
    }

    public void exposure(String posId, String imageKey) {
        if (gameApi != null) {
            gameApi.exposureAd(posId, imageKey);
        }
    }

    public void failLevel(String levelId, String mode) {
        if (gameApi != null) {
            gameApi.failLevelEvent(levelId, mode);
        }
    }

    public void finishLevel(String levelId, String mode) {
        if (gameApi != null) {
            gameApi.finishLevelEvent(levelId, mode);
        }
    }

    public void gameHolidays() {
        if (gameApi != null) {
            gameApi.gameHolidays();
        }
    }

    public void gameSystemBind(String sessionId, String userId, String account, String name, String weChatCode, int unshipped) {
        if (gameApi != null) {
            gameApi.bindGameSystem(sessionId, userId, account, name, weChatCode, unshipped);
        }
    }

    public void gameSystemLogin(int a, String url, String id1, String id2, String name, int i1, int i2, int i3, int i4, HashMap<String, String> map, String configPath, String name1, String mcName) {
        if (gameApi != null) {
            gameApi.loginGameSystem(a, url, id1, id2, name, i1, i2, i3, i4, map, configPath, name1, mcName);
        }
    }

    public void gameSystemReport(int a, String url, int i1, int i2, int i3, HashMap<String, String> map, String nodeName, String name1) {
        if (gameApi != null) {
            gameApi.reportGameSystem(a, url, i1, i2, i3, map, nodeName, name1);
        }
    }

    public void getAccountLevel() {
        if (gameApi != null) {
            gameApi.fetchAccountLevel();

        }
    }

    /**
     * Looks up a value by name and SDK name in the implementation; "" comes back when nothing is
     * loaded.
     */
    public String getAdPositionParam(String name, String sdkName) {
        if (gameApi != null) {
            return gameApi.getAdPositionValue(name, sdkName);
        }
        return "";
    }

    public String getAndroidId() {
        if (gameApi != null) {
            return gameApi.getAndroidIdValue();
        }
        return "";
    }

    public String getAppKey() {
        if (gameApi != null) {
            return gameApi.getAppKeyValue();
        }
        return "";
    }

    public String getAppName() {
        if (gameApi != null) {
            return gameApi.getAppName();
        }
        return "";
    }

    public String getAppid() {
        if (gameApi != null) {
            return gameApi.getAppIdValue();
        }
        return "";
    }

    public String getAssetsFileData(String name) {
        if (gameApi != null) {
            return gameApi.readAssetFile(name);
        }
        return "";
    }

    public boolean getAuditSwitch() {
        if (gameApi != null) {
            return gameApi.isAuditEnabled();
        }
        return false;
    }

    public String getAutoNodeInfo() {
        if (gameApi != null) {
            return gameApi.getAutoNodeValue();
        }
        return "";
    }

    public String getAutoSceneName() {
        if (gameApi != null) {
            return gameApi.getAutoSceneValue();
        }
        return "";
    }

    /**
     * Returns the implementation's height for the given path, or 0 without one, which a layout
     * would treat as no banner space.
     */
    public int getBannerHeight(String path) {
        if (gameApi != null) {
            return gameApi.getBannerHeightValue(path);
        }
        return 0;
    }

    public void getBlackConfig(String url) {
        if (gameApi != null) {
            gameApi.loadBlackConfig(url);
        }
    }

    public String getBuyChannel() {
        if (gameApi != null) {
            return gameApi.getBuyChannelValue();
        }
        return "";
    }

    public String getBuyUserId() {
        if (gameApi != null) {
            return gameApi.getBuyUserIdValue();
        }
        return "";
    }

    public String getCLsn() {
        if (gameApi != null) {
            return gameApi.getClsnValue();
        }
        return "";
    }

    public void getCashConfig() {
        if (gameApi != null) {
            gameApi.loadCashConfig();
        }
    }

    public String getChannel() {
        if (gameApi != null) {
            return gameApi.getChannel();
        }
        return "";
    }

    /**
     * Uses -1 as its fallback rather than 0, so a caller can tell the no-implementation case apart
     * from a charge status of 0.
     */
    public int getChargeStatus() {
        if (gameApi != null) {
            return gameApi.getChargeStatusValue();
        }
        return -1;
    }

    public void getChatList() {
        if (gameApi != null) {
            gameApi.loadChatList();
        }
    }

    public String getCity() {
        if (gameApi != null) {
            return gameApi.getCityValue();
        }
        return "";
    }

    /**
     * Reads two settings values, uses them to select entries from the config file at the
     * GameSdkConfig path, and returns one field of the first non-empty entry parsed as JSON. For a
     * list ["", "{...}"] the empty first entry is skipped and the second decides the result. Null
     * is returned when the list is null or empty, when every entry is empty, or when parsing
     * fails.
     */
    public String getClassName() {
        String channelKey = SettingsFacade.getInstance().getString(HexDecryptUtils.decrypt(new byte[]{}, 232));
        String gameName = SettingsFacade.getInstance().getString(HexDecryptUtils.decrypt(new byte[]{}, 90));
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 228), Base64DecryptUtils.decrypt(new byte[]{}, 112) + channelKey);
        // The config path, channel key and game name together decide which entries are returned; a
        // null or empty list means createGameApi ends up with no implementation.
        List<String> list = ConfigFileReader.readList(GameSdkConfig.getSharedInstance().getConfigPath(), channelKey, gameName);
        if (list == null || list.size() == 0) {
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 178), Base64DecryptUtils.decrypt(new byte[]{}, 23));
            return null;
        }
        try {
            // Returns from inside the loop, so only the first non-empty entry is ever parsed and
            // later entries are ignored.
            for (String s : list) {
                if (TextUtils.isEmpty(s)) {
                    continue;
                }
                JSONObject jsonObject = new JSONObject(s);
                LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 250), Base64DecryptUtils.decrypt(new byte[]{}, 250) + jsonObject.opt(HexDecryptUtils.decrypt(new byte[]{}, 214)));
                // opt gives null for a missing key, which comes back as null; a non-string value
                // makes the cast throw, and the catch below turns that into a null result as well.
                return (String) jsonObject.opt(HexDecryptUtils.decrypt(new byte[]{}, 233));
            }
        } catch (Exception e) {
            // Parse and cast failures are printed and swallowed, so the caller only ever sees a
            // null name, never an exception.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Looks up one config value by key in the implementation; "" comes back when none is loaded.
     */
    public String getConfigValue(String str) {
        if (gameApi != null) {
            return gameApi.getConfigValue(str);
        }
        return "";
    }

    public String getConfigVigameValue(String key) {
        if (gameApi != null) {
            return gameApi.getVigameConfigValue(key);
        }
        return "";
    }

    public boolean getConsumeOrderSwitch() {
        if (gameApi != null) {
            return gameApi.isConsumeOrderEnabled();
        }
        return false;
    }

    /**
     * Falls back to -1 instead of a battery percentage when nothing is loaded.
     */
    public int getCurBatteryLev() {
        if (gameApi != null) {
            return gameApi.getBatteryLevelValue();
        }
        return -1;
    }

    public String getCustomSwitch(String gameName) {
        if (gameApi != null) {
            return gameApi.getCustomSwitchValue(gameName);
        }
        return "";
    }

    /**
     * Unlike the string getters, the fallback here is null rather than an empty map, so callers
     * must check for null before iterating.
     */
    public HashMap<String, String> getDeeplinkParams() {
        if (gameApi != null) {
            return gameApi.getDeeplinkParams();
        }
        return null;
    }

    public String getDefaultFeeInfo() {
        if (gameApi != null) {
            return gameApi.getDefaultFeeInfoValue();
        }
        return "";
    }

    public String getDefaultFeeItem(int index) {
        if (gameApi != null) {
            return gameApi.getDefaultFeeItemValue(index);
        }
        return "";
    }

    public int getDefaultPayType() {
        if (gameApi != null) {
            return gameApi.getDefaultPayTypeValue();
        }
        return 0;
    }

    public void getDhmInfo(String params) {
        if (gameApi != null) {
            gameApi.loadDhmInfo(params);
        }
    }

    public String getDnid() {
        if (gameApi != null) {
            return gameApi.getDnidValue();
        }
        return "";
    }

    /**
     * Returns the implementation's value, or 0 when nothing is loaded.
     */
    public long getElapsedRealtime() {
        if (gameApi != null) {
            return gameApi.getElapsedRealtimeValue();
        }
        return 0;
    }

    public String getFeeInfoByType(int infoType) {
        if (gameApi != null) {
            return gameApi.getFeeInfoValue(infoType);
        }
        return "";
    }

    public String getFeeItemByTypeAndId(int type, int index) {
        if (gameApi != null) {
            return gameApi.getFeeItemValue(type, index);
        }
        return "";
    }

    public void getGameNoticeConfig() {
        if (gameApi != null) {
            gameApi.loadGameNotice();
        }
    }

    public void getHbGroupMsg(int groupId, String request) {
        if (gameApi != null) {
            gameApi.loadHbGroupMessage(groupId, request);
        }
    }

    public int getHideAdFlag() {
        if (gameApi != null) {
            return gameApi.getHideAdFlagValue();
        }
        return 0;
    }

    /**
     * Builds a URL from the given url and name through the implementation; without one the result
     * is "" and not the input url.
     */
    public String getHostUrl(String url, String gcName) {
        if (gameApi != null) {
            return gameApi.buildHostUrl(url, gcName);
        }
        return "";
    }

    public String getImei() {
        if (gameApi != null) {
            return gameApi.getImeiValue();
        }
        return "";
    }

    public String getImsi() {
        if (gameApi != null) {
            return gameApi.getImsi();
        }
        return "";
    }

    public void getIntegralData() {
        if (gameApi != null) {
            gameApi.loadIntegralData();
        }
    }

    public void getInviteDevoteList(int page, int pageSize) {
        if (gameApi != null) {
            gameApi.loadInviteDevoteList(page, pageSize);
        }
    }

    public void getInviteDrawList(int id, int ptVal) {
        if (gameApi != null) {
            gameApi.loadInviteDrawList(id, ptVal);
        }
    }

    public void getInviteInfo() {
        if (gameApi != null) {
            gameApi.loadInviteInfo();
        }
    }

    public String getIp() {
        if (gameApi != null) {
            return gameApi.getIpValue();
        }
        return "";
    }

    public int getIsHarmonyOs() {
        if (gameApi != null) {
            return gameApi.getHarmonyOsFlag();
        }
        return 0;
    }

    /**
     * Asks the implementation and does not read the local keyEnabled field that the countdown
     * sets.
     */
    public boolean getKeyEnable() {
        if (gameApi != null) {
            return gameApi.isKeyEnabled();
        }
        return false;
    }

    public String getLaunchOption() {
        if (gameApi != null) {
            return gameApi.getLaunchOptionValue();
        }
        return "";
    }

    /**
     * Only registers the callback on the implementation through setCallback; the no-argument
     * overload of this name is the one that asks the implementation to load the config.
     */
    public void getLoginNoticeConfig(SuccessFailCallback successFailCallback) {
        if (gameApi != null) {
            gameApi.setCallback(successFailCallback);
        }
    }

    public void getLostOrderData() {
        if (gameApi != null) {
            gameApi.loadLostOrderData();
        }
    }

    public void getLostOrderDataV3() {
        if (gameApi != null) {
            gameApi.loadLostOrderDataV3();
        }
    }

    public String getLsn() {
        if (gameApi != null) {
            return gameApi.getLsnValue();
        }
        return "";
    }

    public void getMailConfig(String url) {
        if (gameApi != null) {
            gameApi.loadMailConfig(url);
        }
    }

    public int getMarketType() {
        if (gameApi != null) {
            return gameApi.getMarketTypeValue();
        }
        return 0;
    }

    public int getMusicVolume() {
        if (gameApi != null) {
            return gameApi.getMusicVolumeValue();
        }
        return 0;
    }

    public String getNativeData(String param) {
        if (gameApi != null) {
            return gameApi.getNativeValue(param);
        }
        return "";
    }

    public int getNetState() {
        if (gameApi != null) {
            return gameApi.getNetStateValue();
        }
        return 0;
    }

    public void getNodeInfo() {
        if (gameApi != null) {
            gameApi.loadNodeInfo();
        }
    }

    public String getOaid() {
        if (gameApi != null) {
            return gameApi.getOaid();
        }
        return "";
    }

    public String getOpenGLVersion() {
        if (gameApi != null) {
            return gameApi.getOpenGlVersionValue();
        }
        return "";
    }

    public void getOrderData(String content) {
        if (gameApi != null) {
            gameApi.loadOrderData(content);
        }
    }

    public void getOrderDataV3(String content) {
        if (gameApi != null) {
            gameApi.loadOrderDataV3(content);
        }
    }

    public String getPkgName() {
        if (gameApi != null) {
            return gameApi.getPackageNameValue();
        }
        return "";
    }

    public String getPrjid() {
        if (gameApi != null) {
            return gameApi.getProjectIdValue();
        }
        return "";
    }

    public void getProdouctData() {
        if (gameApi != null) {
            gameApi.loadProductData();
        }
    }

    public void getProdouctDataV3() {
        if (gameApi != null) {
            gameApi.loadProductDataV3();
        }
    }

    /**
     * Falls back to 3 rather than 0 when nothing is loaded; getSurveyResState uses the same
     * fallback.
     */
    public int getQuestionResState() {
        if (gameApi != null) {
            return gameApi.getQuestionResStateValue();
        }
        return 3;
    }

    public void getQuestionWinConfig() {
        if (gameApi != null) {
            gameApi.loadQuestionWinConfig();
        }
    }

    public void getReportUserData() {
        if (gameApi != null) {
            gameApi.loadReportUserData();
        }
    }

    public String getRedPacketSwitch() {
        if (gameApi != null) {
            return gameApi.getRedPacketSwitchValue();
        }
        return "";
    }

    public void getSceneName() {
        if (gameApi != null) {
            gameApi.loadSceneName();
        }
    }

    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        if (gameApi != null) {
            return gameApi.getScreenSafeRectValue();
        }
        return "";
    }

    public String getSignature() {
        if (gameApi != null) {
            return gameApi.getSignatureValue();
        }
        return "";
    }

    /**
     * Hands the stream to the implementation to read; this method neither reads nor closes it
     * itself.
     */
    public String getStrFromBufferInputSteam(BufferedInputStream content) {
        if (gameApi != null) {
            return gameApi.readStreamToString(content);
        }
        return "";
    }

    public String getSubChannel() {
        if (gameApi != null) {
            return gameApi.getSubChannelValue();
        }
        return "";
    }

    /**
     * Uses the same fallback of 3 as getQuestionResState when no implementation is loaded.
     */
    public int getSurveyResState() {
        if (gameApi != null) {
            return gameApi.getSurveyResStateValue();
        }
        return 3;
    }

    public void getSurveyVerForNet() {
        if (gameApi != null) {
            gameApi.loadSurveyVersion();
        }
    }

    public void getSurveyWinConfig() {
        if (gameApi != null) {
            gameApi.loadSurveyWinConfig();
        }
    }

    public String getTasksActvitys() {
        if (gameApi != null) {
            return gameApi.getTasksActivityValue();
        }
        return "";
    }

    public String getUnshippedOrderList() {
        if (gameApi != null) {
            return gameApi.getUnshippedOrderValue();
        }
        return "";
    }

    public void getUnshippedOrderListInThread() {
        if (gameApi != null) {
            gameApi.loadUnshippedOrderInThread();
        }
    }

    public String getUpdateInfo() {
        if (gameApi != null) {
            return gameApi.getUpdateInfoValue();
        }
        return "";
    }

    /**
     * The callback goes to the implementation; without one it is never invoked, so callers waiting
     * on it get no result.
     */
    public void getUserInfo(int type, ResultCallback resultCallback) {
        if (gameApi != null) {
            gameApi.loadUserInfo(type, resultCallback);
        }
    }

    public void getUserSysInfo(String params) {
        if (gameApi != null) {
            gameApi.loadUserSysInfo(params);
        }
    }

    public String getUuid() {
        if (gameApi != null) {
            return gameApi.getUuidValue();
        }
        return "";
    }

    public void getVerForNet() {
        if (gameApi != null) {
            gameApi.loadVersionForNet();
        }
    }

    public String getVerName() {
        if (gameApi != null) {
            return gameApi.getVersionNameValue();
        }
        return "";
    }

    public int getVideoLimitOpenNum() {
        if (gameApi != null) {
            return gameApi.getVideoLimitOpenNumValue();
        }
        return 0;
    }

    public void getWeChatInfo(int a) {
        if (gameApi != null) {
            gameApi.loadWeChatInfo(a);
        }
    }

    public String getWifiSSID() {
        if (gameApi != null) {
            return gameApi.getWifiSsidValue();
        }
        return "";
    }

    public String getXyxConfigString() {
        if (gameApi != null) {
            return gameApi.getXyxConfigValue();
        }
        return "";
    }


    public boolean grantedPermission(String content) {
        if (gameApi != null) {
            return gameApi.isPermissionGranted(content);
        }
        return false;
    }

    public void hideUpdateWin() {
        if (gameApi != null) {
            gameApi.hideUpdateWindow();
        }
    }



    public boolean identityCardVerification(String idcard) {
        if (gameApi != null) {
            return gameApi.verifyIdentityCard(idcard);
        }
        return false;
    }

    /**
     * Can be called more than once: the context is always replaced and forwarded, loading is
     * retried while gameApi is null, and the timers start only on the first call.
     */
    public void initContext(Context context) {
        this.context = context;
        // Retried here because the config read by getClassName may only be ready after the app has
        // a Context; each call repeats the attempt until one succeeds.
        if (gameApi == null) {
            gameApi = createGameApi();
        }
        if (gameApi != null) {
            gameApi.initContext(context);
        }
        // start the periodic refresh and the key countdown
        if (!isInit) {
            isInit = true;
            // Message 0 with no delay makes the first refresh happen right away; its handler then
            // schedules the next one 30 seconds later.
            mHandler.sendEmptyMessage(0);
            // Starts the key countdown at once, so the first decrement of keyTime happens now
            // instead of one second later.
            mHandler.sendEmptyMessage(3);
        }
    }

    public void initGameConfig(int level) {
        if (gameApi != null) {
            gameApi.initGameConfigValue(level);
        }
    }

    public void inviteADReport(int count) {
        if (gameApi != null) {
            gameApi.reportInviteAd(count);
        }
    }

    public void inviteBindWX(String openId, String nickname, String avatar, String id2) {
        if (gameApi != null) {
            gameApi.bindInviteWeChat(openId, nickname, avatar, id2);
        }
    }

    public void inviteGetRankInfo() {
        if (gameApi != null) {
            gameApi.loadInviteRankInfo();
        }
    }

    public void inviteLogin() {
        if (gameApi != null) {
            gameApi.loginInvite();
        }
    }

    public void invitePassReport(int count) {
        if (gameApi != null) {
            gameApi.reportInvitePass(count);
        }
    }

    public void inviteShare() {
        if (gameApi != null) {
            gameApi.shareInvite();
        }
    }

    public void inviteVisit() {
        if (gameApi != null) {
            gameApi.visitInvite();
        }
    }

    public void inviteWithDraw(int type, float cash) {
        if (gameApi != null) {
            gameApi.inviteWithdraw(type, cash);
        }
    }

    public boolean isAdBeOpenInLevel(String content, int count) {
        if (gameApi != null) {
            return gameApi.isAdOpenInLevel(content, count);
        }
        return false;
    }

    public boolean isAdReady(String posId) {
        if (gameApi != null) {
            return gameApi.isAdReadyValue(posId);
        }
        return false;
    }

    public boolean isAdTypeExist(String name) {
        if (gameApi != null) {
            return gameApi.isAdTypeExistValue(name);
        }
        return false;
    }

    public boolean isBillingPointExist(String configId) {
        if (gameApi != null) {
            return gameApi.isBillingPointExistValue(configId);
        }
        return false;
    }

    public boolean isExistModule(String name) {
        if (gameApi != null) {
            return gameApi.isModuleExist(name);
        }
        return false;
    }

    /**
     * Reports the implementation's key state; the local isKey field set by the countdown is not
     * consulted here.
     */
    public boolean isKey() {
        if (gameApi != null) {
            return gameApi.isKeyValue();
        }
        return false;
    }

    public boolean isMoreGameBtn() {
        if (gameApi != null) {
            return gameApi.isMoreGameButton();
        }
        return false;
    }

    public boolean isPatch() {
        if (gameApi != null) {
            return gameApi.isPatchValue();
        }
        return false;
    }

    public boolean isPayReady() {
        if (gameApi != null) {
            return gameApi.isPayReadyValue();
        }
        return false;
    }

    /**
     * Compares the given AdParam through the implementation; false is returned when none is
     * loaded, the same answer as a mismatch.
     */
    public boolean isSameAdParam(AdParam param) {
        if (gameApi != null) {
            return gameApi.isSameAdParamValue(param);
        }
        return false;
    }

    public boolean isSupportExit() {
        if (gameApi != null) {
            return gameApi.isExitSupported();
        }
        return false;
    }

    public boolean isSupportSocialAgent(int index) {
        if (gameApi != null) {
            return gameApi.isSocialAgentSupported(index);
        }
        return false;
    }

    public void kafkaReport(int code, String value) {
        if (gameApi != null) {
            gameApi.reportKafka(code, value);
        }
    }

    /**
     * The result callback is handed to the implementation; without one it is never called.
     */
    public void login(int type, ResultCallback resultCallback) {
        if (gameApi != null) {
            gameApi.loginWithCallback(type, resultCallback);
        }
    }

    public void loginAndGetUserInfo(int type, ResultCallback resultCallback) {
        if (gameApi != null) {
            gameApi.loginAndLoadUserInfo(type, resultCallback);
        }
    }

    public String nativeGetConfigString() {
        if (gameApi != null) {
            return gameApi.getNativeConfigString();
        }
        return "";
    }

    public void netCashAwardCoins(int count) {
        if (gameApi != null) {
            gameApi.awardNetCashCoins(count);
        }
    }

    public void netCashBindAL(String params) {
        if (gameApi != null) {
            gameApi.bindNetCashAlipay(params);
        }
    }

    public void netCashBindWX(String openId, String nickname, String avatar, String id2) {
        if (gameApi != null) {
            gameApi.bindNetCashWeChat(openId, nickname, avatar, id2);
        }
    }

    public void netCashCustomWithDraw(String target, float cash) {
        if (gameApi != null) {
            gameApi.customNetCashWithdraw(target, cash);
        }
    }

    public void netCashEnterWallet() {
        if (gameApi != null) {
            gameApi.enterNetCashWallet();
        }
    }

    public void netCashGetCoins() {
        if (gameApi != null) {
            gameApi.getNetCashCoins();
        }
    }

    public void netCashGetNewWithDraw(String id, String target, float cash) {
        if (gameApi != null) {
            gameApi.getNewNetCashWithdraw(id, target, cash);
        }
    }

    public void netCashGetPiggly() {
        if (gameApi != null) {
            gameApi.getNetCashPiggly();
        }
    }

    public void netCashGetPigglyInfo() {
        if (gameApi != null) {
            gameApi.getNetCashPigglyInfo();
        }
    }

    public void netCashGetRecordRequire(String key) {
        if (gameApi != null) {
            gameApi.getNetCashRecordRequire(key);
        }
    }

    public void netCashGetRequireWithDraw(String id, String target, float coins) {
        if (gameApi != null) {
            gameApi.getNetCashRequireWithdraw(id, target, coins);
        }
    }

    public void netCashGetUserInfo(String openId, String token) {
        if (gameApi != null) {
            gameApi.getNetCashUserInfo(openId, token);
        }
    }

    public void netCashGetWithDrawConfig() {
        if (gameApi != null) {
            gameApi.getNetCashWithdrawConfig();
        }
    }

    public void netCashLimitWithdraw(String target, int coins, float cash) {
        if (gameApi != null) {
            gameApi.limitNetCashWithdraw(target, coins, cash);
        }
    }

    public void netCashLogin() {
        if (gameApi != null) {
            gameApi.loginNetCash();
        }
    }

    public void netCashQuickAward(int count, String orderId, int eventId) {
        if (gameApi != null) {
            gameApi.quickAwardNetCash(count, orderId, eventId);
        }
    }

    public void netCashWXLogin(String openId, String nickname, String avatar, String id2) {
        if (gameApi != null) {
            gameApi.loginNetCashWeChat(openId, nickname, avatar, id2);
        }
    }

    public void netCashWithDrawCoins(String id, int coins, float cash) {
        if (gameApi != null) {
            gameApi.withdrawNetCashCoins(id, coins, cash);
        }
    }

    public void netCashWithdraw(String target, int coins, float cash) {
        if (gameApi != null) {
            gameApi.netCashWithdraw(target, coins, cash);
        }
    }

    /**
     * Forwards the id, message, time, repeat interval and extra map unchanged; scheduling is left
     * entirely to the implementation.
     */
    public void notifyNotification(int notifyId, String notifyMessage, long notifyTime, int repeatInterval, HashMap<String, String> extraData) {
        if (gameApi != null) {
            gameApi.notifyNotificationValue(notifyId, notifyMessage, notifyTime, repeatInterval, extraData);
        }
    }

    public void onPageEnd(String content) {
        if (gameApi != null) {
            gameApi.onPageEndValue(content);
        }
    }

    public void onPageStart(String content) {
        if (gameApi != null) {
            gameApi.onPageStartValue(content);
        }
    }

    public void openActivityNotice() {
        if (gameApi != null) {
            gameApi.openActivityNoticePage();
        }
    }

    public void openActivityPage() {
        if (gameApi != null) {
            gameApi.openActivityPageView();
        }
    }

    public void openActivityWeb(String name, String webUrl) {
        if (gameApi != null) {
            gameApi.openActivityWebPage(name, webUrl);
        }
    }

    public void openAd(String url) {
        if (gameApi != null) {
            gameApi.openAdById(url);
        }
    }

    public void openAppraise() {
        if (gameApi != null) {
            gameApi.openAppraisePage();
        }
    }

    public void openAuth() {
        if (gameApi != null) {
            gameApi.openAuthPage();
        }
    }

    public void openAutoPos(String params) {
        if (gameApi != null) {
            gameApi.openAutoPosition(params);
        }
    }

    public void openCDKeyDialog() {
        if (gameApi != null) {
            gameApi.openCdKeyDialog();
        }
    }

    public void openClientCenter(String url, String params, boolean enable) {
        if (gameApi != null) {
            gameApi.openClientCenterPage(url, params, enable);
        }
    }

    public void openDB() {
        if (gameApi != null) {
            gameApi.openDatabase();
        }
    }

    /**
     * Returns the implementation's code for opening the link, or 0 when no implementation is
     * loaded.
     */
    public int openDeepLink(String settingsUrl) {
        if (gameApi != null) {
            return gameApi.openDeepLinkValue(settingsUrl);
        }
        return 0;
    }

    public void openDialogWeb(String title, String dialogLabel) {
        if (gameApi != null) {
            gameApi.openDialogWebPage(title, dialogLabel);
        }
    }

    public void openExitGame() {
        if (gameApi != null) {
            gameApi.openExitGamePage();
        }
    }

    public void openFeedback() {
        if (gameApi != null) {
            gameApi.openFeedbackPage();
        }
    }

    public void openInnerUrl(String url) {
        if (gameApi != null) {
            gameApi.openInnerWebUrl(url);
        }
    }

    public void openIntegralActivity() {
        if (gameApi != null) {
            gameApi.openIntegralActivityPage();
        }
    }

    public void openMarket(String params) {
        if (gameApi != null) {
            gameApi.openMarketPage(params);
        }
    }

    public void openMarketPlus(String content, String params) {
        if (gameApi != null) {
            gameApi.openMarketPagePlus(content, params);
        }
    }

    /**
     * Has an empty body, so the appId and source are ignored and nothing reaches gameApi.
     */
    public void openMiniProgram(String appId, String source) {
    }

    public void openMoreGame() {
        if (gameApi != null) {
            gameApi.openMoreGamePage();
        }
    }

    public void openNewIntegralActivity(String name) {
        if (gameApi != null) {
            gameApi.openNewIntegralPage(name);
        }
    }

    public void openNewIntegralActivityV3(String name) {
        if (gameApi != null) {
            gameApi.openNewIntegralPageV3(name);
        }
    }

    /**
     * Returns whether the implementation opened the settings page; false also covers the case
     * where nothing is loaded.
     */
    public boolean openNotificationSettings() {
        if (gameApi != null) {
            return gameApi.openNotificationSettingsPage();
        }
        return false;
    }

    public void openPrivacyPolicy() {
        if (gameApi != null) {
            gameApi.openPrivacyPolicyPage();
        }
    }

    public void openQuestionH5(String content) {
        if (gameApi != null) {
            gameApi.openQuestionH5Page(content);
        }
    }

    public void openQuestionnaire(String content) {
        if (gameApi != null) {
            gameApi.openQuestionnairePage(content);
        }
    }

    public void openRank() {
        if (gameApi != null) {
            gameApi.openRankPage();
        }
    }

    public void openSurveyH5(String title) {
        if (gameApi != null) {
            gameApi.openSurveyH5Page(title);
        }
    }

    public void openUrl(String cmd) {
        if (gameApi != null) {
            gameApi.openUrlValue(cmd);
        }
    }

    public void openUserAgreement() {
        if (gameApi != null) {
            gameApi.openUserAgreementPage();
        }
    }

    public void openUserAgreementByWeb() {
        if (gameApi != null) {
            gameApi.openUserAgreementByWebPage();
        }
    }

    public void openUserAgreementNoCompany() {
        if (gameApi != null) {
            gameApi.openUserAgreementNoCompanyPage();
        }
    }

    /**
     * The callback is passed to the implementation and is never called when none is loaded.
     */
    public void openWxCustomer(String content, String url, ResultCallback resultCallback) {
        if (gameApi != null) {
            gameApi.openWxCustomerService(content, url, resultCallback);
        }
    }

    public void openYsAd(String posId, int lineNum, int lineHeight, int fontSize, int backColor) {
        if (gameApi != null) {
            gameApi.openYsAdValue(posId, lineNum, lineHeight, fontSize, backColor);
        }
    }

    public void openYsAdLimitSize(String name, int left, int top, int right, int bottom, int ptVal) {
        if (gameApi != null) {
            gameApi.openYsAdLimitSizeValue(name, left, top, right, bottom, ptVal);
        }
    }

    public void orderPay(int index) {
        if (gameApi != null) {
            gameApi.orderPayByType(index);
        }
    }

    /**
     * Forwards type, count, index and configId in that order; the four-argument orderPay overload
     * sends the same argument types to a different method, orderPayWithChannel.
     */
    public void orderPayWithType(int type, int count, int index, String configId) {
        if (gameApi != null) {
            gameApi.orderPayWithTypeValue(type, count, index, configId);
        }
    }

    public void profileSignIn(String accountId, String provider) {
        if (gameApi != null) {
            gameApi.signInProfile(accountId, provider);
        }
    }

    public void profileSignOff() {
        if (gameApi != null) {
            gameApi.signOffProfile();
        }
    }

    public void pvpAdReport(int count) {
        if (gameApi != null) {
            gameApi.reportPvpAd(count);
        }
    }

    public void pvpBindWX(String params, String gameUrl, String name) {
        if (gameApi != null) {
            gameApi.bindPvpWeChat(params, gameUrl, name);
        }
    }

    public void pvpGameStart(String factoryName) {
        if (gameApi != null) {
            gameApi.startPvpGame(factoryName);
        }
    }

    public void pvpLogin(String params, String gameUrl, String name) {
        if (gameApi != null) {
            gameApi.loginPvp(params, gameUrl, name);
        }
    }

    public void pvpReceiveAward(String taskId) {
        if (gameApi != null) {
            gameApi.receivePvpAward(taskId);
        }
    }

    public void pvpTicketReport(int taskId, int tickets) {
        if (gameApi != null) {
            gameApi.reportPvpTicket(taskId, tickets);
        }
    }

    public void pvpWithDraw(String phone) {
        if (gameApi != null) {
            gameApi.withdrawPvp(phone);
        }
    }

    public void pvpWithDrawList(int page, int pageSize) {
        if (gameApi != null) {
            gameApi.loadPvpWithdrawList(page, pageSize);
        }
    }

    public void pullLaunchAppList(String json) {
        if (gameApi != null) {
            gameApi.pullLaunchAppListValue(json);
        }
    }

    public void rankListUserData(String key, String value) {
        if (gameApi != null) {
            gameApi.reportRankListUserData(key, value);
        }
    }

    public boolean redeemEnable() {
        if (gameApi != null) {
            return gameApi.isRedeemEnabled();
        }
        return false;
    }

    public void replenishmentPayOrder() {
        if (gameApi != null) {
            gameApi.replenishPayOrder();
        }
    }

    public void reportAbTestAction(String content) {
        if (gameApi != null) {
            gameApi.reportAbTest(content);
        }
    }

    public void reportBalance(int count, int recordId) {
        if (gameApi != null) {
            gameApi.reportBalanceValue(count, recordId);
        }
    }

    public void reportIntegral(String content) {
        if (gameApi != null) {
            gameApi.reportIntegralValue(content);
        }
    }

    public void reportPayResult(String url, int a, int b, int c) {
        if (gameApi != null) {
            gameApi.reportPayResultValue(url, a, b, c);
        }
    }

    public void reportUserData(String params) {
        if (gameApi != null) {
            gameApi.reportUserDataValue(params);
        }
    }

    public void reportUserGameInfo(String username, String sessionId, int level, String createTime, String cTime, String vipType, int appId, int vipLevel, String vipTime) {
        if (gameApi != null) {
            gameApi.reportUserGameInfoValue(username, sessionId, level, createTime, cTime, vipType, appId, vipLevel, vipTime);
        }
    }

    public void requestPermissions(String params) {
        if (gameApi != null) {
            gameApi.requestPermissionValue(params);
        }
    }

    public void requestXyxConfig(String text) {
        if (gameApi != null) {
            gameApi.requestXyxConfigValue(text);
        }
    }

    public void setALiYunUpData(String name) {
        if (gameApi != null) {
            gameApi.uploadAliyunData(name);
        }
    }

    public void setAccountId(String accountId) {
        if (gameApi != null) {
            gameApi.setAccountIdValue(accountId);
        }
    }

    public void setAdCallback() {
        if (gameApi != null) {
            gameApi.setAdCallbackValue();
        }
    }

    public void setAuthForceClose(boolean enable) {
        if (gameApi != null) {
            gameApi.setAuthForceCloseValue(enable);
        }
    }

    public void setCommonParameter(String commonParameter) {
        if (gameApi != null) {
            gameApi.setCommonParameterValue(commonParameter);
        }
    }

    /**
     * Writes a log line before forwarding, so it is logged even when there is no implementation to
     * receive the switch.
     */
    public void setConsumeOrderSwitch(boolean enable) {
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 189), Base64DecryptUtils.decrypt(new byte[]{}, 166));
        if (gameApi != null) {
            gameApi.setConsumeOrderEnabled(enable);
        }
    }

    public void setDebug(boolean enable) {
        if (gameApi != null) {
            gameApi.setDebugValue(enable);
        }
    }

    public void setDeeplinkParams(HashMap<String, String> data) {
        if (gameApi != null) {
            gameApi.setDeeplinkParamsValue(data);
        }
    }

    public void setDomainType(int type) {
        if (gameApi != null) {
            gameApi.setDomainTypeValue(type);
        }
    }

    /**
     * Stores the exit callback on the implementation only; without one the callback is dropped and
     * never called.
     */
    public void setExitCallBack(ExitCallback exitCallback) {
        if (gameApi != null) {
            gameApi.setExitCallbackValue(exitCallback);
        }
    }

    public void setForceUpdate(boolean enable) {
        if (gameApi != null) {
            gameApi.setForceUpdateValue(enable);
        }
    }

    public void setGameName(String name) {
        if (gameApi != null) {
            gameApi.setGameNameValue(name);
        }
    }

    public void setGameSystemUrl(String url) {
        if (gameApi != null) {
            gameApi.setGameSystemUrlValue(url);
        }
    }

    public void setHideAdFlag(int flag) {
        if (gameApi != null) {
            gameApi.setHideAdFlagValue(flag);
        }
    }

    /**
     * Only forwards to the implementation; it does not touch the local keyTime countdown or the
     * keyEnabled and isKey flags.
     */
    public void setKeyEnable(boolean enable, long duration) {
        if (gameApi != null) {
            gameApi.setKeyEnableValue(enable, duration);
        }
    }

    public void setLogFlag(boolean enable) {
        if (gameApi != null) {
            gameApi.setLogFlagValue(enable);
        }
    }

    public void setNodeInfo(String info) {
        if (gameApi != null) {
            gameApi.setNodeInfoValue(info);
        }
    }

    public void setPayWxFirst() {
        if (gameApi != null) {
            gameApi.setPayWxFirstValue();
        }
    }

    public void setPayZfbFirst() {
        if (gameApi != null) {
            gameApi.setPayZfbFirstValue();
        }
    }

    public void setSceneName(String scenName) {
        if (gameApi != null) {
            gameApi.setSceneNameValue(scenName);
        }
    }

    public void setTjParameter(String key) {
        if (gameApi != null) {
            gameApi.setTjParameterValue(key);
        }
    }

    public void setTrackArtifact(String artifact) {
        if (gameApi != null) {
            gameApi.setTrackArtifactValue(artifact);
        }
    }

    /**
     * Passes the caller's map itself to the implementation.
     */
    public void share(HashMap<String, String> data) {
        if (gameApi != null) {
            gameApi.shareValue(data);
        }
    }

    public void shockPhone() {
        if (gameApi != null) {
            gameApi.shockPhoneValue();
        }
    }

    public void shockPhoneTime(long duration) {
        if (gameApi != null) {
            gameApi.shockPhoneTimeValue(duration);
        }
    }

    public void showMsgAD(String configId, String textName) {
        if (gameApi != null) {
            gameApi.showMsgAdValue(configId, textName);
        }
    }

    public void showPayFailDialog() {
        if (gameApi != null) {
            gameApi.showPayFailDialogValue();
        }
    }

    public void showToast(String text) {
        if (gameApi != null) {
            gameApi.showToastValue(text);
        }
    }

    public void startLevel(String levelId) {
        if (gameApi != null) {
            gameApi.startLevelValue(levelId);
        }
    }

    /**
     * Only param and c reach the implementation, with c turned into a string; a, b and d are
     * ignored. For example sumbitRankData("score", 1, 2, 300, 4) sends ("score", "300") to
     * upScoreUserDataValue.
     */
    public void sumbitRankData(String param, int a, int b, int c, int d) {
        if (gameApi != null) {
            gameApi.upScoreUserDataValue(param, String.valueOf(c));
        }
    }

    /**
     * Sends the key and value unchanged to the same implementation method that sumbitRankData
     * uses.
     */
    public void upScoreUserData(String key, String value) {
        if (gameApi != null) {
            gameApi.upScoreUserDataValue(key, value);
        }
    }

    public void updateADCfg() {
        if (gameApi != null) {
            gameApi.updateAdConfigValue();
        }
    }

    public void updateOrderState(String url) {
        if (gameApi != null) {
            gameApi.updateOrderStateValue(url);
        }
    }

    public void updateOrderStateV3(String url) {
        if (gameApi != null) {
            gameApi.updateOrderStateV3Value(url);
        }
    }

    public void updateWxInfoUserData(String content, String nickname, String avatar, String openId) {
        if (gameApi != null) {
            gameApi.updateWeChatInfoUserData(content, nickname, avatar, openId);
        }
    }

    public void use(String itemName, int count, double price) {
        if (gameApi != null) {
            gameApi.useItem(itemName, count, price);
        }
    }

    public void useCDKey(String cdKey) {
        if (gameApi != null) {
            gameApi.useCdKeyValue(cdKey);
        }
    }

    /**
     * Returns the implementation's filtered text, or "" without one, so input text is not passed
     * back when nothing is loaded.
     */
    public String wordFilter(String webUrl) {
        if (gameApi != null) {
            return gameApi.filterWords(webUrl);
        }
        return "";
    }

    public void wordFilterUpdate() {
        if (gameApi != null) {
            gameApi.updateWordFilter();
        }
    }

    public void xyxAdClickExposure(boolean enable, String json) {
        if (gameApi != null) {
            gameApi.xyxAdClickExposureValue(enable, json);
        }
    }

    /**
     * Callback type that setExitCallBack passes to the implementation.
     */
    public interface ExitCallback {
        void exit();
    }


    /**
     * Callback type used by login, loginAndGetUserInfo, getUserInfo and openWxCustomer; whether
     * and on which thread it fires is up to the implementation.
     */
    public interface ResultCallback {
        void onResult(boolean b, String content);
    }

    /**
     * Overload that sends a JSON string along with the event name to a separate implementation
     * method from the single-argument version.
     */
    public void TJCustomEvent(String eventName, String json) {
        if (gameApi != null) {
            gameApi.trackCustomEventValue(eventName, json);

        }
    }

    /**
     * Four-argument overload that adds an item name and count; it goes to bonusWithItem instead of
     * bonusEvent.
     */
    public void bonus(String item, int count, double amount, int reason) {
        if (gameApi != null) {
            gameApi.bonusWithItem(item, count, amount, reason);
        }
    }

    /**
     * Overload that takes strings where the other gameSystemLogin takes a HashMap and extra names,
     * and calls loginGameSystemValue instead.
     */
    public void gameSystemLogin(int count, String url, String params, String content, String gameUrl, int a, int b, int c, int d, String params1, String a2, String b2, String c2) {
        if (gameApi != null) {
            gameApi.loginGameSystemValue(count, url, params, content, gameUrl, a, b, c, d, params1, a2, b2, c2);
        }
    }

    /**
     * Uses a String in the position where the other gameSystemReport takes a HashMap, and forwards
     * to reportGameSystemValue.
     */
    public void gameSystemReport(int count, String name, int count1, int count2, int count3, String params, String a, String b) {
        if (gameApi != null) {
            gameApi.reportGameSystemValue(count, name, count1, count2, count3, params, a, b);
        }
    }

    /**
     * The overload with no arguments asks the implementation to load the config; the callback
     * overload above only registers a callback.
     */
    public void getLoginNoticeConfig() {
        if (gameApi != null) {
            gameApi.loadLoginNoticeConfig();
        }
    }

    /**
     * Five-argument overload that passes the position and size values to openAdWithSize; the
     * single-argument openAd calls openAdById instead.
     */
    public void openAd(String params, int width, int top, int widthPos, int topPos) {
        if (gameApi != null) {
            gameApi.openAdWithSize(params, width, top, widthPos, topPos);
        }
    }

    public void openFeedback(String title, String content) {
        if (gameApi != null) {
            gameApi.openFeedbackWithContent(title, content);

        }
    }

    /**
     * Each orderPay overload from here on calls a different implementation method, chosen by Java
     * overload resolution from the argument types at the call site.
     */
    public void orderPay(int index, int count) {
        if (gameApi != null) {
            gameApi.orderPayWithCount(index, count);

        }
    }

    public void setGameSystemUrl(String gcName, String nodeName) {
        if (gameApi != null) {
            gameApi.setGameSystemUrlWithExtra(gcName, nodeName);

        }
    }

    public void TJCustomEvent(String eventName, HashMap<String, String> map) {
        if (gameApi != null) {
            gameApi.trackCustomEventWithParams(eventName, map);
        }
    }

    public void openFeedback(String title) {
        if (gameApi != null) {
            gameApi.openFeedbackByTitle(title);
        }
    }

    /**
     * Only the second argument's type tells this overload from orderPay(int, int); a String goes
     * to orderPayWithExtra.
     */
    public void orderPay(int index, String content) {
        if (gameApi != null) {
            gameApi.orderPayWithExtra(index, content);
        }
    }

    public void orderPay(int index, int count, String params) {
        if (gameApi != null) {
            gameApi.orderPayWithCountAndExtra(index, count, params);
        }
    }

    /**
     * Shares its parameter types with orderPayWithType but calls orderPayWithChannel instead.
     */
    public void orderPay(int a, int b, int c, String configId) {
        if (gameApi != null) {
            gameApi.orderPayWithChannel(a, b, c, configId);
        }
    }

    /**
     * The eight-argument and nine-argument versions differ by one trailing String and call
     * orderPayDetailed and orderPayDetailedFull respectively.
     */
    public void orderPay(int a, int b, String itemId, String itemName, int itemPrice, String gameUrl, String orderId, String gameName) {
        if (gameApi != null) {
            gameApi.orderPayDetailed(a, b, itemId, itemName, itemPrice, gameUrl, orderId, gameName);
        }
    }

    public void orderPay(int count, int index, String itemId, String itemName, int itemPrice, String url, String orderId, String gameName, String gameUrl) {
        if (gameApi != null) {
            gameApi.orderPayDetailedFull(count, index, itemId, itemName, itemPrice, url, orderId, gameName, gameUrl);
        }
    }

    public void orderPay(HashMap<String, String> map) {
        if (gameApi != null) {
            gameApi.orderPayWithParams(map);
        }
    }

    public void orderPay(int index, HashMap<String, String> map) {
        if (gameApi != null) {
            gameApi.orderPayWithTypeAndParams(index, map);
        }
    }

    /**
     * Forwards the boolean and string to orderPayEnabled; the boolean is passed through, not
     * checked here.
     */
    public void orderPay(boolean success, String params) {
        if (gameApi != null) {
            gameApi.orderPayEnabled(success, params);
        }
    }

    /**
     * Single-String overload that forwards the argument to orderPayByOrderId.
     */
    public void orderPay(String gameUrl) {
        if (gameApi != null) {
            gameApi.orderPayByOrderId(gameUrl);
        }
    }

    /**
     * Two-method callback that getLoginNoticeConfig(SuccessFailCallback) registers on the
     * implementation; both methods receive a flag and a content string.
     */
    public interface SuccessFailCallback {
        void onFail(boolean b, String content);

        void onSuccess(boolean b, String content);
    }
/**
 * Returns 0 for every type without consulting gameApi.
 */
public int getButtonType(int type){
    return 0;
}public int getGiftCtrlFlagUse(int num){
 
    // getGiftCtrlFlagUse returns -1 for every num and does not consult gameApi.
    return -1;
}

}
