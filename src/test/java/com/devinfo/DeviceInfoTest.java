/*
 * Checks DeviceInfo, DeviceUtils, ExtraInfo, NativeBridge and PrefsReader against Robolectric's
 * application, its connectivity shadow and its system property shadow. Before every test, setUp
 * attaches the AdController and initialises PreferenceStore with the application, because the
 * static getters and setters below are called without a context.
 */
package com.devinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;

import com.prefs.PrefsReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemProperties;

import ad.manager.core.PreferenceStore;
import app.ads.host.launch.AdController;

import static org.robolectric.Shadows.shadowOf;

/** Device and app info as the bridge, stats and the debug settings page ask for it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdController.getInstance().attach(app, app);
        PreferenceStore.init(app);
    }

    @Test
    public void collectsIdsNetworkAndVersion() {
        String installId = DeviceInfo.getInstallId();
        assertFalse(installId.isEmpty());
        assertEquals(installId, ExtraInfo.getInstallId());
        // The token must be a value distinct from the install id.
        assertNotEquals(installId, DeviceInfo.getOrCreateToken());
        assertEquals(app.getPackageName(), DeviceUtils.getPackageName());
        assertEquals(String.valueOf(android.os.Process.myPid()), com.app.bridge.NativeBridge.getPid());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active, connected mobile network is reported as network type 2.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(2, DeviceUtils.getNetworkType());
        // With no active network the type is 0; DeviceUtils is checked on the connected case and
        // DeviceInfo on this one.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, DeviceInfo.getNetworkType());
    }

    @Test
    public void settingsPageReadsBackWhatItStored() {
        DeviceInfo.setStoredHost("host.example");
        DeviceInfo.setStoredVpnConnected("vpn-on");
        DeviceInfo.setStoredAdMode(1);
        assertEquals("host.example", DeviceInfo.getStoredHost());
        assertEquals("vpn-on", DeviceInfo.getVpnConnected());
        // The stored VPN value reads back the same through both the DeviceInfo getter and
        // DeviceUtils.getStoredSettingD.
        assertEquals("vpn-on", DeviceUtils.getStoredSettingD());
        assertEquals(1, DeviceInfo.getStoredAdMode());
    }

    @Test
    public void prefsReaderReadsSystemProperties() {
        // override makes the system property readable without a device.
        ShadowSystemProperties.override("ro.test.region", "CN");
        assertEquals("CN", PrefsReader.readString("ro.test.region"));
        // A property that was never set reads as the empty string, not null.
        assertEquals("", PrefsReader.readValue("ro.test.missing"));
    }
}
