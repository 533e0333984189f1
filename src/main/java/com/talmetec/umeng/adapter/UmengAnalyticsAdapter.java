/*
 * Adapts the analytics service contract to the Umeng SDK, and only init, the map-based event
 * overload and the two pay overloads do any work. Init logs and starts the stats SDK. A map-based
 * event is resolved against six known ids to a suffix, and its attributes are copied with some
 * values turned into integers. Device identifiers and common parameters are then added, and the
 * event is sent under either its raw id or a name composed from attribute values and the suffix.
 */
package com.talmetec.umeng.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.devinfo.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import ad.manager.core.LogUtils;
import app.analytics.core.AnalyticsService;
import app.analytics.stats.UmengStats;

public class UmengAnalyticsAdapter extends AnalyticsService {

	private static final String tag = null;

	/**
	 * The lifecycle hooks, the activity-result hook and the two simpler event overloads are empty,
	 * so calls to them have no effect here.
	 */
	@Override
	public void onCreate(Activity activity) {

	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void onResume(Activity activity) {

	}

	@Override
	public void onDestroy(Activity activity) {

	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

	}

	@Override
	public boolean init(Context context) {
		LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{},200), HexDecryptUtils.decrypt(new byte[]{},94));
		UmengStats.initSdk(context);
		// The method returns true without checking whether the stats SDK actually initialized.
		return true;
	}

	@Override
	public void event(Context context, String eventId) {

	}

	@Override
	public void event(Context context, String eventId, String value) {

	}

	@Override
	public void event(Context context, String eventId, HashMap<String, String> map) {
		LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{},168), Base64DecryptUtils.decrypt(new byte[]{},67)+eventId);
		HashMap<String, Object> hashMap = new HashMap<>();
		// An empty suffix means the id matched none of the six known ids. It later selects the
		// plain naming path; eventId and map must be non-null, or equals and keySet throw.
		String eventSuffix = "";
		if(eventId.equals(HexDecryptUtils.decrypt(new byte[]{},69))) {
			eventSuffix = HexDecryptUtils.decrypt(new byte[]{},15);
		}else if(eventId.equals(HexDecryptUtils.decrypt(new byte[]{},123))) {
			eventSuffix = Base64DecryptUtils.decrypt(new byte[]{},107);
		}else if(eventId.equals(Base64DecryptUtils.decrypt(new byte[]{},223))) {
			eventSuffix = HexDecryptUtils.decrypt(new byte[]{},205);
		}else if(eventId.equals(Base64DecryptUtils.decrypt(new byte[]{},79))) {
			eventSuffix = HexDecryptUtils.decrypt(new byte[]{},180);
		}else if(eventId.equals(Base64DecryptUtils.decrypt(new byte[]{},96))) {
			eventSuffix = Base64DecryptUtils.decrypt(new byte[]{},10);
		}else if(eventId.equals(Base64DecryptUtils.decrypt(new byte[]{},226))) {
			eventSuffix = HexDecryptUtils.decrypt(new byte[]{},96);
		}

		// Copies caller attributes into an Object-valued map, skipping one reserved key. For keys
		// containing a marker substring, a non-empty value such as "42" becomes Integer 42, while
		// "4x" fails to parse and stays a string.
		for(String key : map.keySet()){
			if(Base64DecryptUtils.decrypt(new byte[]{},168).equals(key)){
				continue;
			}else{
				String value = map.get(key);
				if(key.contains(HexDecryptUtils.decrypt(new byte[]{},50))&&!TextUtils.isEmpty(value)){
					try {
						hashMap.put(key,Integer.valueOf(value));
					} catch (Exception e) {
						hashMap.put(key,value);
					}
				}else{
					hashMap.put(key,value);
				}
			}
		}
		// Device identifiers are added after the caller's attributes, so they would overwrite a
		// caller entry under the same key. The last two are added only when non-empty.
		hashMap.put(Base64DecryptUtils.decrypt(new byte[]{},8),DeviceInfo.getInstallId());
		hashMap.put(HexDecryptUtils.decrypt(new byte[]{},145),DeviceInfo.buildDeviceIdA());
		hashMap.put(Base64DecryptUtils.decrypt(new byte[]{},129),DeviceInfo.buildDeviceIdB());
		if(!TextUtils.isEmpty(DeviceInfo.getStoredOrFallback())){
			hashMap.put(HexDecryptUtils.decrypt(new byte[]{},133),DeviceInfo.getStoredOrFallback());
		}
		if(!TextUtils.isEmpty(DeviceInfo.getStoredSettingC())){
			hashMap.put(HexDecryptUtils.decrypt(new byte[]{},148),DeviceInfo.getStoredSettingC());
		}
		LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{},118),HexDecryptUtils.decrypt(new byte[]{},251)+eventId+Base64DecryptUtils.decrypt(new byte[]{},114)+eventSuffix+Base64DecryptUtils.decrypt(new byte[]{},228)+hashMap.toString());
		// The map is replaced by the result of withCommonParams, so the debug log above does not
		// show what that call adds.
		hashMap = UmengStats.withCommonParams(hashMap);
		// With a suffix, the event name joins values taken from the caller's map with the suffix.
		// Three ids also send an extra event first, so they produce two events; without a suffix
		// the raw id is the name.
		if(eventSuffix.length()>0) {
			if(eventId.equals(HexDecryptUtils.decrypt(new byte[]{},178))
					||eventId.equals(Base64DecryptUtils.decrypt(new byte[]{},241))
					||eventId.equals(Base64DecryptUtils.decrypt(new byte[]{},232))){
				MobclickAgent.onEventObject(context,HexDecryptUtils.decrypt(new byte[]{},145)+map.get(HexDecryptUtils.decrypt(new byte[]{},241))+HexDecryptUtils.decrypt(new byte[]{},153)+eventSuffix,hashMap);
			}
			// A missing attribute makes apkId null, which then appears as "null" in the name. When
			// the suffix contains a marker, a fixed value replaces apkId instead.
			String apkId = map.get(HexDecryptUtils.decrypt(new byte[]{},203));
			if(eventSuffix.contains(HexDecryptUtils.decrypt(new byte[]{},58))) {
				apkId = HexDecryptUtils.decrypt(new byte[]{},233);
			}
			MobclickAgent.onEventObject(context, HexDecryptUtils.decrypt(new byte[]{},128) + map.get(Base64DecryptUtils.decrypt(new byte[]{},105)) + HexDecryptUtils.decrypt(new byte[]{},48) + apkId + Base64DecryptUtils.decrypt(new byte[]{},14) + eventSuffix,hashMap);
		}else{
			MobclickAgent.onEventObject(context, eventId,hashMap);
		}
	}

	@Override
	public void pay(double money, double coin, int source) {
		// Both pay overloads pass their arguments to UMGameAgent unchanged.
		UMGameAgent.pay(money, coin, source);
	}

	@Override
	public void pay(double money, String item, int number, double price, int source) {
		UMGameAgent.pay(money, item, number, price, source);
	}



}
