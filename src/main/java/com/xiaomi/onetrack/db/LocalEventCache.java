/*
 * Keeps a file-based fallback cache of events, one file per day under the app's files directory,
 * each line holding a Base64-encoded, EventCache-encrypted JSON record of a name and a data
 * string. Writes append to today's file; upload hands today's records to a CacheUploadTask, which
 * replays them and then calls clearOldFiles(true). The volatile hasPendingData and uploading flags
 * keep upload from submitting a second task while one is running or when no data is known. Upload
 * also requires that the file tested by isCacheMissing is absent.
 */
package com.xiaomi.onetrack.db;

import ad.manager.core.Base64Codec;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.ad.common.io.IoUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class LocalEventCache {
  private static final String cacheDirName = Base64DecryptUtils.decrypt(new byte[0], 123);
  private static final String logTag = Base64DecryptUtils.decrypt(new byte[0], 228);
  public static final String LOG_TAG_PREFIX = HexDecryptUtils.decrypt(new byte[0], 139);
  public static final long MODE_DEFAULT = 0;
  public static final long MODE_ENABLED = 1;
  public static final long MODE_DISABLED = 2;


  private static String fileNamePattern = HexDecryptUtils.decrypt(new byte[0], 196);
  public static final String CACHE_KEY = Base64DecryptUtils.decrypt(new byte[0], 157);
  /**
   * SimpleDateFormat is not thread-safe; every use of this shared instance is inside a method
   * synchronized on the class.
   */
  private static SimpleDateFormat dateFormat = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[0], 137));
  private static boolean enabled = false;
  /**
   * Starts true so the first upload after process start looks at the disk; clearOldFiles sets it
   * false when the directory is missing or empty, and appendLine and readRecords set it true
   * again.
   */
  private static volatile boolean hasPendingData = true;
  private static volatile boolean uploading = false;

  public static boolean isEnabled() {
    return enabled;
  }

  /**
   * Writes on the caller's thread; enqueueRecord is the variant that hands the work to
   * TaskExecutor.
   */
  public static void writeRecord(String name, String data) {
    appendLine(name, data);
  }

  private static synchronized void appendLine(String name, String data) {
    // The name is fileNamePattern filled with today's formatted date, so records written on
    // different days land in different files and readRecords only sees today's.
    File file = new File(getCacheDirPath(), String.format(fileNamePattern, dateFormat.format(new Date())));
    BufferedWriter bufferedWriter = null;
    FileWriter fileWriter = null;
    try {
      if (!file.exists()) {
        if (file.getParentFile().exists()) {
          file.createNewFile();
        } else {
          new File(file.getParentFile().getAbsolutePath()).mkdirs();
          file.createNewFile();
        }
      }
      JSONObject record = new JSONObject();
      record.put(HexDecryptUtils.decrypt(new byte[0], 132), name);
      record.put(HexDecryptUtils.decrypt(new byte[0], 213), data);
      byte[] encrypted = EventCache.encrypt(record.toString());
      fileWriter = new FileWriter(file, true);
      bufferedWriter = new BufferedWriter(fileWriter);
      bufferedWriter.write(Base64Codec.encode(encrypted));
      bufferedWriter.newLine();
      // Set only after the line was written; a failure above leaves the flag as it was.
      hasPendingData = true;
    } catch (Exception e) {
      Logger2.error(HexDecryptUtils.decrypt(new byte[0], 245), Base64DecryptUtils.decrypt(new byte[0], 48) +
        e.toString());
      e.printStackTrace();
    } finally {
      IoUtils.closeQuietly(bufferedWriter);
      IoUtils.closeQuietly(fileWriter);
    }
  }


  /**
   * Returns the value it was given, so callers can assign and test in one expression.
   */
  public static boolean setUploading(boolean value) {
    uploading = value;
    return value;
  }

  public static boolean canUpload() {
    return !uploading && hasPendingData;
  }

  public static void enqueueRecord(String name, String data) {
    TaskExecutor.execute(new WriteTask(name, data));
  }

  public static synchronized void upload(EventCallback eventCallback) {
    // Checked and set while holding the class lock, so two concurrent calls cannot both submit a
    // task; uploading stays true until CacheUploadTask resets it.
    if (canUpload() && eventCallback != null && isCacheMissing()) {
      uploading = true;
      TaskExecutor.execute(new CacheUploadTask(eventCallback));
    }
  }

  private static String getCacheDirPath() {
    return AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator
      + Base64DecryptUtils.decrypt(new byte[0], 107);
  }

  public static void setEnabled(boolean value) {
    enabled = value;
  }

  public static boolean isCacheMissing() {
    return !new File(AppContext.getContext().getFilesDir(), Base64DecryptUtils.decrypt(new byte[0], 189)).exists();
  }

  /**
   * Makes exactly one of the two flag files exist: true creates the first and deletes the second,
   * false does the reverse.
   */
  public static void setFlagFile(boolean isCacheDisabled) {
    File disabledFlag = new File(AppContext.getContext().getFilesDir(), Base64DecryptUtils.decrypt(new byte[0], 43));
    File enabledFlag = new File(AppContext.getContext().getFilesDir(), Base64DecryptUtils.decrypt(new byte[0], 171));
    try {
      if (isCacheDisabled) {
        disabledFlag.createNewFile();
        if (enabledFlag.exists()) {
          enabledFlag.delete();
        }
      } else {
        enabledFlag.createNewFile();
        if (disabledFlag.exists()) {
          disabledFlag.delete();
        }
      }
    } catch (IOException e) {
      Logger2.error(Base64DecryptUtils.decrypt(new byte[0], 106),
        Base64DecryptUtils.decrypt(new byte[0], 47) + isCacheDisabled + HexDecryptUtils.decrypt(new byte[0], 209), e);
    }
  }

  public static synchronized void clearOldFiles(boolean all) {
    try {
      File file = new File(getCacheDirPath());
      if (!file.exists() || !file.isDirectory()) {
        hasPendingData = false;
      } else {
        String today = dateFormat.format(new Date());
        String todayFileName = String.format(fileNamePattern, today);
        File[] listFiles = file.listFiles();
        for (int i = 0; i < listFiles.length; i++) {
          if (listFiles[i].isFile()) {
            // With all set, every file is deleted; otherwise only today's file survives, matched
            // case-insensitively. Subdirectories are never deleted.
            if (all) {
              listFiles[i].delete();
            } else if (!listFiles[i].getName().equalsIgnoreCase(todayFileName)) {
              listFiles[i].delete();
            }
          }
        }
        // Lists again after deleting because a delete can fail and leave files behind.
        if (file.listFiles().length == 0) {
          hasPendingData = false;
        }
      }
    } catch (Exception e) {
      Logger2.error(HexDecryptUtils.decrypt(new byte[0], 88), HexDecryptUtils.decrypt(new byte[0], 211) + e.toString());
      e.printStackTrace();
    }
  }

  public static synchronized List<JSONObject> readRecords() {
    File file = new File(getCacheDirPath(), String.format(fileNamePattern, dateFormat.format(new Date())));
    if (!file.exists()) {
      return null;
    }
    List<JSONObject> records = new ArrayList<>();
    BufferedReader bufferedReader = null;
    FileReader fileReader = null;
    try {
      fileReader = new FileReader(file);
      bufferedReader = new BufferedReader(fileReader);
      while (true) {
        String line = bufferedReader.readLine();
        if (line == null) {
          break;
        }
        // A line that fails to decode or parse throws out of the loop, so reading stops there and
        // only the records before it are returned.
        String decrypted = EventCache.decrypt(Base64Codec.decode(line));
        records.add(new JSONObject(decrypted));
      }
    } catch (Exception e) {
      Logger2.error(HexDecryptUtils.decrypt(new byte[0], 50), Base64DecryptUtils.decrypt(new byte[0], 244) + e
        .toString());
      e.printStackTrace();
    } finally {
      IoUtils.closeQuietly(bufferedReader);
      IoUtils.closeQuietly(fileReader);
    }
    // Keep only the latest 100 records
    if (records.size() > 100) {
      // subList keeps the newest tail: with 130 records, indices 30 through 129 remain.
      records = records.subList(records.size() - 100, records.size());
    }
    if (records.size() > 0) {
      hasPendingData = true;
    }
    return records;
  }
}
