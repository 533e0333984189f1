/*
 * Provides stream and archive helpers: hex encoding of bytes, reading a whole stream into a byte
 * array, closing resources quietly, and extracting zip entries from a file or a stream into a
 * target directory. The three extractors follow one path. Each checks the target path's suffix and
 * walks the entries. It then uses checkEntryInsideTarget to reject any entry whose canonical path
 * leaves the target, creates directories through createDirectory or createParentDirectories, and
 * copies bytes in 1024-byte chunks. Failures inside extraction are caught and turned into a false
 * result. Each public method first consults the proxy and returns its result when the proxy
 * reports the call as supported.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class IOUtils {
    private static final String TAG;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        TAG = null;
    }

    /**
     * Encodes each byte as its unsigned hex value, so both a null array and an empty array yield
     * an empty string.
     */
    public static String bytesToHex(byte[] bArr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bArr}, null, changeQuickRedirect, true, 1637,
                new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (bArr == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        int length = bArr.length;
        for (int i = 0; i < length; i++) {
            // Masking with 255 makes the value unsigned: byte -1 becomes 255 and gives "ff",
            // whereas converting the signed byte directly would give "ffffffff".
            String hexString = Integer.toHexString(bArr[i] & 255);
            // Short hex text, such as "5" from byte 5, has the decoded padding string prepended
            // until its length is at least two.
            while (hexString.length() < 2) {
                hexString = HexDecryptUtils.decrypt(new byte[]{}, 200) + hexString;
            }
            stringBuilder.append(hexString);
        }
        return stringBuilder.toString();
    }

    /**
     * Null is ignored, and any exception from close is printed rather than thrown, so a failing
     * close cannot interrupt callers that are cleaning up after a copy.
     */
    public static void closeQuietly(Closeable closeable) {
        if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true, 1643,
                new Class[]{Closeable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Joins the target, a decoded separator string and the entry name, then creates the directory
     * with all missing parents; a failed mkdirs is not reported.
     */
    private static void createDirectory(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 1638,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        File file = new File(str + Base64DecryptUtils.decrypt(new byte[]{}, 224) + str2);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
    }

    /**
     * Returns true only when every entry was extracted. The first entry that fails stops
     * extraction with false, and entries already written stay on disk.
     */
    public static boolean unzipFile(File file, String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file, str}, null, changeQuickRedirect, true, 1641,
                new Class[]{File.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Declared outside the try so the finally block can close the archive even when an entry
        // fails.
        ZipFile zipFile = null;
        try {
            // An invalid target path is caught below and reported as failure
            if (str == null || !str.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 155))) {
                throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 108));
            }
            zipFile = new ZipFile(file);
            Enumeration entries = zipFile.entries();
            // One 1024-byte buffer is reused for every entry, and each write copies only the count
            // the read actually returned.
            byte[] bArr = new byte[1024];
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) entries.nextElement();
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 45),
                        HexDecryptUtils.decrypt(new byte[]{}, 72) + zipEntry.getName());
                // Must run before anything is created for the entry. A name such as "../x", whose
                // canonical path leaves the target, throws IOException and ends the whole
                // extraction with false.
                checkEntryInsideTarget(str, zipEntry.getName());
                if (zipEntry.isDirectory()) {
                    createDirectory(str, zipEntry.getName());
                } else {
                    // Parents are created first because FileOutputStream fails when the file's
                    // directory does not exist, which happens when an archive lists a file without
                    // a separate directory entry.
                    createParentDirectories(str, zipEntry.getName());
                    // No separator is inserted between the target and the entry name here, unlike
                    // in createDirectory, so the path is the plain concatenation of the two
                    // strings.
                    FileOutputStream fileOutputStream = new FileOutputStream(
                            str + zipEntry.getName());
                    InputStream bufferedInputStream = new BufferedInputStream(
                            zipFile.getInputStream(zipEntry));
                    while (true) {
                        int read = bufferedInputStream.read(bArr, 0, 1024);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(bArr, 0, read);
                    }
                    closeQuietly(bufferedInputStream);
                    closeQuietly(fileOutputStream);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Extracts only entries whose name contains a match for the regex str2, since find searches
     * anywhere in the name. An invalid or null pattern throws inside the try and yields false.
     * Entries that do not match are skipped without the path check.
     */
    public static boolean unzipMatchingFiles(File file, String str, String str2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file, str, str2}, null, changeQuickRedirect, true,
                1642, new Class[]{File.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        ZipFile zipFile = null;
        try {
            // An invalid target path or pattern is caught below and reported as failure
            if (str == null || !str.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 110))) {
                throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 243));
            }
            Pattern compile = Pattern.compile(str2);
            zipFile = new ZipFile(file);
            Enumeration entries = zipFile.entries();
            byte[] bArr = new byte[1024];
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) entries.nextElement();
                Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 156),
                        Base64DecryptUtils.decrypt(new byte[]{}, 78) + zipEntry.getName());
                Matcher matcher = compile.matcher(zipEntry.getName());
                if (matcher != null && matcher.find()) {
                    // Only matched entries are path-checked, so an unmatched entry that escapes
                    // the target cannot cause a failure.
                    checkEntryInsideTarget(str, zipEntry.getName());
                    if (zipEntry.isDirectory()) {
                        createDirectory(str, zipEntry.getName());
                    } else {
                        createParentDirectories(str, zipEntry.getName());
                        FileOutputStream fileOutputStream = new FileOutputStream(
                                str + zipEntry.getName());
                        InputStream bufferedInputStream = new BufferedInputStream(
                                zipFile.getInputStream(zipEntry));
                        while (true) {
                            int read = bufferedInputStream.read(bArr, 0, 1024);
                            if (read == -1) {
                                break;
                            }
                            fileOutputStream.write(bArr, 0, read);
                        }
                        closeQuietly(bufferedInputStream);
                        closeQuietly(fileOutputStream);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads entries in sequence from the stream instead of through random access. The given input
     * stream is always closed before returning, whether extraction succeeds or fails. Unlike the
     * file variants, a failure returns false without printing the exception.
     */
    public static boolean unzipStream(InputStream inputStream, String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream, str}, null, changeQuickRedirect, true,
                1640, new Class[]{InputStream.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        ZipInputStream zipInputStream = null;
        try {
            if (str == null || !str.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 14))) {
                throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 146));
            }
            byte[] bArr = new byte[1024];
            zipInputStream = new ZipInputStream(inputStream);
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 121),
                        Base64DecryptUtils.decrypt(new byte[]{}, 119) + nextEntry.getName());
                checkEntryInsideTarget(str, nextEntry.getName());
                if (nextEntry.isDirectory()) {
                    createDirectory(str, nextEntry.getName());
                } else {
                    String name = nextEntry.getName();
                    createParentDirectories(str, name);
                    FileOutputStream fileOutputStream = new FileOutputStream(str + name);
                    while (true) {
                        // This read returns -1 at the end of the current entry, not of the whole
                        // stream, so the loop copies exactly one entry.
                        int read = zipInputStream.read(bArr, 0, 1024);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(bArr, 0, read);
                    }
                    // closeEntry moves past any unread data so the next getNextEntry call starts
                    // at the following entry.
                    zipInputStream.closeEntry();
                    fileOutputStream.close();
                }
            }
            // Closing again in finally is harmless, because close on an already closed
            // ZipInputStream does nothing.
            zipInputStream.close();
        } catch (Exception e) {
            return false;
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            closeQuietly(inputStream);
        }
        return true;
    }

    /**
     * Delegates with a 1024-byte buffer; the two-argument overload defines the behavior on null,
     * on end of stream and on errors.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 1634,
                new Class[]{InputStream.class}, byte[].class);
        return result.isSupported ? (byte[]) result.result : readBytes(inputStream, 1024);
    }

    /**
     * Reads until the end of the stream into memory, then closes both streams and returns the
     * bytes. A null stream returns null, and an IOException from read propagates to the caller.
     */
    public static byte[] readBytes(InputStream inputStream, int i) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream, new Integer(i)}, null,
                changeQuickRedirect, true, 1635, new Class[]{InputStream.class, Integer.TYPE},
                byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        if (inputStream == null) {
            return null;
        }
        // A size below one is raised to one, because reading into a zero-length buffer returns 0,
        // never reaches -1, and would loop forever.
        if (i < 1) {
            i = 1;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bArr = new byte[i];
        while (true) {
            int read = inputStream.read(bArr);
            if (read != -1) {
                byteArrayOutputStream.write(bArr, 0, read);
            } else {
                byteArrayOutputStream.close();
                inputStream.close();
                return byteArrayOutputStream.toByteArray();
            }
        }
    }

    /**
     * Creates the directories leading to a file entry by taking the name's prefix up to and
     * including its last decoded separator. For a name whose last separator is at index 3, the
     * first four characters are joined to the target and created with mkdirs. A name with no
     * separator gives index -1, and nothing is created.
     */
    private static void createParentDirectories(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 1639,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported || str2 == null) {
            return;
        }
        int lastIndexOf = str2.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{}, 107));
        if (lastIndexOf >= 0) {
            String substring = str2.substring(0, lastIndexOf + 1);
            File file = new File(
                    str + Base64DecryptUtils.decrypt(new byte[]{}, 215) + substring);
            if (!file.isDirectory()) {
                file.mkdirs();
            }
        }
    }

    /**
     * Resolves both the target and the target joined with the entry name to canonical paths, which
     * resolves ".." and symbolic links. The entry is accepted only if it equals the target or lies
     * beneath it.
     */
    private static void checkEntryInsideTarget(String str, String str2) throws IOException {
        String basePath = new File(str).getCanonicalPath();
        String targetPath = new File(str + str2).getCanonicalPath();
        // The trailing separator keeps a sibling such as "/a/outX" from passing the prefix test
        // for the base "/a/out".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Entry is outside of the target directory: " + str2);
        }
    }

    /**
     * Reads the whole stream with an 8192-byte buffer and always closes it. Any exception,
     * including the NullPointerException a null stream causes, is printed and yields null instead
     * of partial data.
     */
    public static byte[] readFully(InputStream inputStream) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true,
                1636, new Class[]{InputStream.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bArr = new byte[8192];
        byte[] bArr2 = null;
        try {
            while (true) {
                int read = inputStream.read(bArr, 0, 8192);
                // A count of zero or less ends reading, and the bytes collected so far are
                // returned.
                if (read <= 0) {
                    bArr2 = byteArrayOutputStream.toByteArray();
                    return bArr2;
                }
                byteArrayOutputStream.write(bArr, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStream);
            closeQuietly(byteArrayOutputStream);
        }
        return bArr2;
    }
}
