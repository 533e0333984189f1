/*
 * Robolectric tests that drive a GameActivity through the same public methods Unity calls and
 * check what comes back. Before each test, start() clears the EventBus default instance, the
 * GameServerStandIn state, the static GameManager and the messages UnityPlayer recorded, then
 * builds a fresh activity; stop() tears it down. Answers are read with sent(), which first runs
 * the main looper so posted work finishes, then keeps the recorded messages for one object and
 * method in send order. nextStarted() works the same way for the next activity the game started.
 * Several tests read fixed positions in a sent() list, so the order of calls inside a test decides
 * which entry is which.
 */
package app.cache.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.BatteryManager;
import android.view.ViewGroup;

import com.game.GameActivity;
import com.talmetec.bridge.AnalyticsBridge;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;
import com.webview.WebViewActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.adapter.AdConfig;
import ad.adapter.AdManager;
import ad.adapter.SplashAdManager;
import app.binding.ServiceBindings;
import app.config.AgreementStore;
import app.server.GameServerStandIn;
import app.startup.splash.SplashActivity;

/**
 * Each job group called on GameActivity as Unity calls it: what reaches the Unity stand-in (messages are
 * "object|method|message"; the names are the hidden strings' keys) or the part the bridge hands on to.
 */
@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest {
    /**
     * Rebuilt for every test in start(). The notification test destroys it and replaces it with a
     * second activity, which stop() then unwinds.
     */
    private ActivityController<GameActivity> controller;
    private GameActivity game;

    /**
     * The shared statics are cleared before the activity is built, so whatever the new activity
     * sends or registers during setup lands in empty state.
     */
    @Before
    public void start() throws Exception {
        // a fresh bus: game activities other tests left alive would answer Unity too
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        GameServerStandIn.reset();
        GameManager.gameManager = null;
        // The list is locked while it is cleared, as sent() does while reading it, because sends
        // can come from other threads, such as the one in payFailDialogCalledFromUnitysThreadRuns.
        synchronized (UnityPlayer.sentMessages) {
            UnityPlayer.sentMessages.clear();
        }
        // Marked agreed before the activity is built, so the activity starts on the agreed path.
        AgreementStore.getInstance().setAgreed(true);
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
    }

    @After
    public void stop() {
        // Cleared so the counting hook set in refreshRunsEveryThirtySecondsAndOnRotation is not
        // called by later tests that share the static.
        ServiceBindings.refreshable = null;
        controller.pause().stop().destroy();
    }

    /** The messages GameActivity sent to one Unity object and method, in order. */
    private static List<String> sent(String object, String method) {
        // Runs queued main-looper work first, so answers posted to the main thread are in the list
        // before it is read.
        ShadowLooper.idleMainLooper();
        List<String> out = new ArrayList<>();
        synchronized (UnityPlayer.sentMessages) {
            for (String message : UnityPlayer.sentMessages) {
                // Matches the full "object|method|" prefix and strips it. For object 105 and
                // method 111 the cut is 3 + 3 + 2 separators = 8 characters, leaving for example
                // true239video_1.
                if (message.startsWith(object + "|" + method + "|")) {
                    out.add(message.substring(object.length() + method.length() + 2));
                }
            }
        }
        return out;
    }

    /**
     * Idles the main looper and takes the next activity intent the game started, or null if there
     * is none. Each call consumes one intent.
     */
    private Intent nextStarted() {
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(game).getNextStartedActivity();
    }

    @Test
    public void configNamesTheBridgeAndDeviceInfoComesBack() {
        // Sent sticky so the last battery state stays held for the activity to read afterwards.
        // Level 37 on a scale of 100 should come back as 37.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 37).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);

        assertEquals(game.getPackageName(), game.getPkgName());
        assertEquals(37, game.getCurBatteryLev());
    }

    /**
     * Registers one ad position with the AdManager singleton. The slot id is derived from the
     * type: "slot-" followed by the type value.
     */
    private static void adPosition(String name, int id, String type) {
        HashMap<String, String> p = new HashMap<>();
        p.put(AdConfig.KEY_NAME, name);
        p.put(AdConfig.KEY_ID, String.valueOf(id));
        p.put(AdConfig.KEY_TYPE, type);
        p.put(AdConfig.KEY_SLOT_ID, "slot-" + type);
        AdManager.getInstance().addConfig(new AdConfig(p));
    }

    @Test
    public void adOpensInTheAdLayerAndItsResultReachesUnity() {
        // Registered before openAd names it. The first answer on 105/111 and the result record on
        // 139/142 both carry the name video_1.
        adPosition("video_1", 7, AdConfig.VIDEO);
        game.openAd("video_1");
        // onAdStart, then AdResultCall's record
        assertEquals("true239video_1", sent("105", "111").get(0));
        assertTrue(sent("139", "142").get(0).contains("\"name\":\"video_1\""));
    }

    @Test
    public void hotSplashAfterTimeInBackground() {
        // the splash position the app ships (assets/ad_positions.json)
        controller.pause();
        // Idles one millisecond past HOT_SPLASH_INTERVAL while paused, so the time spent in the
        // background is strictly over the interval when the resume comes.
        ShadowLooper.idleMainLooper(SplashAdManager.HOT_SPLASH_INTERVAL + 1, TimeUnit.MILLISECONDS);
        controller.resume();
        // coolSplashCallUnity: name 188 type
        assertEquals("splash188splash", sent("186", "214").get(0));
    }

    @Test
    public void analyticsCallsReachTheVendorAgent() throws Exception {
        // Clears the events MobclickAgent recorded, so only this test's event is searched.
        MobclickAgent.reset();
        AnalyticsBridge bridge = AnalyticsBridge.getInstance();
        Field listeners = AnalyticsBridge.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        // Registers the vendor plugin only when no listener is present yet, so a bridge singleton
        // already set up by an earlier test does not get a second copy.
        if (((List<?>) listeners.get(bridge)).isEmpty()) {
            // the plug-in config names the vendor adapter under a hidden tag: register what it names
            Method register = AnalyticsBridge.class.getDeclaredMethod("registerPlugin", String.class, Context.class);
            register.setAccessible(true);
            register.invoke(bridge, "com.talmetec.umeng.UmengAnalytics", game);
        }
        game.TJCustomEvent("shop_open");
        boolean found = false;
        // The test passes if any recorded event has the name. Other events sent along the way are
        // ignored.
        for (MobclickAgent.Event event : MobclickAgent.events) {
            found |= "shop_open".equals(event.name);
        }
        assertTrue(found);
    }

    @Test
    public void gameAccountServerRegistersThenAnswersQueries() throws Exception {
        // This query comes before any login, so the first answer is a failed query.
        game.gameSystemQuery("s1");
        // reportUserDataCallUnity: code#0 (failed)#answer
        assertTrue(sent("158", "85").get(0).startsWith("1002#69#"));

        // Logs in with 10 as the game money. Answers accumulate, so index 1 is the login's answer
        // and index 2 is the second query's, whose account JSON follows the 1002#201# prefix.
        game.gameSystemLogin("s1", "", "", 10, 0, 0, 2, "", "", "", "");
        game.gameSystemQuery("s1");
        List<String> answers = sent("158", "85");
        assertTrue(answers.get(1).startsWith("1001#201#"));
        String query = answers.get(2);
        assertTrue(query.startsWith("1002#201#"));
        JSONObject account = new JSONObject(query.substring("1002#201#".length())).getJSONObject("account");
        assertEquals(10, account.getInt("gameMoney"));
    }

    @Test
    public void reportedUserDataIsReadBack() {
        game.reportUserData("{\"level\":3}");
        // Index 1 because one earlier answer on 158/85 comes before getReportUserData's. The
        // reported JSON comes back unchanged after the get#201# prefix.
        game.getReportUserData();
        assertEquals("get#201#{\"level\":3}", sent("158", "85").get(1));
    }

    @Test
    public void cdKeyIsUsedOnceOnly() {
        // One key is issued. The three calls are, in order, its first use, a repeat use of the
        // same key and a key never issued, and the answers are checked in that order.
        GameServerStandIn.getInstance().issueCdKey("K1", "100 gold");
        game.useCDKey("K1");
        game.useCDKey("K1");
        game.useCDKey("K2");
        // requestCDKeyCallUnity: tips, type, status joined by the hidden separators 13 and 139
        List<String> answers = sent("253", "132");
        assertEquals("100 gold13use1390", answers.get(0));
        assertEquals("already used13use1392", answers.get(1));
        assertEquals("unknown key13use1391", answers.get(2));
    }

    @Test
    public void walletPaysOutOnlyWhatWasAwarded() throws Exception {
        // Awards 100 coins, then asks for 150, which is more than held and refused. It then asks
        // for 60, which is paid and leaves 100 - 60 = 40 as the total. One answer per call gives
        // three.
        game.netCashAwardCoins(100);
        game.netCashWithDrawCoins("alipay", 150, 1.5f);
        game.netCashWithDrawCoins("alipay", 60, 0.6f);
        // requestNetCashInfoCallUnity: type 189 json 188 tips
        List<String> answers = sent("225", "180");
        assertEquals(3, answers.size());
        assertTrue(answers.get(1).startsWith("10189"));
        assertTrue(answers.get(1).endsWith("188not enough"));
        String paid = answers.get(2);
        // Cuts the 5-character prefix 10189 and the trailing 188 separator, which is followed by
        // empty tips on a paid answer, leaving only the JSON.
        JSONObject answer = new JSONObject(paid.substring("10189".length(), paid.length() - "188".length()));
        assertEquals(0, answer.getInt("status"));
        assertEquals(40, answer.getInt("total"));
    }

    @Test
    public void realNameCheckAnswersUnity() throws Exception {
        // An empty name and an empty id number are sent. The status and authStatus framing is
        // checked before the inner result.
        game.certification("", "");
        // authCertifyCallUnity: status 50 json 58 authStatus
        String answer = sent("28", "16").get(0);
        assertTrue(answer.startsWith("150{"));
        assertTrue(answer.endsWith("580"));
        // the check's own code and age: refused, no age
        JSONObject result = new JSONObject(answer.substring("150".length(), answer.length() - "580".length()));
        assertEquals(1, result.getInt("code"));
        assertEquals(-1, result.getInt("age"));
    }

    @Test
    public void privacyPagesOpenTheirOwnLinks() {
        // Each page is expected to open the AgreementStore link with its own index: 1 for the
        // privacy policy and 3 for the agreement without company. Each nextStarted() consumes one
        // intent, so the second check sees only the second page.
        game.openPrivacyPolicy();
        assertEquals(AgreementStore.getInstance().getLink(game, 1), nextStarted().getDataString());
        game.openUserAgreementNoCompany();
        assertEquals(AgreementStore.getInstance().getLink(game, 3), nextStarted().getDataString());
    }

    @Test
    public void permissionIsRequestedWithTheCodeTheActivityAnswers() {
        // The request must carry GameBridge.PERMISSION_REQUEST, so that its result is matched by
        // that code. The single permission asked for is the first one in the request.
        game.requestPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(game).getLastRequestedPermission();
        assertEquals(GameBridge.PERMISSION_REQUEST, request.requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
    }

    @Test
    public void notificationSettingsOpenAndTheStateComesBack() {
        // Opening settings starts an activity. The pause and resume then stand for coming back
        // from it, and after that resume the state is expected on 250/173.
        assertTrue(game.openNotificationSettings());
        assertNotNull(nextStarted());
        controller.pause().resume();
        // requestPushInfoCallUnity: notifications are on
        assertEquals("91", sent("250", "173").get(0));
    }

    @Test
    public void notificationShowsAtItsTimeAndAgainEachIntervalAndItsTapHandsItsDataToTheGame() throws Exception {
        HashMap<String, String> data = new HashMap<>();
        data.put("from", "energy");
        data.put("level", "12");
        // Notification 7 is due 60 seconds from now and repeats every 600 seconds. The extras map
        // is what a tap later hands to the game.
        game.notifyNotification(7, "Energy is full", System.currentTimeMillis() + 60_000L, 600, data);
        // Nothing is shown straight away, because the first show waits for the due time.
        ShadowLooper.idleMainLooper();
        android.app.NotificationManager manager = game.getSystemService(android.app.NotificationManager.class);
        assertEquals(0, Shadows.shadowOf(manager).size());
        // 61 seconds passes the 60-second due time, so the notification is posted with its text
        // and the launcher icon.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        android.app.Notification shown = Shadows.shadowOf(manager).getNotification(7);
        assertEquals("Energy is full", shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
        assertEquals(com.jh.yqmmj.mi.R.drawable.ic_launcher, shown.getSmallIcon().getResId());
        // The notification is cancelled and another 600 seconds pass. Notification 7 being posted
        // again shows that the repeat follows the interval.
        manager.cancel(7);
        ShadowLooper.idleMainLooper(600, TimeUnit.SECONDS);
        assertNotNull(Shadows.shadowOf(manager).getNotification(7));

        // the tap on a cold start: the launcher gets the notification's extras, then opens the game
        controller.pause().stop().destroy();
        // The static GameManager is cleared so the new GameActivity starts as it would on a cold
        // start.
        GameManager.gameManager = null;
        // The saved intent inside the notification's PendingIntent opens SplashActivity. The
        // intent that splash starts then builds a new GameActivity, whose launch option must hold
        // both extras.
        Intent opens = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
        Intent next = Shadows.shadowOf(Robolectric.buildActivity(SplashActivity.class, opens).setup().get()).getNextStartedActivity();
        controller = Robolectric.buildActivity(GameActivity.class, next).setup();
        JSONObject launch = new JSONObject(controller.get().getLaunchOption());
        assertEquals("energy", launch.getString("from"));
        assertEquals("12", launch.getString("level"));
    }

    @Test
    public void deepLinkNothingHandlesIsRefused() {
        // A scheme no activity handles gives 0 and starts nothing.
        assertEquals(0, game.openDeepLink("nothing-handles-this://x"));
        assertEquals(null, nextStarted());
    }

    @Test
    public void webPageOpensInTheInAppPage() {
        // The URL goes in the UrlLauncher.EXTRA_URL extra of an intent for WebViewActivity, not to
        // an outside browser.
        game.openInnerUrl("http://127.0.0.1/news");
        Intent intent = nextStarted();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1/news", intent.getStringExtra(app.ui.nav.core.intent.UrlLauncher.EXTRA_URL));
    }

    @Test
    public void remoteConfigAndUpdateAnswerUnity() {
        // Level 1 is asked for. Its answer and the update answer arrive on separate object and
        // method pairs.
        game.initGameConfig(1);
        // requestGameParamCallUnity sends isSucc: level 1's config ships in sdk_settings.properties
        assertEquals("1", sent("214", "43").get(0));
        game.getVerForNet();
        // requestApkUpdateCallUnity sends the update info
        assertTrue(sent("79", "47").get(0).contains("\"forceUpdate\":false"));
    }

    @Test
    public void questionnaireAnswered() {
        game.openQuestionnaire("q1");
        // questionnaireUnity
        assertEquals("true", sent("102", "26").get(0));
    }

    @Test
    public void deepLinkFromTheLauncherReachesTheBridge() throws Exception {
        // The intent targets the splash class named by AgreementStore. It carries a query
        // parameter in its data and a plain extra, and through newIntent both show up in the
        // launch option JSON.
        Intent link = new Intent().setClassName(game, AgreementStore.getInstance().getSplashClassName())
                .setData(Uri.parse("game://open?room=7")).putExtra("from", "push");
        controller.newIntent(link);
        JSONObject params = new JSONObject(game.getLaunchOption());
        assertEquals("7", params.getString("room"));
        assertEquals("push", params.getString("from"));
    }

    @Test
    public void keysUnlockAfterTheCountdownAndLockOnPause() {
        // Keys start locked and unlock within 7 seconds of setup.
        assertFalse(game.gameManager.getKeyEnable());
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertTrue(game.gameManager.getKeyEnable());
        // paused before the resume's unlock is due: the keys stay locked
        controller.pause().resume().pause();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(game.gameManager.getKeyEnable());
        controller.resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(game.gameManager.getKeyEnable());
    }

    @Test
    public void refreshRunsEveryThirtySecondsAndOnRotation() {
        final int[] refreshed = {0};
        // Counts calls through the static hook, which stop() clears. 31 seconds covers one
        // 30-second period, so exactly one refresh happens, and a configuration change adds one
        // more right away.
        ServiceBindings.refreshable = () -> refreshed[0]++;
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals(1, refreshed[0]);
        game.onConfigurationChanged(new Configuration());
        assertEquals(2, refreshed[0]);
    }

    @Test
    public void debugEntryIsAddedOnce() {
        // The child count must match before and after the pause and resume, so resuming adds no
        // second entry view.
        ViewGroup content = game.findViewById(android.R.id.content);
        int views = content.getChildCount();
        controller.pause().resume();
        assertEquals(views, content.getChildCount());
    }

    @Test
    public void exitEndsTheGame() {
        game.applicationExit();
        // Idles so the posted exit runs before isFinishing is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(game.isFinishing());
    }

    @Test
    public void payReachesThePayCoreAndItsAnswerReachesUnity() {
        // Fee id 6 fails, so the pay list stays empty. After login(1) and PAY_OK, orderPay(1)
        // succeeds.
        game.orderPay(6);
        // a failed order (id 6 is not in the fee table): Unity gets PayResultCallUnity's default (100), nothing is booked
        assertTrue(sent("81", "57").get(0).startsWith("100148"));
        assertEquals(0, game.GetPayList().length);
        game.login(1);
        // The answer is set back to PAY_FAILED in finally, so the static answer does not carry
        // into later tests even if a call throws.
        MiCommplatform.setPayAnswer(MiCommplatform.PAY_OK);
        try {
            game.orderPay(1);
            // a detailed order goes to the pay type it names: no channel serves 99, so the loaded one does not pay it
            game.orderPay(1, 99, "o-1", "extra", 1, "", "Gems", "mi");
        } finally {
            MiCommplatform.setPayAnswer(MiCommplatform.PAY_FAILED);
        }
        // paid: PayResultCallUnity books it
        assertEquals(3, sent("81", "57").size());
        assertEquals(1, game.GetPayList().length);
    }

    @Test
    public void loginGoesThroughTheChannelAndItsAnswerReachesUnity() {
        game.login(1);
        // loginResultCallUnity: true (the game-center stand-in signs the user in)
        assertEquals("7", sent("92", "234").get(0));
    }

    @Test
    public void bridgeSettingsShipWithTheApp() {
        assertEquals("2882303761520000001", game.getAppid());
        // The page URL from the shipped settings comes back as the next started intent's data.
        game.openActivityPage();
        assertEquals("http://127.0.0.1/activity.html", nextStarted().getDataString());
    }

    @Test
    public void weChatPreferenceWithoutItsChannelPaysThroughTheLoadedOne() {
        // Requests already on the shared MiCommplatform instance are taken as the baseline,
        // because the list is not cleared between tests.
        int asked = MiCommplatform.getInstance().payRequests.size();
        // Asking for WeChat first still leaves pay ready, and the order adds exactly one request
        // for the loaded channel.
        game.setPayWxFirst();
        assertTrue(game.isPayReady());
        game.orderPay(1);
        ShadowLooper.idleMainLooper();
        assertEquals(asked + 1, MiCommplatform.getInstance().payRequests.size());
    }

    @Test
    public void payFailDialogCalledFromUnitysThreadRuns() throws Exception {
        // The failed order gives one answer first. The dialog is then called from a plain thread,
        // as Unity's thread would call it, and any uncaught throwable is kept so the test can fail
        // on it after join().
        game.orderPay(6);
        assertEquals(1, sent("81", "57").size());
        final Throwable[] thrown = new Throwable[1];
        Thread unity = new Thread(game::showPayFailDialog);
        unity.setUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
        unity.start();
        unity.join();
        assertEquals(null, thrown[0]);
        // no other pay channel to offer: the dialog gives the failed order's result back to Unity
        assertEquals(sent("81", "57").get(0), sent("81", "57").get(1));
    }

    @Test
    public void userGameInfoIsStoredUnderTheNamesGameActivityPasses() throws Exception {
        // Logs in before reporting so the account exists. The reported fields then appear in the
        // account under username, createTime and viplevel, and index 1 is the query that follows
        // the login's answer.
        game.gameSystemLogin("s1", "", "", 10, 0, 0, 2, "", "", "", "");
        game.reportUserGameInfo("Li", "s1", 5, "2024-01-01", "2024-02-01", "gold", 7, 3, "2024-12-31");
        game.gameSystemQuery("s1");
        String query = sent("158", "85").get(1);
        JSONObject account = new JSONObject(query.substring("1002#201#".length())).getJSONObject("account");
        assertEquals("Li", account.getString("username"));
        assertEquals("2024-01-01", account.getString("createTime"));
        assertEquals(3, account.getInt("viplevel"));
    }
}
