/*
 * Downloads images by URL with OkHttp, stores them as files in a private app directory, and
 * delivers decoded bitmaps to ImageCallback listeners. load either serves a URL whose cached file
 * still decodes, or starts one request per URL and gathers any further callers for that URL in
 * pendingCallbacks. Some downloads are decoded downsampled and re-encoded toward an 81920-byte
 * target by compressToLimit before caching: those that need downsampling and those of 81920 bytes
 * or more. Smaller unsampled bodies are cached as received, with Glide as a last decode attempt.
 * Download results are posted to the main thread, and dispatchSuccess or notifyError then drop the
 * URL from pendingCallbacks so a later load starts afresh.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.core.util.common.singleton.BaseSingleton;
import app.task.AbstractTask;
import app.task.ExecutorManager;
import ad.manager.core.MainThread;
import ad.manager.core.FileNameUtils;
import ad.manager.core.LogUtils;

public class ImageLoader extends BaseSingleton {

    /**
     * One client serves every request this loader makes, so its dispatcher and connection pool are
     * shared across downloads.
     */
    public OkHttpClient client = new OkHttpClient();
    /**
     * Maps a URL to the absolute path of its cached file and holds at most 500 entries. Only
     * writeCacheFile adds entries, and an evicted entry makes its file unreachable even though the
     * file stays on disk.
     */
    public LruCache<String, String> pathCache = new LruCache(500);
    /**
     * A key here means a download for that URL is in flight. Its set collects every callback
     * waiting on that download and is emptied and removed once the result is dispatched.
     */
    public ConcurrentHashMap<String, CopyOnWriteArraySet<ImageCallback>> pendingCallbacks = new ConcurrentHashMap();

    // width == -1 means no side limit, height == -1 means no pixel-count limit
    public static int calculateInSampleSize(BitmapFactory.Options options, int width, int height) {
        // Both limits yield a divisor from the decoded bounds. height gives
        // ceil(sqrt(w*h/height)): 2000x1500 with 262144 gives ceil(sqrt(11.44)) = 4. width divides
        // both sides and keeps the smaller quotient: width 500 gives min(4, 3) = 3.
        double w = (double) options.outWidth;
        double h = (double) options.outHeight;
        int scaleByHeight = height == -1 ? 1 : (int) Math.ceil(Math.sqrt((w * h) / (double) height));
        int sampleSize = width == -1 ? 128 : (int) Math.min(Math.floor(w / (double) width), Math.floor(h / (double) width));
        // The larger divisor wins, so the stricter limit applies: 2000x1500 with width 500 and
        // height 262144 returns 4, not 3.
        if (sampleSize < scaleByHeight) {
            return scaleByHeight;
        }
        // Reached only when sampleSize is at least scaleByHeight; with both limits off,
        // scaleByHeight is 1 and the result is 1.
        if (height == -1 && width == -1) {
            return 1;
        }
        // With width off, sampleSize is 128 and already exceeded scaleByHeight, so the pixel-count
        // divisor is returned.
        if (width == -1) {
            return scaleByHeight;
        }
        else {
            return sampleSize;
        }
    }

    // Rounds up to a power of two up to 8, above that to a multiple of 8
    public static int calculatePowerOfTwoSampleSize(BitmapFactory.Options options, int width, int height) {
        int sampleSize = calculateInSampleSize(options, width, height);
        // Values of 8 or less become the smallest power of two not below them: 3 gives 4, 5 gives
        // 8, 1 stays 1.
        if (sampleSize <= 8) {
            int result = 1;
            while (result < sampleSize) {
                result <<= 1;
            }
            return result;
        }
        else {
            // Larger values round up to the next multiple of 8: 9 gives 16, 17 gives 24, 24 stays
            // 24.
            return 8 * ((sampleSize + 7) / 8);
        }
    }

    /**
     * Fetches the instance through BaseSingleton.getInstance keyed by ImageLoader.class.
     */
    public static ImageLoader getSharedInstance() {
        return (ImageLoader) getInstance(ImageLoader.class);
    }

    /**
     * A URL with a decodable cached file goes through loadFromDisk. Otherwise the first caller
     * starts the request, and later callers for the same URL only join its pending set, so one
     * download serves them all.
     */
    public void load(Context context, String url, ImageCallback callback) {
        if (!isCachedOnDisk(url)) {
            if (pendingCallbacks.containsKey(url)) {
                LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 249), HexDecryptUtils.decrypt(new byte[]{}, 67) + url);
                CopyOnWriteArraySet<ImageCallback> callbacks = this.pendingCallbacks.get(url);
                if (callbacks == null) {
                    callbacks = new CopyOnWriteArraySet();
                    this.pendingCallbacks.put(url, callbacks);
                }
                callbacks.add(callback);
            }
            else {
                try {
                    // Registering the set before the request is built marks the URL as in flight.
                    // It also lets the catch below reach this caller through notifyError if
                    // building fails.
                    CopyOnWriteArraySet<ImageCallback> callbacks = new CopyOnWriteArraySet();
                    callbacks.add(callback);
                    this.pendingCallbacks.put(url, callbacks);
                    String safeUrl = url;
                    // lastIndexOf returns -1 when the delimiter is absent, so idx is 0 and the URL
                    // is sent unchanged. Otherwise idx points just past the last delimiter, and
                    // only that tail is passed through URLEncoder.
                    int idx = url.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 116)) + 1;
                    if (idx > 0) {
                        String normalUrl = url.substring(idx);
                        if (needsUrlEncoding(normalUrl)) {
                            normalUrl = URLEncoder.encode(normalUrl, HexDecryptUtils.decrypt(new byte[]{}, 109));
                        }
                        safeUrl = url.substring(0, idx) + normalUrl;
                    }
                    Request request = new Request.Builder().get().url(safeUrl).build();
                    LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 159), Base64DecryptUtils.decrypt(new byte[]{}, 5) + url);
                    LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 73), Base64DecryptUtils.decrypt(new byte[]{}, 228) + safeUrl);
                    // enqueue returns at once, and onFailure and onResponse run later on an OkHttp
                    // background thread. That is why results reach callers through the main-thread
                    // posts in dispatchSuccess and notifyError.
                    this.client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Network-level failures such as timeouts end here; HTTP error
                            // statuses arrive in onResponse instead.
                            ImageLoader.this.notifyError(url, HexDecryptUtils.decrypt(new byte[]{}, 110) + e.getMessage());
                        }

                        @Override
                        public void onResponse(Call call, final Response response) {
                            try {
                                // The whole body is read into memory once and reused by every
                                // decode below, each through its own ByteArrayInputStream.
                                byte[] imageData = response.body().bytes();
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // A bounds-only decode fills outWidth and outHeight without
                                // allocating pixels, which the sample-size calculation needs.
                                options.inJustDecodeBounds = true;
                                ByteArrayInputStream isx = new ByteArrayInputStream(imageData);
                                BitmapFactory.decodeStream(isx, null, options);
                                isx.close();
                                // t is the number of whole 81920-byte blocks minus one, so it is
                                // negative below 81920 bytes: 300000 bytes gives 3 - 1 = 2.
                                int t = (imageData.length / 81920) - 1;
                                // Caps the decode near 262144 pixels: 2000x1500 gives 4. With
                                // inSampleSize 4, t is recomputed from length/16, so 300000 bytes
                                // becomes 18750 / 81920 - 1 = -1.
                                options.inSampleSize = ImageLoader.calculatePowerOfTwoSampleSize(options, -1, 256 * 1024);
                                if (options.inSampleSize > 1) {
                                    t = (((imageData.length / (options.inSampleSize * options.inSampleSize)) / 81920) - 1);
                                }
                                LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 204), HexDecryptUtils.decrypt(new byte[]{}, 62) + ImageLoader.formatSize(imageData.length));
                                // t above 1 only changes logging here.
                                if (t > 1) {
                                    LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 105), Base64DecryptUtils.decrypt(new byte[]{}, 244) + options.inSampleSize);
                                }
                                // Must be cleared before the real decode, or decodeStream would
                                // again fill only the bounds and return no bitmap.
                                options.inJustDecodeBounds = false;
                                // Sampled images and bodies of 81920 bytes or more take the
                                // re-encode path. Only an unsampled body under 81920 bytes falls
                                // through and is cached as received.
                                if (options.inSampleSize >= 2 || t >= 0) {
                                    ByteArrayInputStream ix = new ByteArrayInputStream(imageData);
                                    Bitmap bitmap = BitmapFactory.decodeStream(ix, null, options);
                                    ix.close();
                                    if (bitmap != null) {
                                        LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 169), Base64DecryptUtils.decrypt(new byte[]{}, 18));
                                        // Writes the re-encoded bytes through writeCacheFile,
                                        // which registers the URL in pathCache for later loads.
                                        ImageLoader.this.compressToLimit(context, 90, url, bitmap);
                                        if (bitmap != null) {
                                            ImageLoader.this.dispatchSuccess(url, bitmap);
                                            return;
                                        }
                                    }
                                    ImageLoader.this.notifyError(url, Base64DecryptUtils.decrypt(new byte[]{}, 142));
                                    return;
                                }

                                LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 143), HexDecryptUtils.decrypt(new byte[]{}, 94));
                                // The raw body becomes the cache file, and pathCache now points at
                                // it.
                                ImageLoader.this.writeCacheFile(context, url, imageData);
                                LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 232), HexDecryptUtils.decrypt(new byte[]{}, 195) + ImageLoader.this.pathCache.get(url));
                                File file = new File(ImageLoader.this.pathCache.get(url));
                                LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 231), file.exists() + Base64DecryptUtils.decrypt(new byte[]{}, 201) + ImageLoader.this.pathCache.get(url) + Base64DecryptUtils.decrypt(new byte[]{}, 135) + file.getTotalSpace());
                                if (BitmapFactory.decodeFile(ImageLoader.this.pathCache.get(url)) == null) {
                                    LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 137), HexDecryptUtils.decrypt(new byte[]{}, 12));
                                    ImageLoader.decodeBytes(imageData);
                                }

                                // Decodes the body at full resolution for delivery; this path only
                                // sees unsampled bodies under 81920 bytes.
                                ByteArrayInputStream ix2 = new ByteArrayInputStream(imageData);
                                Bitmap bmp = BitmapFactory.decodeStream(ix2);
                                ix2.close();
                                if (bmp != null) {
                                    ImageLoader.this.dispatchSuccess(url, bmp);
                                    return;
                                }

                                // Last resort: let Glide fetch and decode the image itself
                                Future<Bitmap> futureTarget = Glide.with(context).asBitmap().load(url).submit();
                                bmp = null;
                                try {
                                    // get blocks this OkHttp thread until Glide finishes. Any
                                    // failure leaves bmp null and falls through to the error
                                    // below.
                                    bmp = futureTarget.get();
                                } catch (Throwable ex) {
                                    ex.printStackTrace();
                                }
                                if (bmp != null) {
                                    ImageLoader.this.dispatchSuccess(url, bmp);
                                    return;
                                }

                                ImageLoader.this.notifyError(url, Base64DecryptUtils.decrypt(new byte[]{}, 142));
                            } catch (Throwable ex) {
                                // Any exception from reading or decoding reaches the waiting
                                // callbacks as an error through notifyError.
                                ex.printStackTrace();
                                ImageLoader.this.notifyError(url, HexDecryptUtils.decrypt(new byte[]{}, 225) + ex.getMessage());
                            }
                        }
                    });
                } catch (Throwable ex) {
                    // Failures while building the request, such as a URL OkHttp cannot parse, are
                    // reported to the set registered above.
                    notifyError(url, Base64DecryptUtils.decrypt(new byte[]{}, 188) + ex.getMessage());
                }
            }
        }
        else {
            // A URL counts as cached only if its file still decodes; these calls bypass
            // pendingCallbacks entirely.
            LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 166), Base64DecryptUtils.decrypt(new byte[]{}, 184) + url);
            loadFromDisk(url, callback);
        }
    }

    /**
     * Re-encodes the bitmap toward 81920 bytes, writes the output through writeCacheFile and
     * returns the bitmap it encoded last.
     */
    public final Bitmap compressToLimit(Context context, int quality, String url, Bitmap inBitmap) {
        Bitmap bitmap = inBitmap;
        try {
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            int tempQuality = quality;
            // Bitmaps without alpha go to JPEG, whose quality setting can shrink the output. Those
            // with alpha stay PNG so their transparency is kept.
            if (!inBitmap.hasAlpha()) {
                LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 189), HexDecryptUtils.decrypt(new byte[]{}, 74));
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                // Compresses at quality 90 first, then lowers it by 5 while the output exceeds 81920 bytes
                for (; bao.toByteArray().length > 81920 && tempQuality > 5 || tempQuality == 90; tempQuality -= 5) {
                    bao.reset();
                    bitmap.compress(format, tempQuality, bao);
                }

            }
            else {
                LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 134), HexDecryptUtils.decrypt(new byte[]{}, 47));
                // PNG is lossless and ignores the quality value, so the output can only shrink by
                // reducing the pixel count.
                bitmap.compress(Bitmap.CompressFormat.PNG, tempQuality, bao);
                if (bao.toByteArray().length > 81920) {
                    LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 76), Base64DecryptUtils.decrypt(new byte[]{}, 123) + formatSize((long) bao.toByteArray().length));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new ByteArrayInputStream(bao.toByteArray()), null, options);
                    // Targets about 65536 pixels: 800x600 gives ceil(sqrt(7.32)) = 3, rounded up
                    // to 4, so the bitmap decodes at 200x150.
                    options.inSampleSize = calculatePowerOfTwoSampleSize(options, -1, 65536);
                    options.inJustDecodeBounds = false;
                    // Requests RGB_565, two bytes per pixel instead of four for ARGB_8888.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bao.toByteArray()), null, options);
                    bao.reset();
                    bitmap.compress(Bitmap.CompressFormat.PNG, quality, bao);
                }
            }
            // Both branches write the last encoded output, not the downloaded bytes, as the cache
            // file.
            writeCacheFile(context, url, bao.toByteArray());
            bao.close();
            return bitmap;
        }
        catch (IOException ex) {
            ex.printStackTrace();
            return bitmap;
        }
    }

    /**
     * Checks pathCache on the calling thread and reports a miss there through onError. A hit is
     * decoded on an ExecutorManager worker.
     */
    public final void loadFromDisk(final String url, final ImageCallback callback) {
        if (this.pathCache == null || this.pathCache.get(url) == null) {
            callback.onError(url, Base64DecryptUtils.decrypt(new byte[]{}, 23));
            return;
        }
        // the task's own callback field would shadow the parameter inside the task
        final ImageCallback imageCallback = callback;
        ExecutorManager.getInstance().execute(new AbstractTask() {
            public void doWork() {
                // The file may have been deleted since its path was recorded, for example by
                // prepareDirectory, so existence is checked again here.
                if (new File(ImageLoader.this.pathCache.get(url)).exists()) {
                    try {
                        LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 205), Base64DecryptUtils.decrypt(new byte[]{}, 248) + ImageLoader.this.pathCache.get(url));
                        final Bitmap bitmap = BitmapFactory.decodeFile(ImageLoader.this.pathCache.get(url));
                        LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 154), Base64DecryptUtils.decrypt(new byte[]{}, 237) + (bitmap == null));
                        LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 61), HexDecryptUtils.decrypt(new byte[]{}, 210) + bitmap.getByteCount() + HexDecryptUtils.decrypt(new byte[]{}, 73) + ImageLoader.formatSize(bitmap.getByteCount()));
                        if (bitmap != null) {
                            // Only success is posted to the main thread; the onError calls in this
                            // task run on the worker thread.
                            MainThread.getHandler().post(new Runnable() {
                                public void run() {
                                    // A throwing callback is only logged here, so the exception
                                    // does not propagate into the main looper.
                                    try {
                                        imageCallback.onSuccess(url, bitmap);
                                    }
                                    catch (Throwable ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                    catch (Throwable ex) {
                        imageCallback.onError(url, HexDecryptUtils.decrypt(new byte[]{}, 12));
                        ex.printStackTrace();
                    }
                    return;
                }

                imageCallback.onError(url, Base64DecryptUtils.decrypt(new byte[]{}, 78));
            }
        });
    }

    public final void writeCacheFile(Context context, String url, byte[] bytes) {
        // getDir with mode 0 (Context.MODE_PRIVATE) returns an app-private directory and creates
        // it if needed.
        File bitmapCacheDir = context.getDir(HexDecryptUtils.decrypt(new byte[]{}, 141), 0);
        prepareDirectory(bitmapCacheDir);
        try {
            // The file name is derived from the URL by FileNameUtils.md5 rather than taken from
            // the raw URL.
            String fileName = FileNameUtils.md5(url);
            File file = new File(bitmapCacheDir.getAbsolutePath(), fileName);
            LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 245) + file.getAbsolutePath());
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bytes);
            LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 244), HexDecryptUtils.decrypt(new byte[]{}, 173) + formatSize(file.length()));
            fos.flush();
            fos.close();
            // The path is recorded only after the bytes are written and the stream closed. An
            // IOException therefore leaves the URL out of pathCache, so it counts as not cached.
            this.pathCache.put(url, file.getAbsolutePath());
        }
        catch (IOException ex) {
            LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 210), HexDecryptUtils.decrypt(new byte[]{}, 43) + ex.getMessage());
        }
    }

    // Creates the cache directory, or clears stale files when the in-memory index is empty
    public final void prepareDirectory(File dir) {
        if (!dir.exists()) {
            // A newly created directory has nothing to clear, so the method returns at once.
            dir.mkdirs();
            return;
        }

        // pathCache lives only in memory and starts empty, so files written by an earlier run
        // cannot be looked up. They are deleted before the first write that finds the index empty.
        if (this.pathCache.size() == 0) {
            File[] fileList = dir.listFiles();
            if (fileList != null && fileList.length > 0) {
                for (File f : fileList) {
                    f.delete();
                }
            }
        }

    }

    public boolean needsUrlEncoding(String uri) {
        // The pattern is compiled on every call, and find() is true if any part of the segment
        // matches, not only the whole of it.
        return Pattern.compile(Base64DecryptUtils.decrypt(new byte[]{}, 59)).matcher(uri).find();
    }

    public final boolean isCachedOnDisk(String url) {
        // Decodes the whole file just to test it, so a listed but unreadable file counts as
        // missing and load downloads it again. Each get also marks the entry as recently used.
        return this.pathCache.get(url) != null && BitmapFactory.decodeFile(this.pathCache.get(url)) != null;
    }

    public final void notifyError(final String url, final String error) {
        // Nothing is posted when the URL has no pending entry.
        if (this.pendingCallbacks.containsKey(url)) {
            MainThread.getHandler().post(new Runnable() {
                public void run() {
                    CopyOnWriteArraySet<ImageCallback> callbackSet = ImageLoader.this.pendingCallbacks.get(url);
                    if (callbackSet != null && callbackSet.size() > 0) {
                        for (ImageCallback callback : callbackSet) {
                            callback.onError(url, error);
                        }
                        // Cleared and then removed on the main thread, so a later load for the URL
                        // starts a new request instead of joining this one.
                        callbackSet.clear();
                    }

                    ImageLoader.this.removePending(url);
                }
            });
        }
    }

    public final void removePending(String url) {
        this.pendingCallbacks.remove(url);
    }

    public final void dispatchSuccess(final String url, final Bitmap bmp) {
        if (this.pendingCallbacks.containsKey(url)) {
            MainThread.getHandler().post(new Runnable() {
                public void run() {
                    CopyOnWriteArraySet<ImageCallback> callbackSet = ImageLoader.this.pendingCallbacks.get(url);
                    if (callbackSet != null && callbackSet.size() > 0) {
                        for (ImageCallback callback : callbackSet) {
                            try {
                                // Each callback gets its own mutable RGB_565 copy, because the
                                // shared bmp is recycled once all have been served. A failed copy
                                // reports onError to that callback only.
                                Bitmap newBmp = bmp.copy(Bitmap.Config.RGB_565, true);
                                if (newBmp != null) {
                                    callback.onSuccess(url, newBmp);
                                }
                                else {
                                    callback.onError(url, HexDecryptUtils.decrypt(new byte[]{}, 201));
                                }
                            }
                            catch (Exception e) {
                                callback.onError(url, Base64DecryptUtils.decrypt(new byte[]{}, 150));
                            }
                        }
                        callbackSet.clear();
                        // Recycling happens only when the set held at least one callback; with an
                        // empty set, bmp is left untouched.
                        if (!(bmp == null || bmp.isRecycled())) {
                            bmp.recycle();
                        }
                    }


                    ImageLoader.this.removePending(url);
                }
            });
        }
    }

    public static String formatSize(long byteCount) {
        DecimalFormat df = new DecimalFormat(Base64DecryptUtils.decrypt(new byte[]{}, 147));
        // Scales by powers of 1024 before formatting. For example, 300000 bytes is below 1048576,
        // so it is divided by 1024 to 292.96875 before the pattern and suffix are applied.
        if (byteCount == 0) {
            return HexDecryptUtils.decrypt(new byte[]{}, 206);
        }
        else if (byteCount < 1024) {
            return df.format((double) byteCount) + Base64DecryptUtils.decrypt(new byte[]{}, 110);
        }
        else if (byteCount < 1048576) {
            return df.format(((double) byteCount) / 1024.0d) + Base64DecryptUtils.decrypt(new byte[]{}, 228);
        }
        else if (byteCount < 1073741824) {
            return df.format(((double) byteCount) / 1048576.0d) + Base64DecryptUtils.decrypt(new byte[]{}, 110);
        }
        else {
            return df.format(((double) byteCount) / 1.073741824E9d) + HexDecryptUtils.decrypt(new byte[]{}, 229);
        }
    }

    public static Bitmap decodeBytes(byte[] buf) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        ByteArrayInputStream inputStream = new ByteArrayInputStream(buf);
        // The SoftReference is read back at once, so the caller gets a strong reference to the
        // full-resolution bitmap, or null if the bytes do not decode.
        Bitmap bitmap = (Bitmap) new SoftReference(BitmapFactory.decodeStream(inputStream, null, options)).get();
        try {
            inputStream.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * For downloads, both methods run on the main thread through MainThread.getHandler().
     * loadFromDisk may call onError from the calling thread or its worker thread.
     */
    public interface ImageCallback {
        void onError(String url, String error);

        void onSuccess(String url, Bitmap bitmap);
    }

    @Deprecated
    public ImageLoader() {
        new LruCache(500);
    }
}
