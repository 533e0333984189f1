/*
 * A developer screen that shows device and app values and lets several of them be overridden and
 * saved through DeviceInfo. While DebugFlags.unlocked is false, onCreate hides the main content
 * and shows a dialog that reveals it only after a date-dependent entry matches; the flag is
 * static, so later openings in the same process skip the prompt. The rest of onCreate runs at once
 * either way: it fills edit fields and two-position spinners from stored values, wires save, close
 * and preference-lookup buttons, and fills read-only labels a single time. The static getters let
 * the anonymous listeners reach the views.
 */
package com.OO.o.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.devinfo.DeviceInfo;
import com.jh.yqmmj.mi.R;
import com.prefs.PrefsReader;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.ads.host.launch.AdController;
import app.ads.host.launch.AdLoader;
import app.sdk.core.common.fee.DebugSdkConfig;
import ad.manager.core.LogUtils;
import app.state.flags.DebugFlags;

/**
 * Every view field is assigned in onCreate, so the static getters below return null if called
 * before it runs.
 */
public class SettingsActivity extends Activity {
    public EditText hostEdit;
    public EditText dateEdit;
    public Spinner usbChargingSpinner;
    public Spinner usbDebugSpinner;
    public EditText rootStatusEdit;
    public Spinner vpnSpinner;
    public Spinner devModeSpinner;
    public Spinner idModeSpinner;
    public EditText localeEdit;
    public Spinner localeSpinner;
    public EditText targetEdit;
    public Spinner targetSpinner;
    public Spinner adModeSpinner;
    public EditText keyEdit;
    public TextView valueText;
    /**
     * Assigned only when the unlock prompt is shown; it stays null if the screen opened already
     * unlocked.
     */
    public View contentView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbdebug);
        // Inflated separately from the activity layout because it becomes the dialog body;
        // passwordEdit is read from it when the positive button is pressed.
        View view = getLayoutInflater().inflate(R.layout.uqb, null);
        final EditText passwordEdit = view.findViewById(R.id.nzg);
        // Unlock prompt; the expected entry depends on the current date
        if (!DebugFlags.unlocked) {
            // INVISIBLE rather than GONE keeps the layout's space, so the fields below are filled
            // normally while hidden and appear unchanged once unlocked.
            contentView = findViewById(R.id.gen);
            contentView.setVisibility(View.INVISIBLE);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 227), Locale.getDefault());
            // The date is formatted once, when the screen is created, so the expected entry stays
            // tied to that day even if the dialog is left open past midnight.
            final String date = simpleDateFormat.format(new Date());
            final String correctPass = Base64DecryptUtils.decrypt(new byte[]{}, 108) + date;
            LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 251), correctPass);
            AlertDialog dialog = new AlertDialog.Builder(this).setTitle(HexDecryptUtils.decrypt(new byte[]{}, 32)).setView(view).setNegativeButton(Base64DecryptUtils.decrypt(new byte[]{}, 158), (dialogInterface, which) -> {
                dialogInterface.dismiss();
                finish();
            }).setPositiveButton(HexDecryptUtils.decrypt(new byte[]{}, 67), (dialogInterface, which) -> {
                try {
                    // Before the entry is checked, a field of the dialog's superclass, found by
                    // name through reflection, is set to false; on a match it is set back to true
                    // just before dismiss. A failed lookup is printed and ignored, and the check
                    // still runs.
                    Field field = dialogInterface.getClass().getSuperclass().getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 113));
                    field.setAccessible(true);
                    field.set(dialogInterface, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The entered text must equal a decoded prefix followed by the date string
                // captured above; any other text, including empty input, takes the toast branch
                // and leaves the content hidden.
                if (passwordEdit.getText().toString().equals(HexDecryptUtils.decrypt(new byte[]{}, 186) + date)) {
                    // Setting the static flag here is what lets a later onCreate in the same
                    // process skip the whole prompt.
                    DebugFlags.unlocked = true;
                    getContentView(this).setVisibility(View.VISIBLE);
                    try {
                        Field field = dialogInterface.getClass().getSuperclass().getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 128));
                        field.setAccessible(true);
                        field.set(dialogInterface, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialogInterface.dismiss();
                } else {
                    Toast.makeText(this, HexDecryptUtils.decrypt(new byte[]{}, 220), Toast.LENGTH_SHORT).show();
                }
            }).create();
            // With cancel disabled, Back or a tap outside cannot close the prompt; only the
            // negative button, which also finishes the activity, or a matching entry gets past it.
            dialog.setCancelable(false);
            dialog.show();
        }
        hostEdit = findViewById(R.id.hs6);
        hostEdit.setText(DeviceInfo.getStoredHost());

        dateEdit = findViewById(R.id.h0h);
        dateEdit.setText(DeviceInfo.getStoredDate());
        usbChargingSpinner = findViewById(R.id.ahx);
        // The same pattern repeats for each two-state spinner: position 0 when the stored text
        // equals a decoded constant, position 1 for anything else. Saving stores the selected
        // item's text, so a value reloads as position 0 only if item 0's text equals that
        // constant.
        if (DeviceInfo.getUsbCharging().equals(HexDecryptUtils.decrypt(new byte[]{}, 123))) {
            usbChargingSpinner.setSelection(0);
        } else {
            usbChargingSpinner.setSelection(1);
        }

        usbDebugSpinner = findViewById(R.id.q1x);
        if (DeviceInfo.getUsbDebugState().equals(HexDecryptUtils.decrypt(new byte[]{}, 0))) {
            usbDebugSpinner.setSelection(0);
        } else {
            usbDebugSpinner.setSelection(1);
        }

        rootStatusEdit = findViewById(R.id.bf2);
        rootStatusEdit.setText(DeviceInfo.getRootStatusString());


        vpnSpinner = findViewById(R.id.z1y);
        if (DeviceInfo.getVpnConnected().equals(Base64DecryptUtils.decrypt(new byte[]{}, 228))) {
            vpnSpinner.setSelection(0);
        } else {
            vpnSpinner.setSelection(1);
        }

        devModeSpinner = findViewById(R.id.mzd);
        if (DeviceInfo.getDevModeState().equals(HexDecryptUtils.decrypt(new byte[]{}, 213))) {
            devModeSpinner.setSelection(0);
        } else {
            devModeSpinner.setSelection(1);
        }

        idModeSpinner = findViewById(R.id.nt);
        if (DeviceInfo.getStoredIdMode().equals(Base64DecryptUtils.decrypt(new byte[]{}, 14))) {
            idModeSpinner.setSelection(0);
        } else {
            idModeSpinner.setSelection(1);
        }

        localeEdit = findViewById(R.id.qw3);
        localeEdit.setText(DeviceInfo.getStoredLocale());

        localeSpinner = findViewById(R.id.x65);
        // Item 0 is selected before the listener exists; from then on each selection copies the
        // chosen item's text into localeEdit. The edit field, not the spinner, is what the save
        // button stores, so a value typed by hand is kept unless a spinner item is picked.
        localeSpinner.setSelection(0, false);
        localeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getLocaleEdit(SettingsActivity.this).setText(String.valueOf(getLocaleSpinner(SettingsActivity.this).getItemAtPosition(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        targetEdit = findViewById(R.id.yg8);
        targetEdit.setText(DeviceInfo.getStoredTarget());

        targetSpinner = findViewById(R.id.t8r);
        // Same arrangement as the locale pair: the spinner only fills targetEdit, which holds the
        // value that is saved.
        targetSpinner.setSelection(0, false);
        targetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getTargetEdit(SettingsActivity.this).setText(String.valueOf(getTargetSpinner(SettingsActivity.this).getItemAtPosition(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        adModeSpinner = findViewById(R.id.gsz);
        // Ad mode is stored as the spinner position, so 1 selects the second item and anything
        // else selects the first. With mode 1, a loader with caching and crash reporting off and
        // debug on is built at every opening of this screen.
        if (DeviceInfo.getStoredAdMode() == 1) {
            adModeSpinner.setSelection(1);
            AdLoader.Builder builder = new AdLoader.Builder();
            builder.disableCache();
            builder.setDebugEnabled(true);
            builder.disableCrashReport();
            final AdLoader adLoader = builder.build();
            if (adLoader != null) {
                DebugSdkConfig.getInstance().setConfig(adLoader);
            }
            // Unlike the DebugSdkConfig call above, this receives the loader without a null check.
            AdController.getInstance().applyConfig(adLoader);
        } else {
            adModeSpinner.setSelection(0);
        }

        findViewById(R.id.b7r).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One click writes every control back with no validation, so an empty field is
                // stored as empty text. The values shown at creation are not reloaded afterwards.
                DeviceInfo.setStoredHost(getHostEdit(SettingsActivity.this).getText().toString());
                DeviceInfo.setStoredDate(getDateEdit(SettingsActivity.this).getText().toString());
                DeviceInfo.setStoredUsbCharging(getUsbChargingSpinner(SettingsActivity.this).getSelectedItem().toString());
                DeviceInfo.setStoredUsbDebugState(getUsbDebugSpinner(SettingsActivity.this).getSelectedItem().toString());
                DeviceInfo.setStoredRootStatus(getRootStatusEdit(SettingsActivity.this).getText().toString());
                DeviceInfo.setStoredVpnConnected(getVpnSpinner(SettingsActivity.this).getSelectedItem().toString());
                DeviceInfo.setStoredDevModeState(getDevModeSpinner(SettingsActivity.this).getSelectedItem().toString());
                DeviceInfo.setStoredIdMode(getIdModeSpinner(SettingsActivity.this).getSelectedItem().toString());
                DeviceInfo.setStoredLocale(getLocaleEdit(SettingsActivity.this).getText().toString());
                DeviceInfo.setStoredTarget(getTargetEdit(SettingsActivity.this).getText().toString());
                // The position is stored, not the item text, which keeps it comparable with the ==
                // 1 test used when the screen loads.
                DeviceInfo.setStoredAdMode(getAdModeSpinner(SettingsActivity.this).getSelectedItemPosition());
                Toast.makeText(SettingsActivity.this, Base64DecryptUtils.decrypt(new byte[]{}, 189), Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.gyu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        keyEdit = findViewById(R.id.c7r);
        valueText = findViewById(R.id.zjy);
        findViewById(R.id.sjp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appending "" turns the result into text, so a missing key shows as "null" rather
                // than failing.
                getValueText(SettingsActivity.this).setText(PrefsReader.readValue(getKeyEdit(SettingsActivity.this).getText().toString()) + "");
            }
        });
        ((TextView) findViewById(R.id.zar)).setText(DeviceInfo.getOrCreateToken());
        ((TextView) findViewById(R.id.ev9)).setText(DeviceInfo.buildDeviceIdB());
        ((TextView) findViewById(R.id.cbv)).setText(DeviceInfo.readSerialNumber());
        ((TextView) findViewById(R.id.jzy)).setText(DeviceInfo.getStoredDeviceId());
        ((TextView) findViewById(R.id.bp0)).setText(DeviceInfo.getOrRefreshKey());
        ((TextView) findViewById(R.id.hp4)).setText(DeviceInfo.getDeviceSummary());
        ((TextView) findViewById(R.id.snh)).setText(DeviceInfo.getInstallId());
        ((TextView) findViewById(R.id.w5)).setText(DeviceInfo.getCarrierInfo());
        ((TextView) findViewById(R.id.g_r)).setText(DeviceInfo.getVersionName() + Base64DecryptUtils.decrypt(new byte[]{}, 99) + DeviceInfo.getVersionCode());
        ((TextView) findViewById(R.id.j8o)).setText(DeviceInfo.encryptWithKeys(HexDecryptUtils.decrypt(new byte[]{}, 116), Base64DecryptUtils.decrypt(new byte[]{}, 232)));
        ((TextView) findViewById(R.id.r21)).setText(AdController.getInstance().getPrimaryStatus() + "");
        ((TextView) findViewById(R.id.x8f)).setText(AdController.getInstance().getSecondaryStatus() + "");
        ((TextView) findViewById(R.id.xyk)).setText(PrefsReader.readValue(HexDecryptUtils.decrypt(new byte[]{}, 126)) + "");
        ((TextView) findViewById(R.id.bts)).setText(PrefsReader.readValue(HexDecryptUtils.decrypt(new byte[]{}, 142)) + "");
        ((TextView) findViewById(R.id.j40)).setText(PrefsReader.readValue(HexDecryptUtils.decrypt(new byte[]{}, 85)) + "");
        ((TextView) findViewById(R.id.bi)).setText(PrefsReader.readValue(Base64DecryptUtils.decrypt(new byte[]{}, 221)) + "");
        ((TextView) findViewById(R.id.ye3)).setText(PrefsReader.readValue(Base64DecryptUtils.decrypt(new byte[]{}, 168)) + "");
        ((TextView) findViewById(R.id.rzb)).setText(PrefsReader.readValue(HexDecryptUtils.decrypt(new byte[]{}, 42)) + "");
        ((TextView) findViewById(R.id.hyk)).setText(PrefsReader.readValue(Base64DecryptUtils.decrypt(new byte[]{}, 209)) + "");
        ((TextView) findViewById(R.id.n4h)).setText(PrefsReader.readValue(Base64DecryptUtils.decrypt(new byte[]{}, 9)) + "");
        ((TextView) findViewById(R.id.ew2)).setText(PrefsReader.readValue(HexDecryptUtils.decrypt(new byte[]{}, 137)) + "");
        ((TextView) findViewById(R.id.tyj)).setText(PrefsReader.readValue(Base64DecryptUtils.decrypt(new byte[]{}, 197)) + "");
        ((TextView) findViewById(R.id.xzd)).setText(PrefsReader.readValue(Base64DecryptUtils.decrypt(new byte[]{}, 113)) + "");
        ((TextView) findViewById(R.id.r69)).setText(PrefsReader.readValue(HexDecryptUtils.decrypt(new byte[]{}, 10)) + "");
    }

    /**
     * Like every getter here, returns the field as it stands; this is how the lambdas and
     * anonymous listeners in onCreate reach the views.
     */
    public static View getContentView(SettingsActivity settingsActivity) {
        return settingsActivity.contentView;
    }

    public static EditText getKeyEdit(SettingsActivity settingsActivity) {
        return settingsActivity.keyEdit;
    }

    public static Spinner getUsbDebugSpinner(SettingsActivity settingsActivity) {
        return settingsActivity.usbDebugSpinner;
    }

    public static EditText getDateEdit(SettingsActivity settingsActivity) {
        return settingsActivity.dateEdit;
    }

    public static Spinner getVpnSpinner(SettingsActivity settingsActivity) {
        return settingsActivity.vpnSpinner;
    }

    public static Spinner getUsbChargingSpinner(SettingsActivity settingsActivity) {
        return settingsActivity.usbChargingSpinner;
    }

    public static Spinner getLocaleSpinner(SettingsActivity settingsActivity) {
        return settingsActivity.localeSpinner;
    }

    public static EditText getRootStatusEdit(SettingsActivity settingsActivity) {
        return settingsActivity.rootStatusEdit;
    }

    public static Spinner getTargetSpinner(SettingsActivity settingsActivity) {
        return settingsActivity.targetSpinner;
    }

    public static Spinner getAdModeSpinner(SettingsActivity settingsActivity) {
        return settingsActivity.adModeSpinner;
    }

    public static EditText getLocaleEdit(SettingsActivity settingsActivity) {
        return settingsActivity.localeEdit;
    }

    public static Spinner getDevModeSpinner(SettingsActivity settingsActivity) {
        return settingsActivity.devModeSpinner;
    }

    public static EditText getTargetEdit(SettingsActivity settingsActivity) {
        return settingsActivity.targetEdit;
    }

    public static EditText getHostEdit(SettingsActivity settingsActivity) {
        return settingsActivity.hostEdit;
    }

    public static Spinner getIdModeSpinner(SettingsActivity settingsActivity) {
        return settingsActivity.idModeSpinner;
    }

    public static TextView getValueText(SettingsActivity settingsActivity) {
        return settingsActivity.valueText;
    }

}
