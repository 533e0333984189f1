// Stand-in for the game-center SDK's platform entry (sign-in and billing host, not on Maven Central).
// Login answers with an account built from the calling activity; pay answers unpaid unless a test
// sets the answer with setPayAnswer; it makes no key and checks no purchase.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MiCommplatform {
    public static final int LOGIN_OK = 0;
    public static final int LOGIN_FAILED = -102;
    public static final int PAY_OK = 0;
    public static final int PAY_FAILED = -18003;
    public static final int EXIT_CONFIRMED = 10001;

    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private static volatile int payAnswer = PAY_FAILED;
    private static volatile int exitAnswer = EXIT_CONFIRMED;

    public final List<MiBuyInfo> payRequests = new ArrayList<>();
    public final List<MiReportOrder> reportedOrders = new ArrayList<>();
    private boolean userAgreed;
    private MiAccountInfo account;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    /** Test hook: the code the next purchases answer with (default: unpaid). */
    public static void setPayAnswer(int code) {
        payAnswer = code;
    }

    /** Test hook: the code the exit dialog answers with. */
    public static void setExitAnswer(int code) {
        exitAnswer = code;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (!userAgreed || activity == null) {
            listener.finishLoginProcess(LOGIN_FAILED, null);
            return;
        }
        String pkg = activity.getPackageName();
        account = new MiAccountInfo(String.valueOf(Math.abs((long) pkg.hashCode())), pkg, UUID.randomUUID().toString());
        listener.finishLoginProcess(LOGIN_OK, account);
    }

    public void miUniPay(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
        payRequests.add(info);
        if (account == null) {
            listener.finishPayProcess(LOGIN_FAILED);
            return;
        }
        listener.finishPayProcess(payAnswer);
    }

    public void miReportOrder(MiReportOrder order) {
        reportedOrders.add(order);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(exitAnswer);
    }
}
