/*
 * Each test seeds the "versions" list, calls getVerForNet on a freshly set-up GameActivity and
 * idles the main looper so that posted results reach the UI. With a newer forced release, a dialog
 * opens whose left button first downloads the APK from a local HTTP server. Once that button
 * carries the file path as its tag, the same button starts the installer. Before agreement, or
 * with no newer release, no dialog appears. Setup resets shared singletons and the recorded Unity
 * messages so that tests do not see each other's state.
 */
package app.ui.nav.core.params.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.GameActivity;
import com.jh.yqmmj.mi.R;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import app.cache.entry.GameManager;
import app.config.AgreementStore;
import app.server.GameServerStandIn;
import app.sync.task.TaskWorkerTest;

/** The update check as Unity starts it on GameActivity (getVerForNet), against the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /**
     * A local HTTP server from TaskWorkerTest that serves the APK bytes; stop shuts it down so
     * that its port is freed after each test.
     */
    private HttpServer server;
    private String apkUrl;
    private ActivityController<GameActivity> controller;
    private GameActivity game;

    @Before
    public void start() throws Exception {
        TaskWorkerTest.freshStart();
        server = TaskWorkerTest.serve(new AtomicInteger());
        // The URL is built from the port the server actually bound, so a release entry that uses
        // it points at this server.
        apkUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
        GameServerStandIn.reset();
        GameManager.gameManager = null;
        // Every access to sentMessages in this class takes its lock, here as well as when it is
        // read.
        synchronized (UnityPlayer.sentMessages) {
            UnityPlayer.sentMessages.clear();
        }
        // Agreement is set before the activity is built, so setup does not start the agreement
        // screen, which GameActivity does while consent is missing.
        AgreementStore.getInstance().setAgreed(true);
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
    }

    @After
    public void stop() {
        // Takes the activity through the rest of its lifecycle so it does not outlive the test.
        controller.pause().stop().destroy();
        server.stop(0);
    }

    @Test
    public void forcedUpdateDownloadsThenInstalls() throws Exception {
        GameServerStandIn.getInstance().append("versions",
                new JSONObject().put("version", "99.0").put("message", "Fixes").put("url", apkUrl).put("force", true));
        game.getVerForNet();
        // Idling runs whatever the check posted to the main thread, so the dialog exists when it
        // is looked up.
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Fixes", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        TextView left = dialog.findViewById(R.id.tv_left_btn);
        ProgressBar bar = dialog.findViewById(R.id.tv_bar);
        left.performClick();
        // The download runs off the main thread; the loop idles the looper every 20 ms until the
        // button's tag holds the path or 15 seconds pass.
        long end = System.currentTimeMillis() + 15000;
        while (left.getTag() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // the finished download's path
        String path = (String) left.getTag();
        // The file length is compared with TaskWorkerTest.APK, the bytes the server sends, so a
        // short download fails here.
        assertEquals(TaskWorkerTest.APK.length, new File(path).length());
        assertEquals(100, bar.getProgress());

        // The second click on the same button, now tagged with the path, installs instead of
        // downloading again.
        left.performClick();
        Intent install = Shadows.shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // the installer gets the file through the app's FileProvider: a file:// address may not leave the app
        assertEquals("content", install.getData().getScheme());
        assertEquals(new File(path).getName(), install.getData().getLastPathSegment());
    }

    @Test
    public void beforeThePrivacyAgreementNoDialogGivesIt() throws Exception {
        GameServerStandIn.getInstance().append("versions",
                new JSONObject().put("version", "99.0").put("url", apkUrl).put("force", true));
        // Consent is withdrawn after setup, so the check runs in the not-agreed state.
        AgreementStore.getInstance().setAgreed(false);
        game.getVerForNet();
        ShadowLooper.idleMainLooper();

        assertNull(ShadowDialog.getLatestDialog());
        // Also shows that the check itself did not record consent.
        assertFalse(AgreementStore.getInstance().isAgreed());
    }

    @Test
    public void noNewerReleaseShowsNothing() throws Exception {
        // A release with version "0.0" must not be offered, so the tests also cover a version that
        // is not newer.
        GameServerStandIn.getInstance().append("versions", new JSONObject().put("version", "0.0").put("url", apkUrl));
        game.getVerForNet();
        ShadowLooper.idleMainLooper();

        assertNull(ShadowDialog.getLatestDialog());
        synchronized (UnityPlayer.sentMessages) {
            // The Unity messages are checked in their string form: a status of 0 must be present
            // and a status of 1 absent.
            assertTrue(UnityPlayer.sentMessages.toString().contains("\"status\":0"));
            assertFalse(UnityPlayer.sentMessages.toString().contains("\"status\":1"));
        }
    }
}
