// Stand-in for the analytics vendor's game agent (not served by any public repository).
// It sends nothing anywhere: levels, pays, buys, uses and bonuses are kept below so a run can read them.
package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UMGameAgent {
    public static boolean initialized;
    public static int playerLevel = -1;
    /** Level calls in order, "start:", "finish:" or "fail:" followed by the level. */
    public static final List<String> levels = Collections.synchronizedList(new ArrayList<String>());
    /** Each pay as its arguments: [money, coin, source] or [money, item, number, price, source]. */
    public static final List<List<Object>> pays = Collections.synchronizedList(new ArrayList<List<Object>>());
    /** Each buy / use / bonus as "buy", "use" or "bonus" followed by its arguments. */
    public static final List<List<Object>> items = Collections.synchronizedList(new ArrayList<List<Object>>());

    public static void init(Context context) {
        initialized = true;
    }

    public static void setPlayerLevel(int level) {
        playerLevel = level;
    }

    public static void startLevel(String level) {
        levels.add("start:" + level);
    }

    public static void finishLevel(String level) {
        levels.add("finish:" + level);
    }

    public static void failLevel(String level) {
        levels.add("fail:" + level);
    }

    public static void pay(double money, double coin, int source) {
        pays.add(Arrays.<Object>asList(money, coin, source));
    }

    public static void pay(double money, String item, int number, double price, int source) {
        pays.add(Arrays.<Object>asList(money, item, number, price, source));
    }

    public static void buy(String item, int number, double price) {
        items.add(Arrays.<Object>asList("buy", item, number, price));
    }

    public static void use(String item, int number, double price) {
        items.add(Arrays.<Object>asList("use", item, number, price));
    }

    public static void bonus(double coin, int trigger) {
        items.add(Arrays.<Object>asList("bonus", coin, trigger));
    }

    public static void bonus(String item, int num, double price, int trigger) {
        items.add(Arrays.<Object>asList("bonus", item, num, price, trigger));
    }

    /** Forgets every recorded call (for a fresh run in the same process). */
    public static void reset() {
        initialized = false;
        playerLevel = -1;
        levels.clear();
        pays.clear();
        items.clear();
    }
}
