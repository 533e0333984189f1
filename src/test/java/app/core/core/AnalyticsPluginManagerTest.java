/*
 * Robolectric tests of how AnalyticsPluginManager gets hold of the application and creates
 * analytics plugins from a list of class names once the agreement is accepted. Two small plugins
 * append to the shared heard log when their hooks run: ClientPlugin as an AnalyticsService and
 * CallbackPlugin as an AppInitializer. The order of the log records which hooks ran. The second
 * test resets the singleton, fills its static initClassNames list by reflection, accepts the
 * agreement dialog, and then drives activity and pay calls through the manager.
 */
package app.core.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.jh.yqmmj.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import app.analytics.core.AnalyticsService;
import app.analytics.core.AppInitializer;
import app.core.util.common.singleton.BaseSingleton;
import com.app.agreement.AgreementDialogActivity;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsPluginManagerTest {
    /**
     * Shared log written by both plugins. It is static because the manager creates the plugins
     * itself, and it is cleared with setLength(0) before checking.
     */
    static final StringBuilder heard = new StringBuilder();

    /**
     * Only init, onCreate and the three-argument pay write to the log; the other hooks are empty,
     * so the log shows exactly which calls reached this plugin.
     */
    public static class ClientPlugin extends AnalyticsService {
        @Override
        public boolean init(Context context) {
            heard.append("client-init ");
            return true;
        }

        @Override
        public void event(Context ctx, String event) {
        }

        @Override
        public void event(Context ctx, String event, HashMap<String, String> eventValue) {
        }

        @Override
        public void event(Context ctx, String event, String eventValue) {
        }

        @Override
        public void onResume(Activity activity) {
        }

        @Override
        public void onCreate(Activity activity) {
            heard.append("client-onCreate ");
        }

        @Override
        public void onPause(Activity activity) {
        }

        @Override
        public void pay(double v, double price, int count) {
            heard.append("client-pay ");
        }

        @Override
        public void pay(double v, String s, int purchaseCount, double price, int count) {
        }

        @Override
        public void onDestroy(Activity activity) {
        }

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        }
    }

    public static class CallbackPlugin extends AppInitializer {
        @Override
        public boolean init(Application application) {
            heard.append("callback-init ");
            return true;
        }
    }

    @Test
    public void appCreateStartsTheLoader() {
        // The application Robolectric created is expected to be the one the manager holds, without
        // the test attaching it.
        assertSame(RuntimeEnvironment.getApplication(), AnalyticsPluginManager.getInstance().getApplication());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void agreeingCreatesThePluginsNamedForInit() throws Exception {
        // Removes the cached singleton so getInstance() builds a fresh manager, which is then
        // attached to the application.
        BaseSingleton.Instances.getInstances().remove(AnalyticsPluginManager.class);
        AnalyticsPluginManager.getInstance().applicationAttachBaseContext(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication());
        Field field = AnalyticsPluginManager.class.getDeclaredField("initClassNames");
        field.setAccessible(true);
        List<String> names = (List<String>) field.get(null);
        names.clear();
        names.add(ClientPlugin.class.getName());
        names.add(CallbackPlugin.class.getName());
        // String is neither plugin type. The expected log has only two inits, so this name adds
        // nothing.
        names.add(String.class.getName());
        heard.setLength(0);

        AgreementDialogActivity dialog = Robolectric.buildActivity(AgreementDialogActivity.class).setup().get();
        // Clicking R.id.p0g in the agreement dialog creates the plugins; init runs once per usable
        // name, in list order.
        dialog.findViewById(R.id.p0g).performClick();
        assertEquals("client-init callback-init ", heard.toString());

        AnalyticsPluginManager.getInstance().activityOnCreate(dialog);
        // The client plugin hears onCreate and then pay after the inits. The initializer has no
        // such hooks, so it adds nothing more.
        AnalyticsPluginManager.getInstance().pay(1, 2, 3);
        assertEquals("client-init callback-init client-onCreate client-pay ", heard.toString());
        // Cleared at the end because the list is static and would carry these names into other
        // tests.
        names.clear();
    }
}
