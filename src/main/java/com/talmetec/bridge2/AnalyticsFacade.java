/*
 * Exposes static entry points that forward level, page, payment, profile and custom-event reports
 * to the AnalyticsBridge singleton, fetching it anew on every call. Variants that need a Context
 * take it from the AdController singleton at call time, so that controller must already hold a
 * context before they run. JSON event payloads are first flattened into a string map by the
 * private helper. The class itself holds no state.
 */
package com.talmetec.bridge2;

import android.text.TextUtils;

import com.talmetec.bridge.AnalyticsBridge;
import app.ads.host.launch.AdController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnalyticsFacade {

    public static void reportFailLevel(String level, String targetId) {
        AnalyticsBridge.getInstance().failLevel(level, targetId);
    }

    public static void reportPageEnd(String viewId) {
        AnalyticsBridge.getInstance().onPageEnd(viewId);
    }

    public static void setPlayerLevel2(int value) {
        AnalyticsBridge.getInstance().setPlayerLevel(value);
    }

    public static void reportBuy(String itemId, int num, double denom) {
        AnalyticsBridge.getInstance().buy(itemId, num, denom);
    }

    public static void reportItemUse(String account, int value, double num) {
        AnalyticsBridge.getInstance().use(account, value, num);
    }

    public static void reportPay(double cash, double coin, int value) {
        AnalyticsBridge.getInstance().pay(cash, coin, value);
    }

    public static void reportBonus(double coin, int value) {
        AnalyticsBridge.getInstance().bonus(coin, value);
    }

    public static void reportProfileSignIn(String account, String provider) {
        // The arguments reach profileSignIn in reverse order: the provider goes first and the
        // account second.
        AnalyticsBridge.getInstance().profileSignIn(provider, account);
    }

    public static void reportEventValue(String id, HashMap<String, String> attributes, int value) {
        AnalyticsBridge.getInstance().eventValue(AdController.getInstance().getContext(), id, attributes, value);
    }

    public static void reportEventJson(String event, String jsonValue) {
        // A null or empty JSON string drops the event entirely rather than sending it with no
        // attributes.
        if (TextUtils.isEmpty(jsonValue)) {
            return;
        }
        HashMap<String, String> attributes = parseJsonToMap(jsonValue);
        AnalyticsBridge.getInstance().event(AdController.getInstance().getContext(), event, attributes);
    }

    public static void reportEventWithValue(String name, String value) {
        AnalyticsBridge.getInstance().event(AdController.getInstance().getContext(), name, value);
    }

    public static void reportStartLevel(String levelId) {
        AnalyticsBridge.getInstance().startLevel(levelId);
    }

    public static void reportFinishLevel(String levelId, String targetId) {
        AnalyticsBridge.getInstance().finishLevel(levelId, targetId);
    }

    public static void reportPayWithItem(double cash, String account, int paymentType, double coin, int value) {
        AnalyticsBridge.getInstance().pay(cash, account, paymentType, coin, value);
    }

    public static void reportPageStart(String viewId) {
        AnalyticsBridge.getInstance().onPageStart(viewId);
    }

    public static void reportProfileSignInOnly(String account) {
        AnalyticsBridge.getInstance().profileSignIn(account);
    }

    public static void reportBonusItem(String account, int paymentType, double coin, int value) {
        AnalyticsBridge.getInstance().bonus(account, paymentType, coin, value);
    }

    public static void reportEvent(String id, HashMap<String, String> attributes) {
        AnalyticsBridge.getInstance().event(AdController.getInstance().getContext(), id, attributes);
    }

    public static void setFirstLaunchEvent2(HashMap<String, String> keys) {
        // Only the map's keys are forwarded, as a list; the values are ignored, and the list order
        // follows HashMap iteration, which is undefined.
        Set<String> keySet = keys.keySet();
        ArrayList<String> keysList = new ArrayList<>();
        keysList.addAll(keySet);
        AnalyticsBridge.getInstance().setFirstLaunchEvent(AdController.getInstance().getContext(), keysList);
    }

    public static void reportProfileSignOff() {
        AnalyticsBridge.getInstance().profileSignOff();
    }

    public static void reportEventName(String id) {
        AnalyticsBridge.getInstance().event(AdController.getInstance().getContext(), id);
    }

    /**
     * Flattens a JSON object's top-level members into string pairs. For {"a":1,"b":"x"} the result
     * is a to "1" and b to "x", because getString turns the number into its text form.
     */
    private static HashMap<String, String> parseJsonToMap(String jsonValue) {
        HashMap<String, String> attributes = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(jsonValue)) {
                JSONObject jsonObject = new JSONObject(jsonValue);
                JSONArray jsonArray = jsonObject.names();
                // names() is null for an empty object
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        attributes.put(jsonArray.getString(i), jsonObject.getString(jsonArray.getString(i)));
                    }
                }
            }
        } catch (JSONException e) {
            // On malformed input the error is printed, and any pairs added before the failure are
            // still returned. A parse error therefore yields an empty or partial map, never null.
            e.printStackTrace();
        }
        return attributes;
    }

}
