/*
 * Static helpers that hand the AdController singleton's context to other code, read config values
 * through ConfigFileReader with that context, and load a native library by name.
 */
package com.app.bridge;

import android.content.Context;

import com.devinfo.DeviceInfo;

import app.ads.host.launch.AdController;
import ad.manager.core.ConfigFileReader;

public class NativeBridge {
	public static Context getContext() {
		return AdController.getInstance().getContext();
	}

	public static String getData(String k) {
		return ConfigFileReader.readConfig(getContext(), k);
	}
	public static void init(String path) {
		// The name is the bare library name that System.loadLibrary maps to a platform file, and
		// it throws if no such library is found.
		System.loadLibrary(path);
	}

	public static String getPid() {
		return DeviceInfo.PAgYKICfjxRyownkll();
	}
}
