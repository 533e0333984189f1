/*
 * Replays today's file-cached records through an EventCallback on a worker thread, then empties
 * the cache directory and clears the uploading flag that LocalEventCache.upload set before
 * submitting this task.
 */
package com.xiaomi.onetrack.db;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.util.Logger2;

import java.util.List;

import org.json.JSONObject;

public final class CacheUploadTask implements Runnable {
  public final EventCallback callback;

  public CacheUploadTask(EventCallback eventCallback) {
    this.callback = eventCallback;
  }

  public void run() {
    try {
      List<JSONObject> records = LocalEventCache.readRecords();
      if (records != null && records.size() > 0) {
        for (JSONObject record : records) {
          this.callback.track(record.optString(HexDecryptUtils.decrypt(new byte[0], 99)),
            record.optString(HexDecryptUtils.decrypt(new byte[0], 207)));
        }
      }
      // Runs even when readRecords returned null, so older day files are still removed; an
      // exception above skips it and leaves the files for a later attempt.
      LocalEventCache.clearOldFiles(true);
    } catch (Exception e) {
      Logger2.error(Base64DecryptUtils.decrypt(new byte[0], 173), HexDecryptUtils.decrypt(new byte[0], 227) +
        e.toString());
    }
    // Outside the try so a caught failure still lets LocalEventCache.upload start another run.
    LocalEventCache.setUploading(false);
  }
}
