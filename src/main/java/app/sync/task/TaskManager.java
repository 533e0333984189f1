/*
 * Runs file tasks as unique WorkManager jobs executed by TaskWorker, and passes their events back
 * to per-id listeners. submit records per-name flags and fills in a missing tag, then enqueue
 * derives a target file and a numeric id from the request's name, stores the request under that
 * id, and schedules a worker whose input Data carries the keys below. The id string is both the
 * unique work name and the work tag, so cancelTask and cancelByName stop work by it. All state
 * sits in HashMaps on one shared instance, which registers itself with EventBus when it is built.
 */
package app.sync.task;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core.util.common.notify.NotificationHelper;
import ad.manager.core.PrefsStore;
import ad.manager.core.LogUtils;

public class TaskManager {

    /** The keys of the request's Data, which TaskWorker reads. */
    public static final String DATA_URL = Base64DecryptUtils.decrypt(new byte[]{},124);
    public static final String DATA_FILE = Base64DecryptUtils.decrypt(new byte[]{},199);
    public static final String DATA_ID = Base64DecryptUtils.decrypt(new byte[]{},34);
    public static final String DATA_UNIQUE = Base64DecryptUtils.decrypt(new byte[]{},244);
    public static final String DATA_RETRIES = Base64DecryptUtils.decrypt(new byte[]{},8);

    /**
     * Set by the first getInstance call, and the Context passed then is the one kept for every
     * later call.
     */
    public static TaskManager instance;
    public Context context;
    /**
     * Request per id, added by enqueue and removed only by cancelByName.
     */
    public HashMap<Long, TaskRequest> requests;
    /**
     * Keyed by request name, filled in submit from isPersistent and isUnique, and cleared in
     * cancelByName.
     */
    public HashMap<String, Boolean> keepFlags;
    /**
     * Holds isUnique per name, and cancelByName reads it to decide whether to cancel the
     * notification.
     */
    public HashMap<String, Boolean> pausableFlags;
    public HashMap<Long, TaskListener> listeners;

    public TaskManager(Context context) {
        this.context = context;
        requests = new HashMap<>();
        keepFlags = new HashMap<>();
        pausableFlags = new HashMap<>();
        listeners = new HashMap<>();
        EventBus.getDefault().register(this);
    }

    public static TaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new TaskManager(context);
        }
        return instance;
    }

    /**
     * Events whose id has no listener, for example after cancelTask removed it, are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaskEvent taskEvent) {
        if (taskEvent == null) {
            return;
        }
        TaskListener listener = listeners.get(taskEvent.getId());
        if (listener != null) {
            listener.onTaskEvent(taskEvent);
        }
    }

    /**
     * Returns the id, which is the truncated hash of the name, so two requests with the same name
     * map to the same id and file.
     */
    public final long enqueue(TaskRequest taskRequest) {
        String tag = TaskRequest.getTag(taskRequest);
        String path = TaskRequest.getDirectory(taskRequest);
        String url = TaskRequest.getName(taskRequest);
        String fileName = "";
        // fileName stays empty unless the name contains the marker, and then it is the text after
        // the last separator.
        if (url.indexOf(Base64DecryptUtils.decrypt(new byte[]{},7)) != -1) {
            fileName = url.substring(url.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{},219)) + 1);
        }
        // replaceAll treats its first argument as a regex and removes every match from the file
        // name.
        if (fileName.contains(HexDecryptUtils.decrypt(new byte[]{},233))) {
            fileName = fileName.replaceAll(Base64DecryptUtils.decrypt(new byte[]{},138), "");
        }
        String builder = Base64DecryptUtils.decrypt(new byte[]{},236) + fileName;
        LogUtils.debugMessage(Base64DecryptUtils.decrypt(new byte[]{},192),builder);
        File file;
        // TextUtils.isEmpty is true for both null and "", so either one makes the file go under
        // getCachePath.
        if (!TextUtils.isEmpty(path)) {
            file = new File(path, fileName);
        } else {
            file = new File(getCachePath(context), fileName);
        }
        // The parent directory is created here so that TaskWorker can write to file.getPath().
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // the id is truncated to int range
        long id = (int) (NotificationHelper.getInstance(context).hash(url.getBytes()) & ~0L);
        // A request that maps to a stored id has its earlier work cancelled and its listener
        // dropped before the new request takes the slot.
        if (requests.containsKey(id)) {
            cancelTask(id);
        }
        requests.put(id, taskRequest);
        Data dt = new Data.Builder()
                .putString(DATA_URL, url)
                .putString(DATA_FILE, file.getPath())
                .putLong(DATA_ID, id)
                .putBoolean(DATA_UNIQUE, TaskRequest.isUnique(taskRequest))
                .putInt(DATA_RETRIES, TaskRequest.getRetryCount(taskRequest))
                .putInt(Base64DecryptUtils.decrypt(new byte[]{},71), TaskRequest.getPriority(taskRequest))
                .putBoolean(Base64DecryptUtils.decrypt(new byte[]{},135), TaskRequest.isPersistent(taskRequest))
                .putString(HexDecryptUtils.decrypt(new byte[]{},113), tag)
                .putString(HexDecryptUtils.decrypt(new byte[]{},211), TaskRequest.getDescription(taskRequest))
                .build();
        // Tagging with the id is what lets cancelAllWorkByTag in cancelTask and cancelByName find
        // this work.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(TaskWorker.class)
                .addTag(String.valueOf(id))
                .setInputData(dt)
                .build();
        // With KEEP, WorkManager ignores this request while unfinished work under the same unique
        // name exists.
        WorkManager.getInstance(context)
                .enqueueUniqueWork(String.valueOf(id), ExistingWorkPolicy.KEEP, request);
        // Stores the most recent id as a string in PrefsStore.
        PrefsStore.putString2(Base64DecryptUtils.decrypt(new byte[]{},249),HexDecryptUtils.decrypt(new byte[]{},50),String.valueOf(id));
        return id;
    }

    /**
     * Cancels the work and drops the listener, but keeps the request in requests and the name
     * flags.
     */
    public final void cancelTask(long id) {
        WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(id));
        // 回调
        if (listeners != null && listeners.containsKey(id)) {
            listeners.remove(id);
        }

    }
    /**
     * Uses the external cache directory when there is one, otherwise the internal one, then
     * appends a fixed suffix.
     */
    public final String getCachePath(@NonNull Context context) {
        StringBuilder builder = new StringBuilder();
        File file = context.getExternalCacheDir();
        builder.append(file == null ? context.getCacheDir().getPath() : file.getPath());
        builder.append(HexDecryptUtils.decrypt(new byte[]{},92));
        return builder.toString();
    }

    /**
     * Returns 0 for a null request. It changes curRequest: an empty tag is replaced with the
     * current time in milliseconds, and enqueue sends that tag to the worker.
     */
    public long submit(TaskRequest curRequest) {
        long id = 0;
        if (curRequest != null) {
            String name = TaskRequest.getName(curRequest);
            keepFlags.put(name, TaskRequest.isPersistent(curRequest));
            pausableFlags.put(name, TaskRequest.isUnique(curRequest));

            String tag = TaskRequest.getTag(curRequest);
            if (TextUtils.isEmpty(tag)) {
                curRequest.setTag(String.valueOf(System.currentTimeMillis()));
            }
            id = enqueue(curRequest);
        }
        return id;
    }


    public void addListener(long id, TaskListener listener) {
        listeners.put(id, listener);
    }

    /**
     * Cancels the first stored request whose name equals name and clears everything kept for it.
     */
    public void cancelByName(String name) {
        try {
            // If no stored name matches, id stays 0 and the cancel and removals below target id 0.
            long id = 0;
            if (requests != null) {
                Iterator<Long> iterator = requests.keySet().iterator();
                while (iterator.hasNext()) {
                    long k = iterator.next();
                    String url = TaskRequest.getName(requests.get(k));
                    if (!TextUtils.isEmpty(url)) {
                        if (name.equals(url)) {
                            id = k;
                            break;
                        }
                    }
                }
            }

            // Only names submitted as unique also have their notification cancelled by key.
            if (pausableFlags != null && pausableFlags.containsKey(name)) {
                boolean pausable = pausableFlags.get(name);
                if (pausable) {
                    NotificationHelper.getInstance(context).cancelByKey(name);
                }
            }
            WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(id));

            // 回调
            if (listeners != null && listeners.containsKey(id)) {
                listeners.remove(id);
            }
            // 请求队列
            if (requests != null && requests.containsKey(id)) {
                requests.remove(id);
            }

            if (keepFlags != null && keepFlags.containsKey(name)) {
                keepFlags.remove(name);
            }
            if (pausableFlags != null && pausableFlags.containsKey(name)) {
                pausableFlags.remove(name);
            }
        } catch (IllegalArgumentException e) {

        }
    }

    /**
     * Called on the main thread with each TaskEvent whose id it was added under.
     */
    public interface TaskListener {
        void onTaskEvent(TaskEvent taskEvent);
    }

    /**
     * Settings for one task. The setters return the same object so calls can be chained, and the
     * static getters read a given request's fields.
     */
    public static class TaskRequest {
        public String name;
        /**
         * Empty means enqueue puts the file under getCachePath.
         */
        public String directory = "";
        public String tag;
        public boolean unique;
        public boolean persistent;
        /**
         * priority and retryCount go unchanged into the worker's input Data.
         */
        public int priority = 1;
        public int retryCount = 1;
        public String description = "";

        /**
         * The url becomes the name, from which enqueue derives the file name and the id.
         */
        public TaskRequest(String url) {
            this.name = url;
        }

        public static boolean isUnique(TaskRequest t) {
            return t.unique;
        }

        public static int getRetryCount(TaskRequest t) {
            return t.retryCount;
        }

        public static boolean isPersistent(TaskRequest t) {
            return t.persistent;
        }

        public static int getPriority(TaskRequest t) {
            return t.priority;
        }

        public static String getName(TaskRequest t) {
            return t.name;
        }

        public static String getTag(TaskRequest t) {
            return t.tag;
        }

        public static String getDescription(TaskRequest t) {
            return t.description;
        }

        public static String getDirectory(TaskRequest t) {
            return t.directory;
        }

        public TaskRequest setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public TaskRequest setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public TaskRequest setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public TaskRequest setPersistent(boolean persistent) {
            this.persistent = persistent;
            return this;
        }

        public TaskRequest setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * Unique requests also have their notification cancelled by cancelByName.
         */
        public TaskRequest setUnique(boolean unique) {
            this.unique = unique;
            return this;
        }
    }

}
