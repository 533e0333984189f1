/*
 * WorkManager worker that reads a url, a target file, a task id, a unique flag and a retry count
 * from its input data, then streams the response body into the file. Each attempt starts the
 * download again from byte zero. The first attempt that completes without a stop posts DONE with
 * the file path. When attempts run out, the last exception message is posted as FAILED.
 */
package app.sync.task;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.greenrobot.eventbus.EventBus;

import app.core.util.common.notify.NotificationHelper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the url of TaskManager's request to its file, trying again up to the retry count, and posts
 * TaskEvents (progress, done, failed) for TaskManager's listeners; a "unique" request also feeds the notification.
 */
public class TaskWorker extends Worker {
    /**
     * One static OkHttpClient is shared by all workers, so connections and threads are pooled.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public TaskWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data data = getInputData();
        String url = data.getString(TaskManager.DATA_URL);
        File file = new File(data.getString(TaskManager.DATA_FILE));
        long id = data.getLong(TaskManager.DATA_ID, 0);
        boolean unique = data.getBoolean(TaskManager.DATA_UNIQUE, false);
        int retries = data.getInt(TaskManager.DATA_RETRIES, 0);
        String reason = "";
        // retries counts extra tries: retries 2 allows attempts 0, 1 and 2, three downloads in
        // all; a stop ends the loop before the next attempt.
        for (int attempt = 0; attempt <= retries && !isStopped(); attempt++) {
            try {
                download(url, file, id, unique);
                // download returns normally when a stop breaks its read loop, so the stop is
                // checked again here; otherwise a partial file would be reported as done.
                if (isStopped()) {
                    return Result.failure();
                }
                if (unique) {
                    NotificationHelper.getInstance(getApplicationContext()).onDownloadComplete(file, url);
                }
                EventBus.getDefault().post(new TaskEvent(id, TaskEvent.DONE, file.getPath()));
                return Result.success();
            } catch (IOException | IllegalArgumentException e) {
                reason = String.valueOf(e.getMessage());
            }
        }
        // A stop that ends the loop also lands here and posts FAILED, with the last message or an
        // empty reason.
        EventBus.getDefault().post(new TaskEvent(id, TaskEvent.FAILED, reason));
        return Result.failure();
    }

    private void download(String url, File file, long id, boolean unique) throws IOException {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            long total = response.body().contentLength();
            long read = 0;
            int shown = -1;
            byte[] buffer = new byte[8192];
            // FileOutputStream truncates the file, so each retry overwrites whatever an earlier
            // attempt wrote.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1 && !isStopped(); ) {
                    out.write(buffer, 0, n);
                    read += n;
                    // An unknown length (-1) or a zero length keeps percent at 0; otherwise 3,000
                    // of 12,000 bytes read gives 25.
                    int percent = total > 0 ? (int) (read * 100 / total) : 0;
                    // Events fire only when the whole percent changes, so a download posts at most
                    // 101 progress events rather than one per 8 KB chunk.
                    if (percent != shown) {
                        shown = percent;
                        EventBus.getDefault().post(new TaskEvent(id, TaskEvent.PROGRESS, percent, percent));
                        if (unique) {
                            NotificationHelper.getInstance(getApplicationContext()).updateProgress(percent, url);
                        }
                    }
                }
            }
        }
    }
}
