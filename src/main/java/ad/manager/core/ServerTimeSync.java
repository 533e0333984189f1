/*
 * Holds a lazily created singleton that queries NTP hosts on a background executor and stores the
 * server time along with the elapsed-realtime reading taken at that moment. getServerTime adds the
 * elapsed time since the sync, so changes to the device wall clock do not shift it. Before any
 * sync it falls back to local time.
 */
package ad.manager.core;

import android.os.SystemClock;

import app.task.ExecutorManager;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Date;

public class ServerTimeSync {

    public static String TAG = "DNTimeUtils";

    public long serverTimeMillis;
    public long syncElapsedMillis;

    // 服务器列表
    public String[] hosts = {};

    public static ServerTimeSync instance;

    public boolean synced = false;

    public static ServerTimeSync getInstance() {
        if (instance == null) instance  = new ServerTimeSync();
        return instance;
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime(); // 系统开机以来的毫秒数，不会因系统校时而变化
    }

    public void syncWithServer() {
        ExecutorManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                NtpClient client = new NtpClient();
                // Hosts are tried in order, and the loop stops at the first one that answers
                // within 30 seconds.
                for (String host : hosts) {
                    if (client.requestTime(host, 30_000)) { // 超时30秒
                        long correctedTimeMillis = client.getCorrectedTime();
                        long ntpTimeInSeconds = (correctedTimeMillis + SystemClock.elapsedRealtime() - client.getLastElapsedRealtime()) / 1000;
                        LogUtils.debugPrint(TAG, HexDecryptUtils.decrypt(new byte[] {}, 203) + ntpTimeInSeconds);
                        syncElapsedMillis = SystemClock.elapsedRealtime();
                        // Stored as local wall time plus the NTP offset, paired with the elapsed
                        // reading taken just before.
                        serverTimeMillis = System.currentTimeMillis() + client.getOffset();
                        synced = true;
                        break;
                    }
                }
            }
        });
    }

    public Date getServerTime() {
        long curElapsedMillis = SystemClock.elapsedRealtime();
        // 尚未同步时使用本地时间
        if (syncElapsedMillis == 0) {
            return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + curElapsedMillis);
        }
        // For example, synced at elapsed 10,000 ms with server time T and called at elapsed 15,000
        // ms, this returns T + 5,000.
        return new Date(curElapsedMillis - syncElapsedMillis + serverTimeMillis);
    }

}
