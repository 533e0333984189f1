/*
 * Declares the operations that GameManager hands to an SDK implementation, as a flat contract with
 * no fields or default methods of its own. Methods that return a String, int, long, boolean,
 * HashMap or Object answer within the call. The void ones only start work, so their outcome has to
 * come back some other way, such as the GameManager callback types some of them take or register.
 * initContext takes an Android Context, and six methods take a LifecycleOwner, so an
 * implementation is tied to an app component. The interface itself enforces no call order.
 */
package app.cache.entry;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import java.io.BufferedInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.cache.entry.GameManager.ExitCallback;
import app.cache.entry.GameManager.ResultCallback;
import app.cache.entry.GameManager.SuccessFailCallback;
import app.cache.manager.sdk.AdParam;

/**
 * GameManager 转发给 SDK 实现的接口（实现类名来自插件配置）
 */
public interface SdkBridge {
    void applicationExit();

    /**
     * Coins are passed as int here, while cash amounts in the net-cash methods are float.
     * limitNetCashWithdraw and netCashWithdraw take both, so whole coins and fractional cash
     * travel as separate arguments.
     */
    void awardNetCashCoins(int coins);

    void bindGameSystem(String sessionId, String userId, String account, String name, String weChatCode, int unshipped);

    void bindInviteWeChat(String appId, String secret, String code, String inviteCode);

    void bindNetCashAlipay(String code);

    void bindNetCashWeChat(String appId, String secret, String code, String inviterId);

    void bindPvpWeChat(String appId, String secret, String code);

    /**
     * The amount here and in bonusWithItem is a double, while payment calls such as orderPayByType
     * take int money. No single numeric type or unit holds across the interface.
     */
    void bonusEvent(double amount, int reason);

    void bonusWithItem(String item, int count, double amount, int reason);

    String buildHostUrl(String type, String check);

    void buyItem(String item, int count, double price);

    void cashMoneyEvent(int type, String userId, String requestId, float cash, int change);

    void certifyIdentity(String name, String idCard);

    /**
     * The params map is handed over by reference. The declaration does not say whether it is
     * copied or kept, so a caller that reuses or later changes the map cannot rely on either.
     */
    void chargeEvent(HashMap<String, String> params, String orderId, int money, String payType, int count);

    void chargeResultEvent(String orderId);

    void checkOrder(String orderId);

    void closeAccount();

    void closeAdById(String name);

    void closeAutoPosition(String name);

    void closeMsgAd(String name);

    /**
     * Unlike checkOrder just above, this returns a String directly instead of void.
     */
    String consumeOrder(String orderId);

    void customNetCashWithdraw(String target, float cash);

    void d(String tag, String msg);

    void downloadAppPackage(String url);

    void enterNetCashWallet();

    void exposureAd(String name, String type);

    void failLevelEvent(String level, String score);

    void fetchAccountLevel();

    String filterWords(String text);

    void finishLevelEvent(String level, String score);

    void gameHolidays();

    String getAdPositionValue(String name, String key);

    String getAndroidIdValue();

    String getAppIdValue();

    String getAppKeyValue();

    String getAppName();

    int getAuthState();

    String getAutoNodeValue();

    String getAutoSceneValue();

    int getBannerHeightValue(String name);

    String getBuyChannelValue();

    String getBuyUserIdValue();

    String getChannel();

    int getChargeStatusValue();

    int getBatteryLevelValue();

    String getCityValue();

    String getClsnValue();

    String getConfigValue(String key);

    String getCustomSwitchValue(String name);

    /**
     * Read side of setDeeplinkParamsValue, which also takes a HashMap<String, String>. The
     * declaration does not say whether the returned map is shared with what was set.
     */
    HashMap<String, String> getDeeplinkParams();

    String getDefaultFeeInfoValue();

    String getDefaultFeeItemValue(int id);

    int getDefaultPayTypeValue();

    String getDnidValue();

    /**
     * Returns a long, unlike the int and String getters around it.
     */
    long getElapsedRealtimeValue();

    String getFeeInfoValue(int payType);

    String getFeeItemValue(int payType, int id);

    int getHarmonyOsFlag();

    int getHideAdFlagValue();

    String getImeiValue();

    String getImsi();

    String getIpValue();

    String getLaunchOptionValue();

    String getLsnValue();

    int getMarketTypeValue();

    int getMusicVolumeValue();

    String getNativeConfigString();

    String getNativeValue(String key);

    /**
     * Despite the get prefix this returns void, as do the other getNetCash methods. The value
     * therefore cannot come back from this call itself.
     */
    void getNetCashCoins();

    void getNetCashPiggly();

    void getNetCashPigglyInfo();

    void getNetCashRecordRequire(String name);

    void getNetCashRequireWithdraw(String id, String target, float coins);

    void getNetCashUserInfo(String appId, String secret);

    void getNetCashWithdrawConfig();

    int getNetStateValue();

    void getNewNetCashWithdraw(String id, String target, float cash);

    String getOaid();

    String getOpenGlVersionValue();

    String getPackageNameValue();

    String getProjectIdValue();

    int getQuestionResStateValue();

    String getRedPacketSwitchValue();

    String getScreenSafeRectValue();

    String getSignatureValue();

    String getSubChannelValue();

    int getSurveyResStateValue();

    String getTasksActivityValue();

    String getUnshippedOrderValue();

    String getUpdateInfoValue();

    String getUuidValue();

    String getVersionNameValue();

    int getVideoLimitOpenNumValue();

    String getVigameConfigValue(String key);

    String getWifiSsidValue();

    String getXyxConfigValue();

    boolean hasCutout();

    void hideUpdateWindow();

    void initContext(Context context);

    void initGameConfigValue(int level);

    void inviteWithdraw(int type, float cash);

    /**
     * Generic entry point that takes a method name plus a raw List<Map> of arguments and returns
     * an untyped Object. Neither the key and value types of the maps nor the meaning of a null
     * result is fixed here. Callers must cast the result and match the argument layout the
     * implementation expects.
     */
    Object invokeMethod(String name, List<Map> args);

    boolean isAdOpenInLevel(String name, int level);

    boolean isAdReadyValue(String name);

    boolean isAdTypeExistValue(String type);

    boolean isAuditEnabled();

    boolean isBillingPointExistValue(String id);

    /**
     * Paired with setConsumeOrderEnabled below. The interface declares only the getter and setter,
     * and how the flag relates to consumeOrder is left to the implementation.
     */
    boolean isConsumeOrderEnabled();

    void setConsumeOrderEnabled(boolean enable);

    boolean isExitSupported();

    boolean isKeyEnabled();

    boolean isKeyValue();

    boolean isModuleExist(String className);

    boolean isMoreGameButton();

    boolean isPatchValue();

    boolean isPayReadyValue();

    boolean isPermissionGranted(String permission);

    boolean isRedeemEnabled();

    boolean isRunning();

    /**
     * Takes the AdParam type from app.cache.manager.sdk, the one import here from outside this
     * package besides Android and java.util.
     */
    boolean isSameAdParamValue(AdParam param);

    boolean isSocialAgentSupported(int type);

    void limitNetCashWithdraw(String target, int coins, float cash);

    void loadBlackConfig(String key);

    void loadCashConfig();

    void loadChatList();

    void loadDhmInfo(String key);

    void loadGameNotice();

    void loadHbGroupMessage(int groupId, String request);

    void loadIntegralData();

    void loadInviteDevoteList(int page, int pageSize);

    void loadInviteDrawList(int page, int pageSize);

    void loadInviteInfo();

    void loadInviteRankInfo();

    void loadLoginNoticeConfig();

    void loadLostOrderData();

    void loadLostOrderDataV3();

    void loadMailConfig(String key);

    void loadNodeInfo();

    void loadOrderData(String orderId);

    void loadOrderDataV3(String orderId);

    void loadProductData();

    void loadProductDataV3();

    void loadPvpWithdrawList(int page, int pageSize);

    void loadQuestionWinConfig();

    void loadReportUserData();

    void loadSceneName();

    void loadSurveyVersion();

    void loadSurveyWinConfig();

    void loadUnshippedOrderInThread();

    /**
     * loadUserInfo, loginAndLoadUserInfo and loginWithCallback each take an int type plus a
     * ResultCallback. Their results reach the caller through that callback, since all three return
     * void.
     */
    void loadUserInfo(int type, ResultCallback callback);

    void loadUserSysInfo(String key);

    void loadVersionForNet();

    void loadWeChatInfo(int type);

    void loginAndLoadUserInfo(int type, ResultCallback callback);

    /**
     * loginGameSystemValue, declared next, differs only in taking info as a String instead of a
     * HashMap. reportGameSystem and reportGameSystemValue are split the same way. When a parameter
     * is added to one form of either pair, the other form has to change with it.
     */
    void loginGameSystem(int code, String pushId, String sessionId, String userId, String account, int gameMoney, int cumulationMoney, int cumulationGold, int qualification, HashMap<String, String> info, String weChatCode, String phone, String verifyCode);

    void loginGameSystemValue(int code, String pushId, String sessionId, String userId, String account, int gameMoney, int cumulationMoney, int cumulationGold, int qualification, String info, String weChatCode, String phone, String verifyCode);

    void loginInvite();

    void loginNetCash();

    void loginNetCashWeChat(String appId, String secret, String code, String inviterId);

    void loginPvp(String appId, String secret, String code);

    void loginWithCallback(int type, ResultCallback callback);

    void netCashWithdraw(String target, int coins, float cash);

    /**
     * onCreate through onStop match the method names and LifecycleOwner parameter of androidx
     * DefaultLifecycleObserver. Each receives the owner whose state changed.
     */
    void onCreate(LifecycleOwner owner);

    void onDestroy(LifecycleOwner owner);

    void onPageEndValue(String page);

    void onPageStartValue(String page);

    void onPause(LifecycleOwner owner);

    void onResume(LifecycleOwner owner);

    void onStart(LifecycleOwner owner);

    void onStop(LifecycleOwner owner);

    void openActivityNoticePage();

    void openActivityPageView();

    void openActivityWebPage(String url, String title);

    void openAdById(String name);

    /**
     * x, y, width and height are plain ints. The declaration does not state their unit or origin.
     */
    void openAdWithSize(String name, int x, int y, int width, int height);

    void openAppraisePage();

    void openAuthPage();

    void openAutoPosition(String name);

    void openCdKeyDialog();

    void openClientCenterPage(String url, String title, boolean landscape);

    void openDatabase();

    /**
     * Returns an int, while the other open methods nearby return void.
     * openNotificationSettingsPage below is a further exception that returns a boolean.
     */
    int openDeepLinkValue(String link);

    void openDialogWebPage(String url, String title);

    void openExitGamePage();

    void openFeedbackByTitle(String title);

    void openFeedbackPage();

    void openFeedbackWithContent(String title, String content);

    void openInnerWebUrl(String url);

    void openIntegralActivityPage();

    void openMarketPage(String packageName);

    void openMarketPagePlus(String packageName, String marketPackage);

    void openMoreGamePage();

    void openNewIntegralPage(String name);

    void openNewIntegralPageV3(String name);

    boolean openNotificationSettingsPage();

    /**
     * notifyTime is a long and repeatInterval an int. Swapping those two arguments would not
     * compile, but swapping notifyId and repeatInterval would, since both are int.
     */
    void notifyNotificationValue(int notifyId, String notifyMessage, long notifyTime, int repeatInterval, HashMap<String, String> extraData);

    void openPrivacyPolicyPage();

    void openQuestionH5Page(String id);

    void openQuestionnairePage(String id);

    void openRankPage();

    void openSurveyH5Page(String id);

    void openUrlValue(String url);

    void openUserAgreementByWebPage();

    void openUserAgreementNoCompanyPage();

    void openUserAgreementPage();

    void openWebGame(String url);

    void openWxCustomerService(String url, String corpId, ResultCallback callback);

    void openYsAdLimitSizeValue(String name, int lineNum, int lineHeight, int fontSize, int backColor, int posY);

    void openYsAdValue(String name, int lineNum, int lineHeight, int fontSize, int backColor);

    void orderPayByOrderId(String message);

    void orderPayByType(int money);

    void orderPayDetailed(int money, int payType, String orderId, String extra, int itemNum, String callbackUrl, String productName, String sdkNumber);

    /**
     * Same as orderPayDetailed plus a trailing ratio String. The other orderPay methods each
     * accept a different subset of money, payType, itemNum, orderId, extra and params.
     */
    void orderPayDetailedFull(int money, int payType, String orderId, String extra, int itemNum, String callbackUrl, String productName, String sdkNumber, String ratio);

    void orderPayEnabled(boolean paid, String orderId);

    void orderPayWithChannel(int money, int payType, int itemNum, String extra);

    void orderPayWithCount(int money, int payType);

    void orderPayWithCountAndExtra(int money, int payType, String extra);

    void orderPayWithExtra(int money, String extra);

    void orderPayWithParams(HashMap<String, String> params);

    void orderPayWithTypeAndParams(int money, HashMap<String, String> params);

    /**
     * Here payType comes before money, whereas orderPayWithCount and orderPayWithCountAndExtra
     * take money first. Both are int, so a swapped call still compiles.
     */
    void orderPayWithTypeValue(int payType, int money, int itemNum, String orderId);

    void payAndBuy(double cash, String item, int count, double price, int channel);

    void payEvent(double cash, double coins, int channel);

    void postForm(String eventId, HashMap<String, String> params, int amount);

    void pullLaunchAppListValue(String token);

    void quickAwardNetCash(int type, String messageId, int coins);

    String readAssetFile(String path);

    /**
     * The stream is supplied by the caller. The declaration does not say whether the
     * implementation closes it.
     */
    String readStreamToString(BufferedInputStream stream);

    void receivePvpAward(String game);

    void replenishPayOrder();

    void reportAbTest(String tag);

    void reportBalanceValue(int current, int total);

    void reportGameSystem(int code, String sessionId, int gameMoney, int cumulationMoney, int cumulationGold, HashMap<String, String> info, String weChatCode, String phone);

    void reportGameSystemValue(int code, String sessionId, int gameMoney, int cumulationMoney, int cumulationGold, String info, String weChatCode, String phone);

    void reportIntegralValue(String type);

    void reportInviteAd(int taskId);

    void reportInvitePass(int taskId);

    void reportKafka(int code, String value);

    /**
     * Twelve positional parameters with runs of adjacent Strings and ints. Swapping item and
     * currency, or money and count, still compiles, so every call site has to be checked against
     * this order.
     */
    void reportPayResultDetail(String orderId, int payType, String item, int money, String currency, int count, String reason, String extra, int status, String userId, String channel, int level);

    void reportPayResultValue(String orderId, int payType, int money, int count);

    void reportPvpAd(int taskId);

    void reportPvpTicket(int taskId, int tickets);

    void reportRankListUserData(String board, String score);

    void reportUserDataValue(String data);

    /**
     * Several String parameters sit next to each other, so createTime and cTime, for example, can
     * be swapped without a compile error. appid and viplevel are the only int parameters besides
     * level.
     */
    void reportUserGameInfoValue(String username, String sessionId, int level, String createTime, String cTime, String viptype, int appid, int viplevel, String viptime);

    void requestPermissionValue(String permission);

    void requestXyxConfigValue(String name);

    void setAccountIdValue(String id);

    void setAdCallbackValue();

    void setAuthForceCloseValue(boolean close);

    void setCallback(SuccessFailCallback callback);

    void setCommonParameterValue(String json);

    void setDebugValue(boolean enable);

    void setDeeplinkParamsValue(HashMap<String, String> params);

    void setDomainTypeValue(int type);

    void setExitCallbackValue(ExitCallback callback);

    void setForceUpdateValue(boolean force);

    void setGameNameValue(String name);

    void setGameSystemUrlValue(String url);

    void setGameSystemUrlWithExtra(String url, String code);

    void setHideAdFlagValue(int flag);

    /**
     * Unlike the plain setters around it, this one pairs the flag with a delay given as a long in
     * milliseconds.
     */
    void setKeyEnableValue(boolean enable, long delayMillis);

    void setLogFlagValue(boolean enable);

    void setNodeInfoValue(String info);

    void setPayWxFirstValue();

    void setPayZfbFirstValue();

    void setSceneNameValue(String name);

    void setTjParameterValue(String key);

    void setTrackArtifactValue(String activityName);

    void shareInvite();

    void shareValue(HashMap<String, String> params);

    /**
     * Takes a duration as a long in milliseconds. shockPhoneValue, declared next, takes no
     * argument.
     */
    void shockPhoneTimeValue(long millis);

    void shockPhoneValue();

    void showMsgAdValue(String name, String key);

    void showNotice(String title, int count, String content);

    void showPayFailDialogValue();

    void showToastValue(String text);

    void signInProfile(String userId, String userType);

    void signOffProfile();

    void startLevelValue(String level);

    void startPvpGame(String game);

    void trackCustomEvent(String eventId);

    void trackCustomEventValue(String eventId, String data);

    void trackCustomEventWithParams(String eventId, HashMap<String, String> params);

    void updateAdConfigValue();

    void updateOrderStateV3Value(String orderId);

    void updateOrderStateValue(String orderId);

    void updateWeChatInfoUserData(String openId, String name, String avatar, String extra);

    void updateWordFilter();

    void uploadAliyunData(String logName);

    void upScoreUserDataValue(String board, String score);

    void useCdKeyValue(String key);

    void useItem(String item, int count, double price);

    /**
     * Returns a boolean directly, whereas certifyIdentity, which takes a name and idCard, is void.
     */
    boolean verifyIdentityCard(String idCard);

    void visitInvite();

    void withdrawNetCashCoins(String id, int coins, float cash);

    void withdrawPvp(String game);

    /**
     * The interface has no default methods, so every implementation has to supply this and every
     * other member declared above.
     */
    void xyxAdClickExposureValue(boolean clicked, String name);
}
