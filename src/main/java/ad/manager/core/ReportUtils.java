/*
 * Forwards a report key and its parameter map unchanged to AdReporter.reportX2Data.
 */
package ad.manager.core;

import android.content.Context;

import java.util.HashMap;

public class ReportUtils {
    public static void reportData(Context ctx, String key, HashMap<String, String> params){
        AdReporter.reportX2Data(ctx, key, params);
    }
}
