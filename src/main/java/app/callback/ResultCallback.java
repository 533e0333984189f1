/*
 * Callback contract that receives one FeeInfo together with its matching AppSettings.
 */
package app.callback;

import app.model.AppSettings;
import app.model.FeeInfo;

public interface ResultCallback {
    void onResult(FeeInfo info, AppSettings settings);
}
