/*
 * Runs the analytics library's jobs under Robolectric against a TrackServer made for each test,
 * and checks how far each job gets: event validation and caching, retry timing, key exchange,
 * cloud config reads, OAID lookup over bound services, the file fallback, cipher helpers, receiver
 * registration, purges and the upload back-off. setUp points AppInfo at the server, allows network
 * and clears singletons and the rate cache by reflection, so no state carries over between tests.
 * Several tests also assert that the server's request log stayed empty.
 */
package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteException;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import org.robolectric.RuntimeEnvironment;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.app.Event;
import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.crypto.SymmetricCryptoUtils;
import com.xiaomi.onetrack.db.BackgroundDispatcher;
import com.xiaomi.onetrack.db.EventCache;
import com.xiaomi.onetrack.db.EventSink;
import com.xiaomi.onetrack.db.ExpiredRecordCleaner;
import com.xiaomi.onetrack.db.LocalEventCache;
import com.xiaomi.onetrack.db.NetworkRetryHandler;
import com.xiaomi.onetrack.device.HttpClient;
import com.xiaomi.onetrack.event.ConfigEvent;
import com.xiaomi.onetrack.server.TrackServer;
import com.xiaomi.onetrack.storage.CleanupTask;
import com.xiaomi.onetrack.storage.EventDatabase;
import com.xiaomi.onetrack.storage2.UploadRateConfig;
import com.xiaomi.onetrack.storage2.CacheRecord;
import com.xiaomi.onetrack.storage2.CloudConfigStore;
import com.xiaomi.onetrack.storage2.ReportGate;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.SystemInfoUtils;
import com.xiaomi.onetrack.util.oaid.OaidProvider;
import com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService;
import com.xiaomi.onetrack.util.oaid.aidl.IIdentifierService;
import com.xiaomi.onetrack.util.oaid.aidl.IOaidService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The library's jobs run from their entries against the local server stand-in. Each hidden string
 * of the code is the obfuscator stand-in's text, so a job stops at the first SQL statement,
 * system-service name, cipher or HTTP method name it needs; the tests show where.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OneTrackJobsTest {
    /**
     * The Robolectric application, used for every init call, package manager setup and service
     * binding.
     */
    private Context context;
    /**
     * A new server per test; its request log is how the tests show that nothing was sent.
     */
    private TrackServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        AppContext.init(context, "app-1");
        server = new TrackServer();
        // Aims the library at this test's server, so any request it did make would appear in the
        // log.
        AppInfo.getInstance().setServer(server.baseUrl());
        // Network is allowed by default; keyExchange switches it off to see the gate.
        SystemInfoUtils.setNetworkAllowed(true);
        // With instance set to null, the next getInstance builds a new object, so an earlier
        // test's database or spent OAID tries do not leak into this one.
        for (Class<?> c : new Class<?>[]{EventCache.class, EventDatabase.class, OaidProvider.class}) {
            setStatic(c, "instance", null);
        }
        ((Map<?, ?>) getStatic(UploadRateConfig.class, "rateCache")).clear();
    }

    @After
    public void tearDown() {
        // Runs after each test, whether it passes or fails, so the server is always stopped.
        server.stop();
    }

    /**
     * Reads a private static field by name; it throws NoSuchFieldException if the class declares
     * no such field.
     */
    private static Object getStatic(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    /**
     * Writes a private static field; the tests use it to null singleton instances between steps.
     */
    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Waits until the background dispatcher has run everything posted before. */
    private static void drainDispatcher() throws Exception {
        FutureTask<Void> marker = new FutureTask<>(() -> { }, null);
        BackgroundDispatcher.post(marker);
        // The bounded get throws TimeoutException after five seconds, so a stuck dispatcher fails
        // the test instead of hanging it.
        marker.get(5, TimeUnit.SECONDS);
    }

    /**
     * Polls every 10 ms for up to 5 seconds and returns quietly on timeout, so callers must assert
     * the condition themselves afterwards, as the file fallback test does.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    /**
     * Builds an event as the library does: buildEvent fills the parameters from a Configuration
     * for app-1, and the Builder adds the package name, the category "game" and type 0.
     */
    private Event trackedEvent(String name) throws Exception {
        Configuration conf = new Configuration("app-1", "ad-1", "", "", OneTrack.Mode.APP, false);
        JSONObject params = Event.buildEvent(name, conf, null, JSONObject::new, false, false);
        return new Event.Builder().setEventName(name).setPackageName(context.getPackageName())
                .setCategory("game").setType(0).setExtraParams(params).build();
    }

    @Test
    public void trackAndUpload_builtEventsLackTheHiddenRequiredParametersAndAreDropped() throws Exception {
        Event first = trackedEvent("level_start");
        assertEquals("level_start", first.getExtraParams().getString(Event.EventKeys.eventNameKey));
        // isValid asks for two parameters under hidden keys that the builder does not put
        assertFalse(first.isValid());

        EventCache.init(context);
        EventCache.getInstance().enqueueInsert(first);
        // The insert runs on the background dispatcher; draining it ensures it has run before the
        // count is read.
        drainDispatcher();

        // the cache table is never made either (its CREATE statement is a hidden string), and nothing is sent
        assertThrows(SQLiteException.class, () -> EventCache.getInstance().getCount());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void urlPing_retriesThenDropsAndThePingStopsAtTheHiddenMethodName() throws Exception {
        String url = server.baseUrl() + "/ping?id=7";
        EventDatabase db = EventDatabase.getInstance();
        long now = System.currentTimeMillis();
        // Equal times with no retries yet: a retry is due. With one retry, the same instant is too
        // soon but 1000 ms later is allowed. With four retries, even 86400000 ms (a day) later is
        // refused.
        assertTrue(db.shouldRetry(now, now, 0));
        assertFalse(db.shouldRetry(now, now, 1));          // waits its back-off interval
        assertTrue(db.shouldRetry(now + 1000, now, 1));
        assertFalse(db.shouldRetry(now + 86400000L, now, 4)); // dropped after 4 retries

        // the ping's HTTP method name is hidden: the URL counts as unavailable and is not reached
        assertFalse(HttpClient.checkUrlAvailable(url));
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void keyExchange_isGatedAndStopsAtTheHiddenPublicKey() {
        SystemInfoUtils.setNetworkAllowed(false);
        // With network off, fetchConfig answers EMPTY_JSON.
        assertEquals(ConfigManager.EMPTY_JSON, ConfigManager.getInstance().fetchConfig());

        SystemInfoUtils.setNetworkAllowed(true);
        // With network on, the first id comes back empty and the report gate stays shut.
        String[] ids = ConfigManager.getInstance().getIds();
        assertEquals("", ids[0]);
        assertFalse(ReportGate.shouldReport());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void cloudConfig_readFallsBackToDefaultsWithoutBlockingTheDispatcher() throws Exception {
        // A ConfigEvent built from these arguments reports type 1.
        assertEquals(1, new ConfigEvent("click", "p", "ad", "{}").getType());

        // Times one config read on the dispatcher thread itself, where a blocking read would stall
        // every queued job; 3 is the default returned when nothing is stored.
        FutureTask<Long> onDispatcher = new FutureTask<>(() -> {
            long start = System.nanoTime();
            CloudConfigStore.getInstance().getIntConfig("ad", "click", "priority", 3);
            return TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        });
        BackgroundDispatcher.post(onDispatcher);
        // Under two seconds counts as not blocking; the ten-second bound on get keeps a hang from
        // stalling the test.
        assertTrue(onDispatcher.get(10, TimeUnit.SECONDS) < 2000);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void cloudConfig_aNestedConfigOverAStoredRecordWithoutExtrasKeepsItsOwn() throws Exception {
        // Plants a record straight into the store's private cache map by reflection.
        Field cache = CloudConfigStore.class.getDeclaredField("cache");
        cache.setAccessible(true);
        Map<String, CacheRecord> records = (Map<String, CacheRecord>) cache.get(CloudConfigStore.getInstance());
        records.put("stored-key", new CacheRecord()); // as storeAll saves it: no extras
        // mergeExtra is private and static, so it is invoked with a null target; it takes a record
        // key and the config to merge.
        Method merge = com.xiaomi.onetrack.storage2.ConfigManager.class
                .getDeclaredMethod("mergeExtra", String.class, JSONObject.class);
        merge.setAccessible(true);
        JSONObject config = new JSONObject().put("priority", 3);
        // When the stored record has no extras, the config comes back equal to the one passed in.
        assertEquals(config, merge.invoke(null, "stored-key", config));
        // setUp does not clear CloudConfigStore, so the planted record is removed here to keep
        // other tests unaffected.
        records.remove("stored-key");
    }

    /**
     * Answers every transaction with an empty exception header followed by one string, which is
     * the reply an AIDL proxy reads for a method returning String; the transaction code is
     * ignored.
     */
    private static final class IdBinder extends Binder {
        private final String id;

        IdBinder(String id) {
            this.id = id;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            reply.writeNoException();
            reply.writeString(id);
            return true;
        }
    }

    /**
     * Registers a service in package com.example.ids that resolves for the given action, and has
     * the shadow application hand back an IdBinder with this id when that component is bound.
     */
    private void addIdService(String action, String cls, String id) {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        ComponentName name = new ComponentName("com.example.ids", cls);
        pm.addServiceIfNotPresent(name);
        pm.addIntentFilterForService(name, new IntentFilter(action));
        shadowOf((Application) context).setComponentNameAndServiceForBindService(name, new IdBinder(id));
    }

    /**
     * Runs getOaid on a new thread, because the main-thread call answers empty; the ten-second
     * bound keeps a stuck bind from hanging the test.
     */
    private String oaidOffMainThread() throws Exception {
        FutureTask<String> task = new FutureTask<>(() -> OaidProvider.getInstance().getOaid(context));
        new Thread(task).start();
        return task.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void oaid_asksTheSystemServiceFirstThenTheFallbackAndGivesUpAfterThreeTries() throws Exception {
        // Robolectric then calls onServiceConnected inside bindService, so a registered service
        // answers at once.
        shadowOf((Application) context).setBindServiceCallsOnServiceConnectedDirectly(true);
        assertEquals("", OaidProvider.getInstance().getOaid(context)); // never on the main thread

        // No id service is registered yet, so each of these three lookups fails and uses up a try.
        for (int i = 0; i < 3; i++) {
            assertEquals("", oaidOffMainThread());
        }
        addIdService(IDeviceIdService.class.getName(), "FallbackService", "fallback-id");
        assertEquals("", oaidOffMainThread()); // three tries are spent

        // A new provider has its tries back and now finds the fallback service.
        setStatic(OaidProvider.class, "instance", null);
        assertEquals("fallback-id", oaidOffMainThread());

        setStatic(OaidProvider.class, "instance", null);
        // With both services registered, the system service's id is returned instead of the
        // fallback's.
        addIdService(IOaidService.class.getName(), "SystemService", "system-id");
        assertEquals("system-id", oaidOffMainThread());

        // on the vendor's own system its id service is asked before the others
        setStatic(OaidProvider.class, "instance", null);
        addIdService(IIdentifierService.class.getName(), "VendorService", "vendor-id");
        // With this property overridden, vendor-id is returned although the other two services are
        // still registered.
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V14");
        assertEquals("vendor-id", oaidOffMainThread());

        // a service that binds but sends no binder in time is let go again
        setStatic(OaidProvider.class, "instance", null);
        // Bound services no longer get onServiceConnected, so no binder arrives.
        shadowOf((Application) context).setBindServiceCallsOnServiceConnectedDirectly(false);
        assertEquals("", oaidOffMainThread());
        assertTrue(shadowOf((Application) context).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void oaid_theFallbackServiceIsAskedItsTrackingFlagByItsOwnCode() {
        // Wraps an anonymous binder in the proxy to see which transaction codes it sends: code 1
        // is answered with the id, and any other code with an int.
        IDeviceIdService service = new IDeviceIdService.Proxy(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                if (code == 1) {
                    reply.writeString("fallback-id");
                } else {
                    reply.writeInt(0); // tracking enabled
                }
                return true;
            }
        });
        assertEquals("fallback-id", service.getOaid());
        // This passes only if isTrackingEnabled sends a code other than 1 and reads the int 0 as
        // true.
        assertTrue(service.isTrackingEnabled());
    }

    @Test
    public void fileFallback_writeStopsAtTheHiddenCipherAndReplayFindsNothing() throws Exception {
        // The cache directory comes from a private static method, read by reflection.
        Method cacheDir = LocalEventCache.class.getDeclaredMethod("getCacheDirPath");
        cacheDir.setAccessible(true);
        File dir = new File((String) cacheDir.invoke(null));
        // The record is written off the calling thread, so the test waits for exactly one file to
        // appear.
        LocalEventCache.enqueueRecord("level_start", "{}");
        waitFor(() -> dir.listFiles() != null && dir.listFiles().length == 1);
        File file = dir.listFiles()[0];
        // The file is created but holds no bytes, because the cipher fails before anything is
        // written.
        assertEquals(0, file.length());

        List<String> replayed = new ArrayList<>();
        // upload deletes the file even though no record could be read back, and its callback never
        // runs.
        LocalEventCache.upload((name, data) -> replayed.add(name));
        waitFor(() -> !file.exists());
        assertFalse(file.exists());
        assertTrue(replayed.isEmpty());
    }

    @Test
    public void symmetricCrypto_aFailedCipherGivesAnEmptyText() {
        // the cipher name is hidden, so each cipher call fails as with a wrong key
        assertEquals("", SymmetricCryptoUtils.encryptBase64("level_start", "0123456789abcdef"));
        assertEquals("", SymmetricCryptoUtils.encryptToHex("level_start", "0123456789abcdef"));
        assertEquals("", SymmetricCryptoUtils.decryptBase64("AAAAAAAA", "0123456789abcdef"));
        assertEquals("", SymmetricCryptoUtils.decryptHex("00ff", "0123456789abcdef"));
    }

    @Test
    public void receivers_theUploadReceiverIsRegisteredOnceAndExported() {
        // The second init checks that a repeated call adds no second receiver.
        EventCache.init(context);
        EventCache.init(context);
        List<ShadowApplication.Wrapper> sinks = new ArrayList<>();
        // Only receivers of type EventSink are counted; any others the app registers are ignored.
        for (ShadowApplication.Wrapper w : shadowOf((Application) context).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof EventSink) {
                sinks.add(w);
            }
        }
        assertEquals(1, sinks.size());
        // Masking tests the exported bit alone, whatever other flags were passed.
        assertEquals(Context.RECEIVER_EXPORTED, sinks.get(0).flags & Context.RECEIVER_EXPORTED);
    }

    @Test
    public void housekeeping_bothPurgesRunAndLeaveTheUploadGateAlone() {
        // The gate starts as non-empty, so a purge that marked it empty would show in the
        // assertion.
        ReportGate.setCacheEmpty(false);
        EventCache.init(context);
        // Both cleanups are run synchronously through run(), not posted to the dispatcher.
        new ExpiredRecordCleaner(EventCache.getInstance()).run();
        new CleanupTask(EventDatabase.getInstance()).run();
        assertFalse(ReportGate.isCacheEmpty());
    }

    @Test
    public void uploadFailure_backOffHoldsNewUploadsAndUploadsNeedAKey() {
        // The handler is bound to the main looper, so the shadow looper decides when its messages
        // run.
        NetworkRetryHandler handler = new NetworkRetryHandler(Looper.getMainLooper());
        // Message 1000 is queued ten seconds out as the pending retry.
        handler.sendEmptyMessageDelayed(1000, 10000);
        handler.scheduleMessage(0, false);
        assertFalse(handler.hasMessages(0)); // a pending retry holds new uploads back

        handler.removeMessages(1000);
        // With the retry removed, scheduling queues the upload message 0.
        handler.scheduleMessage(0, false);
        assertTrue(handler.hasMessages(0));
        // Advancing the clock two seconds delivers the queued upload message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // without an upload key nothing is read or sent, and no retry is planned
        assertFalse(handler.hasMessages(1000));
        assertTrue(server.requests().isEmpty());
    }
}
