/*
 * Robolectric tests for the native ad path. A generated PNG is served from a local HTTP server, a
 * native position that points at it is opened through AdManager, and the tests wait for the view
 * to be attached, click it and close it. Events arrive through the default EventBus as JsonRecord
 * and EventPayload and are checked by count and code. Other tests build the card and banner views
 * directly and call ImageLoader with an address the request cannot use.
 */
package app.ad.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.adapter.AdConfig;
import ad.adapter.AdManager;
import ad.adapter.NativeAdBridge;
import ad.nativeui.overlay.NativeAdBannerView;
import ad.nativeui.overlay.NativeAdCardView;
import ad.nativeui.overlay.NativeAdTemplateView;
import ad.sdk.ads.widget.FeeInfo;
import ads.widget.AdData;
import app.cache.entry.EventPayload;
import app.cache.entry.JsonRecord;
import app.imageloader.ImageLoader;

@RunWith(RobolectricTestRunner.class)
public class NativeAdAgentTest {
    private final List<JsonRecord> records = new ArrayList<>();
    private final List<EventPayload> payloads = new ArrayList<>();
    private HttpServer server;
    private Activity activity;

    @Subscribe
    public void onRecord(JsonRecord record) {
        records.add(record);
    }

    @Subscribe
    public void onPayload(EventPayload payload) {
        payloads.add(payload);
    }

    @Before
    public void setUp() throws Exception {
        EventBus.getDefault().register(this);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the ad's image (over 80 KB, so the loader decodes it in memory), served on this machine
        Bitmap bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        // The seed keeps the image the same across runs; the opaque alpha from Color.BLACK stops
        // the noise from being stored as transparent.
        java.util.Random random = new java.util.Random(1);
        for (int x = 0; x < 256; x++) {
            for (int y = 0; y < 256; y++) {
                bitmap.setPixel(x, y, random.nextInt() | Color.BLACK);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        // Port 0 picks a free port; each test reads it back to build its URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad.png", exchange -> {
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // The server is stopped after every test because setUp starts a new one each time.
        server.stop(0);
    }

    /**
     * The image key is left out when null, so material can be built with no network image.
     */
    private AdConfig position(String name, int id, String type, String image) {
        HashMap<String, String> p = new HashMap<>();
        p.put(AdConfig.KEY_NAME, name);
        p.put(AdConfig.KEY_ID, String.valueOf(id));
        p.put(AdConfig.KEY_TYPE, type);
        p.put(AdConfig.KEY_AD_TYPE, "1");
        p.put(NativeAdAgent.KEY_TITLE, "t");
        if (image != null) {
            p.put(NativeAdAgent.KEY_IMAGE_URL, image);
        }
        AdConfig config = new AdConfig(p);
        AdManager.getInstance().addConfig(config);
        return config;
    }

    /**
     * Polls for up to about 5 s (100 rounds of idle plus 50 ms) and only accepts a view that is
     * attached to a parent; on timeout it returns null, which the load-error test relies on.
     */
    private NativeAdTemplateView waitForView(AdConfig config) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            NativeAdTemplateView view = (NativeAdTemplateView) NativeAdBridge.getInstance().nativeApi.getBaseNativeViewById(config.getId());
            if (view != null && view.getParent() != null) {
                return view;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Depth-first: returns the view itself when it has a click listener, otherwise the first such
     * descendant, or null when there is none.
     */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private JsonRecord record(int count) {
        for (JsonRecord r : records) {
            if (r.getCount() == count) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void nativeAdShowsItsImageIsClickedAndCloses() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad.png";
        AdConfig config = position("native_1", 21, AdConfig.NATIVE, url);
        assertTrue(AdManager.getInstance().openAd("native_1"));
        NativeAdTemplateView view = waitForView(config);
        assertNotNull("the native view is put on the activity", view);
        assertEquals(activity.findViewById(android.R.id.content), view.getParent());
        // The show payload has code 20; the last payload after the close must be 21.
        assertEquals(20, payloads.get(0).getCode());

        clickable(view).performClick();
        // The click record carries the position name.
        assertEquals("native_1", record(AdConfig.EVENT_CLICK).getName());

        AdManager.getInstance().closeAd("native_1");
        // closeAd detaches the view at once and posts a result with status 0.
        assertNull(view.getParent());
        assertEquals(0, record(AdConfig.EVENT_RESULT).getStatus());
        assertEquals(21, payloads.get(payloads.size() - 1).getCode());
    }

    @Test
    public void nativeViewsLayOutTheirMaterialAndGiveBackTheParentsWidth() {
        AdData data = new AdData(activity, position("card_1", 25, AdConfig.NATIVE, null));
        data.setContext("title");
        data.setDescription("desc");
        data.setActionText("go");
        NativeAdCardView card = new NativeAdCardView(activity, data);
        // The text passed to setContext is expected to appear in the title view.
        assertEquals("title", card.titleView.getText().toString());
        assertEquals("desc", card.descView.getText().toString());
        assertEquals("go", card.downloadButton.getText().toString());

        ViewGroup content = activity.findViewById(android.R.id.content);
        // Read before a banner view is created and closed, so the check shows that the close
        // leaves the parent's width as it was.
        int width = content.getLayoutParams().width;
        new NativeAdBannerView(activity, new AdData(activity, data.getConfig())).close();
        assertEquals(width, content.getLayoutParams().width);
        new FeeInfo().reset(); // material made without a position
    }

    @Test
    public void imageLoadErrorEndsWithoutAView() throws Exception {
        // No context on the server matches this path, so the request gets a 404, the image load
        // fails and no view is ever attached.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/missing.png";
        AdConfig config = position("inter_2", 23, AdConfig.INTERSTITIAL, url);
        AdManager.getInstance().openAd("inter_2");
        assertNull(waitForView(config));
    }

    @Test
    public void imageAddressTheRequestRejectsAnswersItsCallback() {
        final List<String> errors = new ArrayList<>();
        // A bare name with no scheme or host can't be requested, and the error callback must fire
        // once with the address as it was given.
        ImageLoader.getSharedInstance().load(activity, "ad.png", new ImageLoader.ImageCallback() {
            public void onError(String url, String error) {
                errors.add(url);
            }

            public void onSuccess(String url, Bitmap bitmap) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Collections.singletonList("ad.png"), errors);
    }
}
