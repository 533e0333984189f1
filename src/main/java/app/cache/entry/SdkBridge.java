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

    void awardNetCashCoins(int arg0);

    void bindGameSystem(String arg0, String arg1, String arg2, String arg3, String arg4, int arg5);

    void bindInviteWeChat(String arg0, String arg1, String arg2, String arg3);

    void bindNetCashAlipay(String arg0);

    void bindNetCashWeChat(String arg0, String arg1, String arg2, String arg3);

    void bindPvpWeChat(String arg0, String arg1, String arg2);

    void bonusEvent(double arg0, int arg1);

    void bonusWithItem(String arg0, int arg1, double arg2, int arg3);

    String buildHostUrl(String arg0, String arg1);

    void buyItem(String arg0, int arg1, double arg2);

    void cashMoneyEvent(int arg0, String arg1, String arg2, float arg3, int arg4);

    void certifyIdentity(String arg0, String arg1);

    void chargeEvent(HashMap<String, String> arg0, String arg1, int arg2, String arg3, int arg4);

    void chargeResultEvent(String arg0);

    void checkOrder(String arg0);

    void closeAccount();

    void closeAdById(String arg0);

    void closeAutoPosition(String arg0);

    void closeMsgAd(String arg0);

    String consumeOrder(String arg0);

    void customNetCashWithdraw(String arg0, float arg1);

    void d(String arg0, String arg1);

    void downloadAppPackage(String arg0);

    void enterNetCashWallet();

    void exposureAd(String arg0, String arg1);

    void failLevelEvent(String arg0, String arg1);

    void fetchAccountLevel();

    String filterWords(String arg0);

    void finishLevelEvent(String arg0, String arg1);

    void gameHolidays();

    String getAdPositionValue(String arg0, String arg1);

    String getAndroidIdValue();

    String getAppIdValue();

    String getAppKeyValue();

    String getAppName();

    int getAuthState();

    String getAutoNodeValue();

    String getAutoSceneValue();

    int getBannerHeightValue(String arg0);

    String getBuyChannelValue();

    String getBuyUserIdValue();

    String getChannel();

    int getChargeStatusValue();

    int getBatteryLevelValue();

    String getCityValue();

    String getClsnValue();

    String getConfigValue(String arg0);

    String getCustomSwitchValue(String arg0);

    HashMap<String, String> getDeeplinkParams();

    String getDefaultFeeInfoValue();

    String getDefaultFeeItemValue(int arg0);

    int getDefaultPayTypeValue();

    String getDnidValue();

    long getElapsedRealtimeValue();

    String getFeeInfoValue(int arg0);

    String getFeeItemValue(int arg0, int arg1);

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

    String getNativeValue(String arg0);

    void getNetCashCoins();

    void getNetCashPiggly();

    void getNetCashPigglyInfo();

    void getNetCashRecordRequire(String arg0);

    void getNetCashRequireWithdraw(String arg0, String arg1, float arg2);

    void getNetCashUserInfo(String arg0, String arg1);

    void getNetCashWithdrawConfig();

    int getNetStateValue();

    void getNewNetCashWithdraw(String arg0, String arg1, float arg2);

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

    String getVigameConfigValue(String arg0);

    String getWifiSsidValue();

    String getXyxConfigValue();

    boolean hasCutout();

    void hideUpdateWindow();

    void initContext(Context arg0);

    void initGameConfigValue(int arg0);

    void inviteWithdraw(int arg0, float arg1);

    Object invokeMethod(String arg0, List<Map> arg1);

    boolean isAdOpenInLevel(String arg0, int arg1);

    boolean isAdReadyValue(String arg0);

    boolean isAdTypeExistValue(String arg0);

    boolean isAuditEnabled();

    boolean isBillingPointExistValue(String arg0);

    boolean isConsumeOrderEnabled();

    void setConsumeOrderEnabled(boolean enable);

    boolean isExitSupported();

    boolean isKeyEnabled();

    boolean isKeyValue();

    boolean isModuleExist(String arg0);

    boolean isMoreGameButton();

    boolean isPatchValue();

    boolean isPayReadyValue();

    boolean isPermissionGranted(String arg0);

    boolean isRedeemEnabled();

    boolean isRunning();

    boolean isSameAdParamValue(AdParam arg0);

    boolean isSocialAgentSupported(int arg0);

    void limitNetCashWithdraw(String arg0, int arg1, float arg2);

    void loadBlackConfig(String arg0);

    void loadCashConfig();

    void loadChatList();

    void loadDhmInfo(String arg0);

    void loadGameNotice();

    void loadHbGroupMessage(int arg0, String arg1);

    void loadIntegralData();

    void loadInviteDevoteList(int arg0, int arg1);

    void loadInviteDrawList(int arg0, int arg1);

    void loadInviteInfo();

    void loadInviteRankInfo();

    void loadLoginNoticeConfig();

    void loadLostOrderData();

    void loadLostOrderDataV3();

    void loadMailConfig(String arg0);

    void loadNodeInfo();

    void loadOrderData(String arg0);

    void loadOrderDataV3(String arg0);

    void loadProductData();

    void loadProductDataV3();

    void loadPvpWithdrawList(int arg0, int arg1);

    void loadQuestionWinConfig();

    void loadReportUserData();

    void loadSceneName();

    void loadSurveyVersion();

    void loadSurveyWinConfig();

    void loadUnshippedOrderInThread();

    void loadUserInfo(int arg0, ResultCallback arg1);

    void loadUserSysInfo(String arg0);

    void loadVersionForNet();

    void loadWeChatInfo(int arg0);

    void loginAndLoadUserInfo(int arg0, ResultCallback arg1);

    void loginGameSystem(int arg0, String arg1, String arg2, String arg3, String arg4, int arg5, int arg6, int arg7, int arg8, HashMap<String, String> arg9, String arg10, String arg11, String arg12);

    void loginGameSystemValue(int arg0, String arg1, String arg2, String arg3, String arg4, int arg5, int arg6, int arg7, int arg8, String arg9, String arg10, String arg11, String arg12);

    void loginInvite();

    void loginNetCash();

    void loginNetCashWeChat(String arg0, String arg1, String arg2, String arg3);

    void loginPvp(String arg0, String arg1, String arg2);

    void loginWithCallback(int arg0, ResultCallback arg1);

    void netCashWithdraw(String arg0, int arg1, float arg2);

    void onCreate(LifecycleOwner arg0);

    void onDestroy(LifecycleOwner arg0);

    void onPageEndValue(String arg0);

    void onPageStartValue(String arg0);

    void onPause(LifecycleOwner arg0);

    void onResume(LifecycleOwner arg0);

    void onStart(LifecycleOwner arg0);

    void onStop(LifecycleOwner arg0);

    void openActivityNoticePage();

    void openActivityPageView();

    void openActivityWebPage(String arg0, String arg1);

    void openAdById(String arg0);

    void openAdWithSize(String arg0, int arg1, int arg2, int arg3, int arg4);

    void openAppraisePage();

    void openAuthPage();

    void openAutoPosition(String arg0);

    void openCdKeyDialog();

    void openClientCenterPage(String arg0, String arg1, boolean arg2);

    void openDatabase();

    int openDeepLinkValue(String arg0);

    void openDialogWebPage(String arg0, String arg1);

    void openExitGamePage();

    void openFeedbackByTitle(String arg0);

    void openFeedbackPage();

    void openFeedbackWithContent(String arg0, String arg1);

    void openInnerWebUrl(String arg0);

    void openIntegralActivityPage();

    void openMarketPage(String arg0);

    void openMarketPagePlus(String arg0, String arg1);

    void openMoreGamePage();

    void openNewIntegralPage(String arg0);

    void openNewIntegralPageV3(String arg0);

    boolean openNotificationSettingsPage();

    void openPrivacyPolicyPage();

    void openQuestionH5Page(String arg0);

    void openQuestionnairePage(String arg0);

    void openRankPage();

    void openSurveyH5Page(String arg0);

    void openUrlValue(String arg0);

    void openUserAgreementByWebPage();

    void openUserAgreementNoCompanyPage();

    void openUserAgreementPage();

    void openWebGame(String arg0);

    void openWxCustomerService(String arg0, String arg1, ResultCallback arg2);

    void openYsAdLimitSizeValue(String arg0, int arg1, int arg2, int arg3, int arg4, int arg5);

    void openYsAdValue(String arg0, int arg1, int lineHeight, int arg2, int arg3);

    void orderPayByOrderId(String arg0);

    void orderPayByType(int arg0);

    void orderPayDetailed(int arg0, int arg1, String arg2, String arg3, int arg4, String arg5, String arg6, String arg7);

    void orderPayDetailedFull(int arg0, int arg1, String arg2, String arg3, int arg4, String arg5, String arg6, String arg7, String arg8);

    void orderPayEnabled(boolean arg0, String arg1);

    void orderPayWithChannel(int arg0, int arg1, int arg2, String arg3);

    void orderPayWithCount(int arg0, int arg1);

    void orderPayWithCountAndExtra(int arg0, int arg1, String arg2);

    void orderPayWithExtra(int arg0, String arg1);

    void orderPayWithParams(HashMap<String, String> arg0);

    void orderPayWithTypeAndParams(int arg0, HashMap<String, String> arg1);

    void orderPayWithTypeValue(int arg0, int arg1, int arg2, String arg3);

    void payAndBuy(double arg0, String arg1, int arg2, double arg3, int arg4);

    void payEvent(double arg0, double arg1, int arg2);

    void postForm(String arg0, HashMap<String, String> arg1, int arg2);

    void pullLaunchAppListValue(String arg0);

    void quickAwardNetCash(int arg0, String arg1, int arg2);

    String readAssetFile(String arg0);

    String readStreamToString(BufferedInputStream arg0);

    void receivePvpAward(String arg0);

    void replenishPayOrder();

    void reportAbTest(String arg0);

    void reportBalanceValue(int arg0, int arg1);

    void reportGameSystem(int arg0, String arg1, int arg2, int arg3, int arg4, HashMap<String, String> arg5, String arg6, String arg7);

    void reportGameSystemValue(int arg0, String arg1, int arg2, int arg3, int arg4, String arg5, String arg6, String arg7);

    void reportIntegralValue(String arg0);

    void reportInviteAd(int arg0);

    void reportInvitePass(int arg0);

    void reportKafka(int arg0, String arg1);

    void reportPayResultDetail(String arg0, int arg1, String arg2, int arg3, String arg4, int arg5, String arg6, String arg7, int arg8, String arg9, String arg10, int arg11);

    void reportPayResultValue(String arg0, int arg1, int arg2, int arg3);

    void reportPvpAd(int arg0);

    void reportPvpTicket(int arg0, int arg1);

    void reportRankListUserData(String arg0, String arg1);

    void reportUserDataValue(String arg0);

    void reportUserGameInfoValue(String arg0, String arg1, int arg2, String arg3, String arg4, String arg5, int arg6, int arg7, String arg8);

    void requestPermissionValue(String arg0);

    void requestXyxConfigValue(String arg0);

    void setAccountIdValue(String arg0);

    void setAdCallbackValue();

    void setAuthForceCloseValue(boolean arg0);

    void setCallback(SuccessFailCallback arg0);

    void setCommonParameterValue(String arg0);

    void setDebugValue(boolean arg0);

    void setDeeplinkParamsValue(HashMap<String, String> arg0);

    void setDomainTypeValue(int arg0);

    void setExitCallbackValue(ExitCallback arg0);

    void setForceUpdateValue(boolean arg0);

    void setGameNameValue(String arg0);

    void setGameSystemUrlValue(String arg0);

    void setGameSystemUrlWithExtra(String arg0, String arg1);

    void setHideAdFlagValue(int arg0);

    void setKeyEnableValue(boolean arg0, long arg1);

    void setLogFlagValue(boolean arg0);

    void setNodeInfoValue(String arg0);

    void setPayWxFirstValue();

    void setPayZfbFirstValue();

    void setSceneNameValue(String arg0);

    void setTjParameterValue(String arg0);

    void setTrackArtifactValue(String arg0);

    void shareInvite();

    void shareValue(HashMap<String, String> arg0);

    void shockPhoneTimeValue(long arg0);

    void shockPhoneValue();

    void showMsgAdValue(String arg0, String arg1);

    void showNotice(String arg0, int arg1, String arg2);

    void showPayFailDialogValue();

    void showToastValue(String arg0);

    void signInProfile(String arg0, String arg1);

    void signOffProfile();

    void startLevelValue(String arg0);

    void startPvpGame(String arg0);

    void trackCustomEvent(String arg0);

    void trackCustomEventValue(String arg0, String arg1);

    void trackCustomEventWithParams(String arg0, HashMap<String, String> arg1);

    void updateAdConfigValue();

    void updateOrderStateV3Value(String arg0);

    void updateOrderStateValue(String arg0);

    void updateWeChatInfoUserData(String arg0, String arg1, String arg2, String arg3);

    void updateWordFilter();

    void uploadAliyunData(String arg0);

    void upScoreUserDataValue(String arg0, String arg1);

    void useCdKeyValue(String arg0);

    void useItem(String arg0, int arg1, double arg2);

    boolean verifyIdentityCard(String arg0);

    void visitInvite();

    void withdrawNetCashCoins(String arg0, int arg1, float arg2);

    void withdrawPvp(String arg0);

    void xyxAdClickExposureValue(boolean arg0, String arg1);
}
