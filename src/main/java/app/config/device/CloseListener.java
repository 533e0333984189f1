/*
 * Keeps a running monthly total in SharedPreferences, checks whether a requested amount passes a
 * limit set by a level value, and shows a centered notice dialog when it does. init must run
 * first: it opens the preferences file named by its argument, loads the stored total into
 * currentUrl and clears it if the stored time falls in another month. onPayResult adds a
 * successful payment to the total, and a bound popup service can replace that total with its own
 * amount. shouldShow loads the level into n once and hands the chosen message to showDialog, which
 * builds the dialog on the UI thread.
 */
package app.config.device;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.host.launch.AdController;
import app.binding.ServiceBindings;
import app.binding.types.PopupService;
import app.config.AgreementStore;
import ad.manager.core.DeviceInfo;
import ad.manager.core.LogUtils;
import ad.manager.core.PreferenceStore;
import ad.manager.core.UiThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.yqmmj.mi.R;
import com.prefs.PrefsReader;

import java.text.DecimalFormat;
import java.util.Calendar;

public class CloseListener {
    /**
     * Opened by init; every method that reads or writes it throws NullPointerException if called
     * before init.
     */
    public SharedPreferences context = null;
    /**
     * Level used by shouldShow; -1 means not yet loaded, so it is parsed once and then cached for
     * this object's life.
     */
    public int n = -1;
    /**
     * In-memory running total: loaded in init, raised by addCount, replaced by the popup service
     * amount and zeroed on a month change.
     */
    public int currentUrl = 0;

    public void resetIfMonthChanged() {
        Calendar calendar = Calendar.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        calendar.setTimeInMillis(currentTimeMillis);
        int m = calendar.get(Calendar.MONTH);
        int y = calendar.get(Calendar.YEAR);
        // The stored time defaults to now, so a missing value never triggers a reset; month and
        // year are both compared so the same month in another year still resets.
        calendar.setTimeInMillis(this.context.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 152), currentTimeMillis));
        // Reset the stored counter when the month has changed
        if (m != calendar.get(Calendar.MONTH) || y != calendar.get(Calendar.YEAR)) {
            // The stored counter and the in-memory total are cleared together so they stay in
            // step.
            this.context.edit().putInt(HexDecryptUtils.decrypt(new byte[]{}, 194), 0).apply();
            this.currentUrl = 0;
        }
    }

    public void onPayResult(PayConfig payConfig) {
        // The month check runs first so that a payment in a new month is added to a cleared total.
        resetIfMonthChanged();
        // Only result code 0 counts; any other code leaves the total unchanged.
        if (payConfig.getResultCode() == 0) {
            addCount(payConfig.getIndex());

            SharedPreferences.Editor editor = this.context.edit();
            long currentTimeMillis = System.currentTimeMillis();
            editor.putLong(HexDecryptUtils.decrypt(new byte[]{}, 56), currentTimeMillis).apply();
            // Any Throwable from the popup service is ignored, and the total then keeps the value
            // set by addCount.
            try {
                PopupService popupService = ServiceBindings.popupService;
                if (popupService != null) {
                    popupService.setOrderId(payConfig.getIndex());
                    this.currentUrl = ServiceBindings.popupService.getAmount();
                }
            } catch (Throwable unused) {
            }
        }
    }

    public int getCurrentUrl() {
        // Reads the stored int, 0 when absent; addCount adds to this stored value rather than to
        // currentUrl.
        return this.context.getInt(HexDecryptUtils.decrypt(new byte[]{}, 41), 0);
    }

    public final void showDialog(final String message) {
        // Views and dialogs must be created on the UI thread, so the whole build is posted there
        // with the message captured.
        UiThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(AdController.getInstance().getContext(), R.style.pfy);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    if (attributes != null) {
                        // -2 is WRAP_CONTENT and 17 is Gravity.CENTER, so the window sizes to its
                        // content and sits mid-screen.
                        attributes.height = -2;
                        attributes.width = -2;
                        attributes.gravity = 17;
                    }
                    window.setAttributes(attributes);
                }
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(AdController.getInstance().getContext()).inflate(R.layout.iic, null);
                //TextView content
                TextView textView = (TextView) linearLayout.findViewById(R.id.tv_content);
                // OK button
                TextView textView2 = (TextView) linearLayout.findViewById(R.id.tv_OK);
                //Display pixel width
                int width = DeviceInfo.getScreenSize(AdController.getInstance().getContext()).getWidth();
                // The content takes four fifths of the screen width, e.g. 1080 px gives 864 px.
                dialog.setContentView(linearLayout, new LinearLayout.LayoutParams((width * 4) / 5, -2));
                textView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Back can also close the dialog because it is cancelable, but touches
                        // outside cannot.
                        dialog.cancel();
                    }
                });
                textView.setText(message);
                dialog.show();
            }
        });
    }

    // Returns true when a limit notice was shown for the given amount
    public boolean shouldShow(int i) {
        String string = PrefsReader.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 19));
        String str;
        // With no value or a matching value, and the agreement not accepted, the check is skipped
        // and no notice is shown.
        if ((string == null || string.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 148)))
                && !AgreementStore.getInstance().isAgreed()) {
            return false;
        }
        try {
            PopupService popupService = ServiceBindings.popupService;
            if (popupService != null) {
                // The total is refreshed from the popup service before checking; failures keep the
                // old value.
                this.currentUrl = popupService.getAmount();
            }
        } catch (Throwable unused) {
        }
        if (this.n == -1) {
            String key;
            String defaultValue;
            // The key and default for the level depend on whether PreferenceStore holds a
            // non-empty value; a non-numeric value makes parseInt throw out of shouldShow.
            if (TextUtils.isEmpty(PreferenceStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 194), ""))) {
                key = HexDecryptUtils.decrypt(new byte[]{}, 21);
                defaultValue = HexDecryptUtils.decrypt(new byte[]{}, 76);
            } else {
                key = HexDecryptUtils.decrypt(new byte[]{}, 219);
                defaultValue = HexDecryptUtils.decrypt(new byte[]{}, 216);
            }
            this.n = Integer.parseInt(PreferenceStore.getString(key, defaultValue));
        }
        // Log the current count and level
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 224), HexDecryptUtils.decrypt(new byte[]{}, 179) + this.currentUrl
                + HexDecryptUtils.decrypt(new byte[]{}, 231) + this.n);
        int i2 = this.n;
        // A negative level or one below 8 always shows a message, whatever the amount; 18 and
        // above never does.
        if (i2 < 0) {
            str = HexDecryptUtils.decrypt(new byte[]{}, 42);
        } else if (i2 < 8) {
            str = Base64DecryptUtils.decrypt(new byte[]{}, 150);
        } else if (i2 < 16) {
            // For levels 8 to 15, a single amount up to 5000 is allowed if the total stays at or
            // below 20000.
            if (i <= 5000 && this.currentUrl + i <= 20000) {
                return false;
            }
            // Example: total 15000 and i 6000 gives a message with 5000 left, divided by 100 to 50
            // before formatting; the floor of 0 covers totals already over the cap.
            int i3 = 20000 - this.currentUrl;
            if (i3 < 0) {
                i3 = 0;
            }
            String format = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{}, 199)).format(((float) i3) / 100.0f);
            StringBuilder sb = new StringBuilder();
            sb.append(HexDecryptUtils.decrypt(new byte[]{}, 144));
            sb.append(format);
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 9));
            str = sb.toString();
        } else {
            // For levels 16 and 17 the limits are 10000 per amount and 40000 in total; e.g. total
            // 38000 plus 3000 gives 41000, so a message shows 2000 left, formatted as 20.
            if (i2 >= 18 || i <= 10000 && this.currentUrl + i <= 40000) {
                return false;
            }
            int i4 = 40000 - this.currentUrl;
            if (i4 < 0) {
                i4 = 0;
            }
            String format2 = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{}, 218)).format(((float) i4) / 100.0f);
            StringBuilder sb2 = new StringBuilder();
            sb2.append(Base64DecryptUtils.decrypt(new byte[]{}, 26));
            sb2.append(format2);
            sb2.append(Base64DecryptUtils.decrypt(new byte[]{}, 61));
            str = sb2.toString();
        }
        showDialog(str);
        return true;
    }

    /**
     * Returns the in-memory total without reading preferences.
     */
    public int getCurrentCount() {
        return this.currentUrl;
    }

    public void init(String str) {
        // init SharedPreferences
        this.context = NetworkMonitor.getInstance().getApplication().getApplicationContext().getSharedPreferences(str, 0);
        this.currentUrl = this.context.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 143), 0);
        resetIfMonthChanged();
    }

    /**
     * Add statistics
     */
    public void addCount(int i) {
        // The in-memory total is written under one key, then the stored value read by
        // getCurrentUrl plus i under another; each editor is applied separately.
        this.currentUrl += i;
        SharedPreferences.Editor editor = this.context.edit();
        editor.putInt(HexDecryptUtils.decrypt(new byte[]{}, 104), getCurrentCount()).apply();
        SharedPreferences.Editor editor1 = this.context.edit();
        editor1.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 151), getCurrentUrl() + i).apply();
    }
}
