/*
 * Builds SplashActivity, then repeatedly takes the next intent the shown activity started and
 * builds that activity from it, idling the main looper after each so posted starts are recorded.
 * The walk ends after five hops, on an intent with no component, or on a class missing from the
 * build. The last activity built is then printed with its view tree and the collected Unity
 * messages.
 */
package run;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.game.GameActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.startup.splash.SplashActivity;

/**
 * Starts the app on Robolectric's host as Android does (README: the start command):
 * MainApplication, then the launcher, then each activity it starts; prints the activity shown,
 * its view tree and every message sent to Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void start() {
        Activity shown = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs posted start-up work so that an activity started from it is recorded before the
        // loop reads it.
        ShadowLooper.idleMainLooper();
        Intent next;
        // The class to build is taken from the component, so an intent without one ends the walk.
        for (int step = 0; step < 5 && (next = Shadows.shadowOf(shown).getNextStartedActivity()) != null
                && next.getComponent() != null; step++) {
            System.out.println("started: " + next.getComponent().getClassName());
            try {
                // asSubclass throws ClassCastException if the named class is not an Activity, and
                // that exception is not caught here.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                shown = Robolectric.buildActivity(type, next).setup().get();
                ShadowLooper.idleMainLooper();
                if (shown instanceof GameActivity) {
                    // one call as Unity makes it: the answer comes back through the bridge (below)
                    ((GameActivity) shown).getVerForNet();
                }
            } catch (ClassNotFoundException e) {
                System.out.println("not in the build: " + next.getComponent().getClassName());
                // The walk stops and the last activity built stays as the one shown.
                break;
            }
        }
        System.out.println("activity shown: " + shown.getClass().getName());
        print(shown.getWindow().getDecorView(), "");
        // Holds the list's lock while iterating, so code that also locks it cannot add a message
        // midway.
        synchronized (UnityPlayer.sentMessages) {
            for (String message : UnityPlayer.sentMessages) {
                System.out.println("sent to Unity: " + message);
            }
        }
    }

    private static void print(View view, String indent) {
        // Ids are printed in hex; a view with no id prints none.
        String id = view.getId() == View.NO_ID ? "" : " #" + Integer.toHexString(view.getId());
        System.out.println(indent + view.getClass().getName() + id
                + " " + view.getWidth() + "x" + view.getHeight()
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        // Recurses into each child two spaces deeper, so nesting shows as indentation.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
