/*
 * Runs on a worker to react to a broadcast Intent: when its action matches either of two decoded
 * strings, it logs, asks EventUploader to dispatch, and then asks TaskScheduler to schedule an
 * upload.
 */
package com.xiaomi.onetrack.db;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.scheduler.TaskScheduler;
import com.xiaomi.onetrack.util.Logger2;

public class ActionDispatchTask implements Runnable {
  public final EventSink owner;
  public final Intent intent;

  public ActionDispatchTask(EventSink eventSink, Intent intent) {
    this.owner = eventSink;
    this.intent = intent;
  }

  public void run() {
    String action = this.intent.getAction();
    if (action.equals(HexDecryptUtils.decrypt(new byte[0], 32)) || action.equals(
      HexDecryptUtils.decrypt(new byte[0], 222))) {
      Logger2.debug(Base64DecryptUtils.decrypt(new byte[0], 2),
        Base64DecryptUtils.decrypt(new byte[0], 140));
      EventUploader.getInstance()
        .dispatch(action.equals(Base64DecryptUtils.decrypt(new byte[0], 69)) ? 0 : 2, false);
      TaskScheduler.getInstance().scheduleUpload();
    }
  }
}
