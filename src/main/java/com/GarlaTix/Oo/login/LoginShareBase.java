/*
 * Defines the contract a login and sharing provider implements: subclasses report their type and
 * state, and carry out login, logout, user-info refresh and sharing, with results delivered
 * through ResultCallback. They also receive callbacks named after Activity lifecycle events and
 * activity results. Lifecycle hooks, init, invite, openApplication and the mini-program methods do
 * nothing by default, so a provider overrides only what it supports. showText is the only method
 * with a visible effect.
 */
package com.GarlaTix.Oo.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import java.util.HashMap;

import app.callback2.ResultCallback;
import app.callback2.ResultData;
import app.ads.host.launch.AdController;

public abstract class LoginShareBase {

    public abstract int getType();

    public abstract boolean isLogined();

    public abstract boolean isInited();

    public abstract boolean isSupport();

    public void onCreate(Activity act) {
    }

    public void onConfigurationChanged(Activity act, Configuration newConfig) {
    }

    public void onStart(Activity act) {
    }

    public void onResume(Activity act) {
    }

    public void onPause(Activity act) {
    }

    public void onDestroy(Activity act) {
    }

    public void onStop(Activity act) {
    }

    public void onSaveInstanceState(Activity act, Bundle outState) {
    }

    public void onRestart(Activity act) {
    }

    public void onNewIntent(Activity act, Intent i) {
    }

    /**
     * The default body never runs the inited Runnable, so a provider that needs setup has to
     * override this and run it itself.
     */
    public void init(Context context, Runnable inited) {
    }

    /**
     * This typed overload is a no-op by default, unlike the abstract login(ResultCallback), so
     * providers with a single login type need not override it.
     */
    public void login(int loginType, ResultCallback callbackHolder) {
    }

    public abstract void login(ResultCallback callbackHolder);

    public abstract void logout();

    public abstract ResultData getUserInfo();

    public abstract ResultData getLoginResult();

    public abstract void updateUserInfo(ResultCallback callbackHolder);

    public abstract void updateUserInfo(ResultCallback callbackHolder, int appIndex);

    public abstract void share(HashMap<String, String> sharemap, ResultCallback callbackHolder);

    public void invite(HashMap<String, String> sharemap) {
    }

    public void invite(HashMap<String, String> sharemap, ResultCallback callbackHolder) {
    }

    /**
     * Returns a boxed Boolean; the default false pairs with the two invite methods above, which do
     * nothing unless overridden.
     */
    public Boolean inviteEnable() {
        return false;
    }

    public abstract void onActivityResult(Activity act, int requestCode, int resultCode, Intent data);

    public void openApplication() {
    }

    public void setUserInfo(HashMap<String, String> userinfo) {
    }

    /**
     * This and getBaseInfo return null by default, so callers must null-check before using the app
     * id or the base-info map.
     */
    public String getAppid() {
        return null;
    }

    public HashMap<String, String> getBaseInfo() {
        return null;
    }

    ;

    public abstract void askPeopleForSomething(int requestCode, String[] permissions, String title, String content, ResultCallback callbackHolder);

    /**
     * Uses the context from AdController rather than an Activity, so it works without one; like
     * any Toast call it has to run on a thread with a Looper, normally the main thread.
     */
    public void showText(String text) {
        Toast.makeText(AdController.getInstance().getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void launchMiniProgram(String scribe, String path) {
    }

    public void openWxCustomer(String userName, String path, ResultCallback callbackHolder) {
    }

}
