/*
 * Drains the event database by pinging each stored event's data through
 * HttpClient.checkUrlAvailable. runUpload first checks canUpload, then loops in batches: it
 * deletes expired rows, queries a batch, pings every item, deletes rows that succeeded and passes
 * failed rows to markUploaded. It stops on the last batch, on an empty result, or after 21
 * batches. It runs synchronously on the calling thread, and any Throwable ends the run with a log.
 */
package com.xiaomi.onetrack.scheduler;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.device.HttpClient;
import com.xiaomi.onetrack.device.NetworkUtils;
import com.xiaomi.onetrack.storage.EventDatabase;
import com.xiaomi.onetrack.eventcache.EventItem;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SystemInfoUtils;

import java.util.ArrayList;

/**
 * 上报task
 */
public class UploadTask {
    private static final String TAG = null;

    public static void runUpload() {
        try {
            if (!canUpload()) {
                return;
            }
            byte[] bs = new byte[21];
            bs[0] = 111;
            bs[1] = 56;
            bs[2] = 121;
            bs[3] = 103;
            bs[4] = 122;
            bs[5] = 75;
            bs[6] = 88;
            bs[7] = 76;
            bs[8] = 114;
            bs[9] = 80;
            bs[10] = 109;
            bs[11] = 74;
            bs[12] = 53;
            bs[13] = 89;
            bs[14] = 114;
            bs[15] = 114;
            bs[16] = 106;
            bs[17] = 43;
            bs[18] = 113;
            bs[19] = 89;
            bs[20] = 10;
            Logger2.debug(
                    Base64DecryptUtils.decrypt(bs, 243),
                    HexDecryptUtils.decrypt(new byte[]{}, 103)
            );

            // 最多处理 21 批
            int batchCount = 0;
            // batchCount rises only after a non-empty batch; an empty or null result returns at
            // once.
            while (batchCount <= 20) {
                // Expired rows are purged before each query, so they are never pinged.
                EventDatabase.getInstance().deleteExpired();

                EventQueryResult result = EventDatabase.getInstance().queryAll();
                if (result != null && result.events != null && result.events.size() > 0) {

                    ArrayList<Integer> successIds = new ArrayList<>();
                    ArrayList<Integer> failIds = new ArrayList<>();


                    for (EventItem event : result.events) {
                        // Items are checked one after another, so a batch takes as long as all its
                        // requests together.
                        boolean isSuccess = HttpClient.checkUrlAvailable(event.getData());
                        int id = event.getId();
                        if (isSuccess) {
                            successIds.add(id);
                        } else {
                            failIds.add(id);
                        }
                    }

                    if (successIds.size() > 0) {
                        EventDatabase.getInstance().deleteByIds(successIds);
                    }
                    // Failed ids are not deleted; they are passed to markUploaded instead.
                    if (failIds.size() > 0) {
                        EventDatabase.getInstance().markUploaded(failIds);
                    }

                    batchCount++;
                    // lastBatch from the query ends the run early, before the 21-batch limit is
                    // reached.
                    if (result.lastBatch) {
                        Logger2.debug(
                                HexDecryptUtils.decrypt(new byte[]{}, 67),
                                HexDecryptUtils.decrypt(new byte[]{}, 109)
                        );
                        return;
                    }
                } else {
                    Logger2.debug(
                        Base64DecryptUtils.decrypt(new byte[]{}, 255),
                        Base64DecryptUtils.decrypt(new byte[]{}, 160));
                    return;
                }
            }
        } catch (Throwable e) {
            Logger2.debug(
                    Base64DecryptUtils.decrypt(new byte[]{}, 72),
                    Base64DecryptUtils.decrypt(new byte[]{}, 198) + e.getMessage()
            );
        }
    }

    /**
     * Checks run in order: the blocking switch, then connectivity, then the database count. The
     * first one that fails logs a message and returns false.
     */
    private static boolean canUpload() {
        if (SystemInfoUtils.isNetworkBlocked(Base64DecryptUtils.decrypt(new byte[]{}, 82))) {
            // 开关命中时不上报
            Logger2.debug(
                    HexDecryptUtils.decrypt(new byte[]{}, 44),
                    HexDecryptUtils.decrypt(new byte[]{}, 123)
            );
            return false;
        }
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.debug(
                Base64DecryptUtils.decrypt(new byte[]{}, 52),
                Base64DecryptUtils.decrypt(new byte[]{}, 50)
            );
            return false;
        }

        // 没有要上传的数据
        long eventNum = EventDatabase.getInstance().count();
        // Only a count of exactly 0 stops the upload here.
        if (eventNum == 0) {
            Logger2.debug(
                    HexDecryptUtils.decrypt(new byte[]{}, 237),
                    HexDecryptUtils.decrypt(new byte[]{}, 1)
            );
            return false;
        }
        return true;
    }
}
