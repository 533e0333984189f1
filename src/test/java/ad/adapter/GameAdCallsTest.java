/*
 * Robolectric tests that call GameActivity's Unity-facing methods and read back the messages
 * stored in UnityPlayer.sentMessages. Each message is "object|method|body"; sent() idles the main
 * looper, filters by the object and method prefix, and returns the bodies. Result bodies are JSON,
 * and resultStatus() finds the status for one position name. The message list is static, so it is
 * cleared before each test and after the warm-up in some tests, and every access locks it.
 */
package ad.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.game.GameActivity;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import ad.manager.core.PreferenceStore;
import app.ads.report.AdReporter;
import app.config.AgreementStore;
import app.core.util.util.settings.SettingsFacade;

/**
 * Each ad kind opened on GameActivity as Unity calls it: the stand-in SDK's callbacks come back as the
 * Unity messages GameActivity sends (object|method|message, names are the hidden strings' keys):
 * 86|6 AdClickedCall, 139|142 AdResultCall's record, 105|111 onAdStart, 220|60 msgAdResultCall.
 */
@RunWith(RobolectricTestRunner.class)
public class GameAdCallsTest {
    private ActivityController<GameActivity> controller;
    private GameActivity game;

    @Before
    public void start() {
        // Cleared under the same lock that the readers take.
        synchronized (UnityPlayer.sentMessages) {
            UnityPlayer.sentMessages.clear();
        }
        // Set before the activity is built, so its setup runs with the agreement already accepted.
        AgreementStore.getInstance().setAgreed(true);
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    /**
     * The +2 skips both separators: for object "105" and method "111", "105|111|abc" gives "abc".
     */
    private static List<String> sent(String object, String method) {
        ShadowLooper.idleMainLooper();
        List<String> out = new ArrayList<>();
        synchronized (UnityPlayer.sentMessages) {
            for (String message : UnityPlayer.sentMessages) {
                if (message.startsWith(object + "|" + method + "|")) {
                    out.add(message.substring(object.length() + method.length() + 2));
                }
            }
        }
        return out;
    }

    /**
     * Idles first so messages still queued are recorded and then dropped, leaving only those from
     * the next call.
     */
    private static void clearSent() {
        ShadowLooper.idleMainLooper();
        synchronized (UnityPlayer.sentMessages) {
            UnityPlayer.sentMessages.clear();
        }
    }

    /**
     * Returns -1 when no result for the name exists, which tells "no result" apart from 0 and 1.
     */
    private static int resultStatus(String name) throws Exception {
        for (String record : sent("139", "142")) {
            JSONObject json = new JSONObject(record);
            if (name.equals(json.getString("name"))) {
                return json.getInt("status");
            }
        }
        return -1;
    }

    @Test
    public void bannerFromUnityIsShownClickedAndClosed() throws Exception {
        AdManager.getInstance().loadConfigs("[{\"name\":\"banner_g\",\"id\":\"41\",\"type\":\"banner\",\"slot_id\":\"b1\"}]");
        game.openAd("banner_g");
        // The first start message must match this exact string as it stands.
        assertEquals("true239banner_g", sent("105", "111").get(0));
        assertEquals("banner_g", sent("86", "6").get(0));
        assertEquals(0, resultStatus("banner_g"));
    }

    @Test
    public void rewardedVideoClosedBeforeTheRewardIsAFailedResult() throws Exception {
        AdManager.getInstance().loadConfigs("[{\"name\":\"video_g\",\"id\":\"42\",\"type\":\"video\",\"slot_id\":\"v1\"}]");
        // The activity is finished before the open, so the video closes without a reward and fails
        // with 1.
        game.finish();
        game.openAd("video_g");
        assertEquals(1, resultStatus("video_g"));
    }

    @Test
    public void interstitialWithNoFillIsAFailedResult() throws Exception {
        // This position has no slot id, so it gets no fill, fails, and sends no start message.
        AdManager.getInstance().loadConfigs("[{\"name\":\"inter_g\",\"id\":\"43\",\"type\":\"interstitial\"}]");
        game.openAd("inter_g");
        assertEquals(1, resultStatus("inter_g"));
        assertTrue(sent("105", "111").isEmpty());
    }

    @Test
    public void nativeAdFromUnityShowsAndItsCloseReachesUnity() throws Exception {
        // A seeded random fill gives the same noisy image on every run; OR with Color.BLACK sets
        // the alpha to 0xFF, so every pixel is opaque.
        Bitmap bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        Random random = new Random(2);
        for (int x = 0; x < 256; x++) {
            for (int y = 0; y < 256; y++) {
                bitmap.setPixel(x, y, random.nextInt() | Color.BLACK);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        // Port 0 lets the system choose a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/n.png", exchange -> {
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/n.png";
            AdManager.getInstance().loadConfigs("[{\"name\":\"native_g\",\"id\":\"44\",\"type\":\"native\",\"ad_type\":\"1\","
                    + "\"title\":\"t\",\"image_url\":\"" + url + "\"}]");
            game.openYsAd("native_g", 1, 40, 12, 0);
            // The image is fetched off the main thread, so this polls up to 100 times at 50 ms
            // each (about 5 s) for the start message.
            for (int i = 0; i < 100 && sent("105", "111").isEmpty(); i++) {
                Thread.sleep(50);
            }
            assertEquals("true239native_g", sent("105", "111").get(0));
            // Closing must send the close message with the name and a result with status 0.
            game.closeAd("native_g");
            assertEquals("native_g", sent("220", "60").get(0));
            assertEquals(0, resultStatus("native_g"));
        } finally {
            // Stopped in finally, so a failed assertion still frees the port.
            server.stop(0);
        }
    }

    @Test
    public void appVideoPositionIsReadyOnceLoadedAndAgainAfterItCloses() throws Exception {
        // The app defines its own "video" position and loads it at startup; idling lets that load
        // finish before the first readiness check.
        ShadowLooper.idleMainLooper();
        assertTrue(game.isAdReady("video"));
        game.openAd("video");
        assertEquals(0, resultStatus("video"));
        assertTrue(game.isAdReady("video"));
    }

    @Test
    public void videoLimitFromTheSettingsStopsTheOpen() throws Exception {
        int limit = Integer.parseInt(SettingsFacade.getInstance().getString(AdManager.KEY_VIDEO_LIMIT));
        assertTrue(limit > 0);
        int shownToday = AdReporter.getVideoShowCountToday();
        // Remaining opens equal the setting minus today's count: a limit of 5 with 2 shown gives
        // 3.
        assertEquals(limit - shownToday, game.getVideoLimitOpenNum());
        try {
            // Stops at the limit or as soon as nothing remains, so for the example above it runs 3
            // opens.
            for (int i = 0; i < limit && game.getVideoLimitOpenNum() > 0; i++) {
                game.openAd("video");
                ShadowLooper.idleMainLooper();
            }
            assertEquals(0, game.getVideoLimitOpenNum());
            // Cleared so the checks below see only the over-limit open, which must fail without a
            // start message.
            clearSent();
            game.openAd("video");
            assertEquals(1, resultStatus("video"));
            assertTrue(sent("105", "111").isEmpty());
        } finally {
            // today's count is kept in the app's store across tests: put it back for the others
            PreferenceStore.putInt("ad_video_count", shownToday);
        }
    }

    @Test
    public void hiddenAdsAnswerTheOpenWithAFailedResult() throws Exception {
        AdManager.getInstance().loadConfigs("[{\"name\":\"banner_h\",\"id\":\"45\",\"type\":\"banner\",\"slot_id\":\"b1\"}]");
        // While the flag is 1, positions report not ready and opens fail; it is reset in finally
        // because it is kept on the shared manager.
        game.setHideAdFlag(1);
        try {
            assertFalse(game.isAdReady("banner_h"));
            game.openAd("banner_h");
            assertEquals(1, resultStatus("banner_h"));
            assertTrue(sent("105", "111").isEmpty());
        } finally {
            game.setHideAdFlag(0);
        }
    }

    @Test
    public void splashWithNoFillEndsForTheOpenedPosition() throws Exception {
        AdManager.getInstance().loadConfigs("[{\"name\":\"splash_e\",\"id\":\"46\",\"type\":\"splash\",\"slot_id\":\"\"}]");
        // Cleared first so that the single expected splash message comes only from this open.
        clearSent();
        game.openAd("splash_e");
        assertEquals(1, resultStatus("splash_e"));
        // 186|214 coolSplashCallUnity: position name, key 188, type
        assertEquals(Collections.singletonList("splash_e188splash"), sent("186", "214"));
    }
}
