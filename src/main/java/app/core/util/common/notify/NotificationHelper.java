/*
 * Posts and updates system notifications keyed by a URL, mainly a download that shows progress and
 * then a completed state. show hashes the URL into an int id, records it in notificationIds,
 * builds either a progress notification with a custom RemoteViews layout or a plain one, and posts
 * it. updateProgress, onDownloadComplete and cancelByKey later look that id up by the same URL.
 * The builder and RemoteViews are held in shared fields, so the update methods act on whatever
 * show built last. getInstance keeps one instance in a static field.
 */
package app.core.util.common.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.notify.NotificationReceiver;
import com.jh.yqmmj.mi.R;

import java.io.File;
import java.util.HashMap;

/**
 * Utility for building and managing Android notifications.
 * <p>Supports progress and completion notification displays.</p>
 * <p>Manages notification channels and notification IDs.</p>
 */
public class NotificationHelper {
    public NotificationManager notificationManager;
    /**
     * Only buildProgressNotification assigns this, and nothing in this class sets it back to null.
     * Once any progress notification has been built, the update methods take the RemoteViews
     * branch, even for plain notifications built afterwards.
     */
    public RemoteViews remoteViews;
    /**
     * This is the builder from the most recent show call, and updateProgress and
     * onDownloadComplete do nothing while it is null.
     */
    public NotificationCompat.Builder builder;
    public Notification notification;
    public Context context;
    //url => notification id
    public HashMap<String, String> notificationIds;
    //url => file
    public HashMap<String, File> files;
    //Default icon into notification
    public int defaultIcon = R.drawable.hva;

    /**
     * The first getInstance call creates this instance, so its Context is kept, and Context
     * arguments on later calls are ignored.
     */
    public static NotificationHelper instance;
    //the url extras NotificationReceiver reads: progress notification, plain notification
    public static final String PROGRESS_URL_EXTRA = Base64DecryptUtils.decrypt(new byte[]{}, 212);
    public static final String URL_EXTRA = Base64DecryptUtils.decrypt(new byte[]{}, 69);

    public NotificationHelper(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 169));
        this.context = context;
        notificationIds = new HashMap<>();
        files = new HashMap<>();

    }

    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }

        return instance;
    }

    //Hash string id to int id for notification
    public final int hashId(String id) {
        // The mask with ~0L keeps every bit, and hash never returns 2^28 or more, so the id is
        // always non-negative and the int cast loses nothing. Different URLs can still share an
        // id.
        return (int) (hash(id.getBytes()) & ~0L);
    }

    //ELF-style hash
    public long hash(byte[] data) {
        long hash = 0L;
        for (byte v : data) {
            // For example, the bytes of "ab" give 97 and then 97*16+98 = 1650.
            hash = (hash << 4) + (v & 0xFF);
            // high holds bits 28 and up. The XOR folds them down 24 places into the low bits and
            // also clears them, which keeps hash below 2^28 after each byte.
            long high = ~0xfffffffL & hash;
            if (high != 0L) {
                hash = hash ^ high >> 24 ^ high;
            }
        }
        return hash;
    }

    /**
     * Fills the custom layout with the icon, title and content, and stores it in the shared
     * remoteViews field. It then attaches a broadcast to NotificationReceiver carrying resource,
     * notifyId and url. The PendingIntent uses notifyId as its request code with
     * FLAG_UPDATE_CURRENT, so each id gets its own intent and a repeat call replaces its extras.
     */
    public final NotificationCompat.Builder buildProgressNotification(Context context, int notifyId, String title, String content,
                                                                 String url, int defaultIcon, int resource) {
        //using remote view
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_style);
        remoteViews.setImageViewResource(R.id.vct, defaultIcon);
        remoteViews.setTextViewText(R.id.vst, title);
        remoteViews.setTextViewText(R.id.jct, content);
        //build broadcast intent
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction(HexDecryptUtils.decrypt(new byte[]{}, 200));
        String resourceExtra = Base64DecryptUtils.decrypt(new byte[]{}, 230);
        intent.putExtra(resourceExtra, resource);
        String notifyIdExtra = HexDecryptUtils.decrypt(new byte[]{}, 73);
        intent.putExtra(notifyIdExtra, notifyId);
        String urlExtra = PROGRESS_URL_EXTRA;
        intent.putExtra(urlExtra, url);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        //Build notification
        String channelId = String.valueOf(notifyId);
        // Channels exist only from API 26. Each notification gets a silent, minimum-importance
        // channel named after its id, and registering an existing id again does not add a second
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    title, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription(content);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(null);
            // Register the channel with the system
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // setCustomContentView and setContent both install the same RemoteViews. Ongoing keeps the
        // user from swiping the notification away, and auto-cancel removes it when tapped.
        return new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(defaultIcon)
                .setWhen(System.currentTimeMillis())
                .setChannelId(channelId)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), defaultIcon))
                .setContentIntent(pendingIntent) //setup intent
                .setPriority(NotificationCompat.PRIORITY_LOW) //set in low priority
                .setCustomContentView(remoteViews)
                .setContent(remoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setAutoCancel(true);
    }

    /**
     * Uses the same broadcast and channel setup as the progress variant, but with its own action
     * and extra names. It uses no RemoteViews, and alert-once stops later notify calls on the same
     * id from alerting again.
     */
    public final NotificationCompat.Builder buildNotification(Context context, int notifyId, String title, String content,
                                                         String url, int defaultIcon, int resource) {
        //build broadcast intent
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction(Base64DecryptUtils.decrypt(new byte[]{}, 10));
        String resourceExtra = HexDecryptUtils.decrypt(new byte[]{}, 217);
        intent.putExtra(resourceExtra, resource);
        String notifyIdExtra = HexDecryptUtils.decrypt(new byte[]{}, 127);
        intent.putExtra(notifyIdExtra, notifyId);
        String urlExtra = URL_EXTRA;
        intent.putExtra(urlExtra, url);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        //notification build
        String channelId = String.valueOf(notifyId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    title, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription(content);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(null);
            // Register the channel with the system
            notificationManager.createNotificationChannel(notificationChannel);
        }
        return new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(defaultIcon)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), defaultIcon))
                .setContentIntent(pendingIntent) //setup intent
                .setPriority(NotificationCompat.PRIORITY_LOW) //set in low priority
                .setDefaults(8)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
    }

    /**
     * Type 2 builds a progress notification, type 3 reuses the builder from the previous call, so
     * it needs an earlier show, and any other value builds a plain one. For example, URL "ab" gets
     * id 1650, is stored as "ab" → "1650", and gets channel "1650".
     */
    public void show(String fileName, String content, String url, int resource, int notificationType) {
        //skip empty url
        if (TextUtils.isEmpty(url)) return;
        //to make unique id for notification
        int notificationId = hashId(url);

        //put to lists
        notificationIds.put(url, String.valueOf(notificationId));
        // format for notification
        switch (notificationType) {
            case 2:
                //progress notification
                builder = buildProgressNotification(context, notificationId, fileName, content, url, defaultIcon, resource);
                break;
            case 3:
                //keeps the previous builder
                break;
            default:
                //default - custom
                builder = buildNotification(context, notificationId, fileName, content, url, defaultIcon, resource);
                break;
        }
        //builder build
        notification = builder.build();
        //cancel and show
        cancel(notificationId);
        // Any notification already posted under this id is cancelled first, so this posts it fresh
        // instead of updating it in place.
        notificationManager.notify(notificationId, notification);
    }

    //========Update-complete=======
    public void onDownloadComplete(File file, String url) {
        // Only acts after show has set builder. With RemoteViews, it hides the bar, shows the
        // content line and sets a completion title; the builder holds that same RemoteViews
        // object, so build() picks up the change. Without RemoteViews, it sets completion text and
        // a full 100/100 bar on the builder itself.
        if (notificationManager != null && builder != null) {
            if (remoteViews != null) {
                remoteViews.setViewVisibility(R.id.pps, View.GONE);
                remoteViews.setTextViewText(R.id.vst, HexDecryptUtils.decrypt(new byte[]{}, 210));
                remoteViews.setViewVisibility(R.id.jct, View.VISIBLE);
                remoteViews.setProgressBar(R.id.pps, 100, 100, false);
            } else {
                builder.setContentText(Base64DecryptUtils.decrypt(new byte[]{}, 188));
                builder.setProgress(100, 100, false);
            }

            // This value from the decrypt helper is the fallback id, used when the URL has no
            // stored id. If the id ends up empty, the notification isn't reposted.
            String notificationId = HexDecryptUtils.decrypt(new byte[]{}, 199);
            if (notificationIds != null && !TextUtils.isEmpty(url) && notificationIds.containsKey(url)) {
                notificationId = notificationIds.get(url);
            }
            //update to notification
            if (!TextUtils.isEmpty(notificationId)) {
                notificationManager.notify(Integer.parseInt(notificationId), builder.build());
            }
            //store file
            files.put(url, file);
        }
    }
    //========Cancel Section=====

    public void cancel(int notificationId) {
        // Does nothing when no notification manager is held. show calls this before posting under
        // the same id.
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
            notificationIds.remove(String.valueOf(notificationId));
        }
    }

    //========Update-Progress=======
    public void updateProgress(int progress, String url) {
        // progress is out of 100, so 40 gives a bar at 40/100. Without RemoteViews, the text
        // becomes the number plus a suffix, and at 100 or more it is replaced by a completion
        // text. The repost happens only if the URL has a stored id; for an unknown URL, the change
        // stays in the builder until the next notify.
        if (notificationManager != null && builder != null) {
            if (remoteViews != null) {
                remoteViews.setViewVisibility(R.id.pps, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.jct, View.GONE);
                remoteViews.setProgressBar(R.id.pps, 100, progress, false);
            } else {
                String processing = progress + Base64DecryptUtils.decrypt(new byte[]{}, 119);
                builder.setContentText(processing);
                builder.setProgress(100, progress, false);
                //check progress
                if (progress >= 100) {
                    builder.setContentText(Base64DecryptUtils.decrypt(new byte[]{}, 8));
                }
            }
            //check id
            String notificationIdString = notificationIds.get(url);
            if (!TextUtils.isEmpty(notificationIdString)) {
                notificationManager.notify(Integer.parseInt(notificationIdString), builder.build());
            }
        }
    }

    /**
     * Cancels the notification by the URL's stored id and drops the id entry. The file entry is
     * removed even when no id was stored, and nothing happens without a manager.
     */
    public void cancelByKey(String url) {
        if (notificationManager != null) {
            String notificationId = notificationIds.get(url);
            if (!TextUtils.isEmpty(notificationId)) {
                notificationManager.cancel(Integer.parseInt(notificationId));
                notificationIds.remove(url);
            }
            //remove files
            files.remove(url);
        }
    }

    //file stored for the given url
    public File getFile(String id) {
        // Returns the file onDownloadComplete stored for this URL, or null if none was stored or
        // cancelByKey has removed it.
        return files.get(id);
    }
}
