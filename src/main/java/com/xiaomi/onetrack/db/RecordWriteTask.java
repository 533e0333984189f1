/*
 * Persists one Event through EventCache on a worker thread, logs its category and extra
 * parameters, then asks EventUploader to dispatch events of the same type.
 */
package com.xiaomi.onetrack.db;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.Event;
import com.xiaomi.onetrack.util.Logger2;

public class RecordWriteTask implements Runnable {
  public final EventCache cache;
  public final Event event;

  public RecordWriteTask(EventCache eventCache, Event event) {
    this.cache = eventCache;
    this.event = event;
  }

  public void run() {
    try {
      EventCache.writeRecord(this.cache, this.event);
      Logger2.debug(Base64DecryptUtils.decrypt(new byte[0], 27),
        HexDecryptUtils.decrypt(new byte[0], 63) + this.event.getCategory()
          + HexDecryptUtils.decrypt(new byte[0], 221) + this.event.getExtraParams().toString());
      // Reached only after the write succeeded; if writing throws, nothing is dispatched and the
      // error is only logged.
      EventUploader.getInstance().dispatch(this.event.getType(), false);
    } catch (Exception e) {
      Logger2.error(Base64DecryptUtils.decrypt(new byte[0], 228),
        Base64DecryptUtils.decrypt(new byte[0], 69), e);
    }
  }
}
