package com.xiaomi.gamecenter.channel.apksign;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.st.qw.ZipException;
import com.xiaomi.gamecenter.channel.st.qw.ZipUtils;
import com.xiaomi.gamecenter.channel.st.st.HexEncoder;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ApkSigner {

	public ZipEocd firstRecord;
	public ZipEocd secondRecord;
	public ZipEocd thirdRecord;
	public ZipEocd fourthRecord;

	public static String readComment(File file) throws Exception {
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(file, Base64DecryptUtils.decrypt(new byte[] {}, 216));

			// Skip to comment length..
			long position = raf.length() - SigMagic.magic.length;
			byte[] magic = new byte[SigMagic.magic.length];
			raf.seek(position);
			raf.readFully(magic);
			if (!isMagic(magic)) {
				throw new Exception(Base64DecryptUtils.decrypt(new byte[] {}, 87));
			}

			position -= 2;
			raf.seek(position);
			short commentLen = readShortLE(raf);
			if (commentLen <= 0) {
				throw new Exception(Base64DecryptUtils.decrypt(new byte[] {}, 182));
			}

			// Now read the comment ...
			raf.seek(position - commentLen);
			byte[] bytes = new byte[commentLen];
			raf.readFully(bytes);

			// 解密
			bytes = decrypt(bytes);

			return new String(bytes, HexDecryptUtils.decrypt(new byte[] {}, 17));
		} finally {
			if (null != raf) {
				raf.close();
			}
		}
	}

	private static short readShortLE(DataInput in) throws IOException {
		byte[] bytes = new byte[2];
		in.readFully(bytes);
		ByteBuffer buffer = ByteBuffer.wrap(bytes);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		return buffer.getShort(0);
	}


	public static String computeDigest(String filePath, String digestName)
			throws IOException, NoSuchAlgorithmException {
		RandomAccessFile raf = new RandomAccessFile(filePath, Base64DecryptUtils.decrypt(new byte[] {}, 61));
		// Skip to comment length..
		long position = raf.length() - SigMagic.magic.length;
		byte[] magic = new byte[SigMagic.magic.length];
		raf.seek(position);
		raf.readFully(magic);
		if (isMagic(magic)) {
			position -= 2;
			raf.seek(position);
			short commentLen = readShortLE(raf);
			if (commentLen > 0) {
				raf.seek(0);
				MessageDigest digester = MessageDigest.getInstance(digestName);
				final int BUFFER_SIZE = 8 * 1024;
				byte[] buffer = new byte[BUFFER_SIZE];

				// Everything before the zip comment length field is digested
				long todoLeft = raf.length() - (commentLen + SigMagic.magic.length + 4);
				long doneSoFar = 0;

				while (doneSoFar < todoLeft) {
					long remaining = todoLeft - doneSoFar;
					if (remaining > BUFFER_SIZE) {
						remaining = BUFFER_SIZE;
					}
					int bytes_read = raf.read(buffer, 0, (int) remaining);
					if (bytes_read == -1) {
						break;
					}
					doneSoFar += bytes_read;
					digester.update(buffer, 0, bytes_read);
				}
				digester.update((byte) 0);
				digester.update((byte) 0);

				raf.close();
				byte[] digestbytes = digester.digest();
				return HexEncoder.encode(digestbytes);
			}
		}
		raf.close();
		return null;
	}

	/**
	 * Writes an unsigned short in little endian byte order to the given
	 * {@link DataOutput}.
	 * 
	 * @param out
	 *        The {@link DataOutput} to write to
	 * @throws java.io.IOException
	 *         If writing fails
	 */
	private static void writeShortLE(int value, DataOutput out)
			throws IOException {
		ByteBuffer buffer = ByteBuffer.allocate(2).order(
				ByteOrder.LITTLE_ENDIAN);
		buffer.putShort((short) value);
		out.write(buffer.array());
	}

	/**
	 * Writes the provided string as the File- / Zip comment to the provided
	 * file. Nothing is written if the file already ends with the trailing magic.
	 * 
	 * @param file
	 *        The file to add the comment to
	 * @param comment
	 *        The comment to add
	 * @throws com.xiaomi.gamecenter.channel.st.qw.ZipException if the zip
	 *         structure of the provided file is invalid
	 * @throws java.io.FileNotFoundException if the provided file could not be found
	 * @throws java.io.IOException in case of any other I/O error
	 */
	public static void writeComment(File file, String comment) throws Exception {

		if (file == null || !file.exists() || !file.isFile() || comment == null
				|| comment.isEmpty()) {

			throw new Exception(new StringBuilder(Base64DecryptUtils.decrypt(new byte[] {}, 43)).append(file).append(HexDecryptUtils.decrypt(new byte[] {}, 75)).append(comment).toString());

		}

		byte[] bytesToAdd = encrypt(comment);

		ZipEocd eocd = null;
		if (file != null && file.exists() && file.isFile()) {
			RandomAccessFile raf = new RandomAccessFile(file, Base64DecryptUtils.decrypt(new byte[] {}, 252));

			// Update eocd records
			eocd = com.xiaomi.gamecenter.channel.st.qw.ZipReader.findEocd(raf);
			if (ZipUtils.hasDataAfter(raf, eocd.getOffset())) {
				throw new ZipException(Base64DecryptUtils.decrypt(new byte[] {}, 138));
			}
		}
		Long offset;
		if (eocd.getBuffer().remaining() == 22) {
			/*
			 * This should be the case when the zip file has no existing zip
			 * comment. So lets simply add a new comment record
			 */

			RandomAccessFile raf = new RandomAccessFile(file, Base64DecryptUtils.decrypt(new byte[] {}, 221));

			// Seek to the end of the data
			raf.seek(file.length() - 2);

			int length = 2 + bytesToAdd.length + SigMagic.magic.length;
			// Write new comment length
			writeShortLE(length, raf);

			raf.write(bytesToAdd);

			writeShortLE(bytesToAdd.length, raf);
			raf.write(SigMagic.magic);

			raf.close();
		} else if (!hasMagicTrailer(file)) {
			/*
			 * This should be the case when the ZIP file has an existing zip
			 * comment. So we have to adjust the existing length and add the new
			 * message.
			 */
			int originalLen = ZipUtils.readUnsignedShort(eocd.getBuffer(), 20);
			int originalLen_inkl_sig = originalLen + bytesToAdd.length + 2 + SigMagic.magic.length;// length
																	// of
																	// comment
			byte[] magic = SigMagic.magic;

			RandomAccessFile raf = new RandomAccessFile(file, Base64DecryptUtils.decrypt(new byte[] {}, 171));
			offset = eocd.getOffset().longValue();

			// Seek to beginn of old comment in order to write new length
			// Beginn of comment == offset(eocd record) + MAGIC_NUMBER +
			// eocdLength - 2(length of short datatype)
			raf.seek(offset + 22 - 2);

			// Write new comment length
			writeShortLE(originalLen_inkl_sig, raf);

			// Now write new comment with trailer on raw file
			raf.seek(offset + 22 + originalLen);
			raf.write(bytesToAdd);

			writeShortLE(bytesToAdd.length, raf);
			raf.write(magic);

			raf.close();
		}

	}

	private static boolean isMagic(byte[] suspiciousMagic) {
		if (suspiciousMagic.length != SigMagic.magic.length) {
			return false;
		}

		for (int i = 0; i < SigMagic.magic.length; i++) {
			if (suspiciousMagic[i] != SigMagic.magic[i]) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Remove the comment in a ZIP file. Removes the added trailer too!
	 * 
	 * @param file
	 *        The file to remove the comment from
	 * @return {@code true} once the comment has been removed
	 * @throws java.io.FileNotFoundException if the provided file could not be found
	 * @throws java.io.IOException in case of any other I/O error
	 */
	public static boolean removeComment(File file) throws Exception {

		if (file == null || !file.exists() || !file.isFile()) {

			throw new Exception(new StringBuilder(HexDecryptUtils.decrypt(new byte[] {}, 240)).append(file).toString());

		}

		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(file, HexDecryptUtils.decrypt(new byte[] {}, 17));

			// Skip to comment length..
			long position = raf.length() - SigMagic.magic.length;
			byte[] magic = new byte[SigMagic.magic.length];
			raf.seek(position);
			raf.readFully(magic);
			if (!isMagic(magic)) {
				throw new Exception(Base64DecryptUtils.decrypt(new byte[] {}, 174));
			}

			position -= 2;
			raf.seek(position);
			short commentLen = readShortLE(raf);
			if (commentLen > 0) {

				// Now delete the comment ...
				ZipEocd eocd = com.xiaomi.gamecenter.channel.st.qw.ZipReader.findEocd(raf);
				raf.seek(eocd.getOffset() + 20);
				int removedLength = 0;

				// The removed length is the comment length + the size
				// of the short that contains the length of the
				// appended comment
				int newLen = (2 + SigMagic.magic.length + commentLen)
						- removedLength;

				writeShortLE(ZipUtils.readUnsignedShort(eocd.getBuffer(), 20) - newLen, raf);
				raf.setLength(file.length() - newLen);

			} else {
				throw new Exception(Base64DecryptUtils.decrypt(new byte[] {}, 126));
			}
		} finally {
			if (null != raf) {
				raf.close();
			}
		}
		return true;
	}



	   // 是否存在匹配的文件
    public static boolean hasMatchingEntry(File apkFile) {

        try {
			@SuppressWarnings("resource")
			JarFile jarFile = new JarFile(apkFile);

			JarEntry PluginMTAEntry = jarFile.getJarEntry(Base64DecryptUtils.decrypt(new byte[] {}, 91));
			JarEntry PluginMTAEntry2 = null;
			Enumeration<JarEntry> entries = jarFile.entries();
			while (entries.hasMoreElements()) {
				JarEntry entry = entries.nextElement();
				String entryName = entry.getName();
				if (entryName.matches(Base64DecryptUtils.decrypt(new byte[] {}, 247))) {
					PluginMTAEntry2 = jarFile.getJarEntry(entry.getName());
					break;
				}
			}
			if(PluginMTAEntry != null && PluginMTAEntry2 != null){
				return true;
			} else {
				return false;
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return false;
    }

    /**
	 * Checks if the given file has the same magic at the end of the file as we
	 * usually set.
	 * 
	 * @param zipFile
	 *        The file to check for the trailing magic
	 * @return {@code true} if and only if the provided file contains the
	 *         trailing magic at the end of the file, {@code false} otherwise.
	 */
	private static boolean hasMagicTrailer(File zipFile) throws IOException {
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(zipFile, HexDecryptUtils.decrypt(new byte[] {}, 153));
			byte[] lastBytes = new byte[SigMagic.magic.length];
			long position = raf.length() - SigMagic.magic.length;
			raf.seek(position);
			raf.readFully(lastBytes);
			return isMagic(lastBytes);
		} finally {
			if (null != raf) {
				raf.close();
			}
		}
	}

	public static byte[] encrypt(String data) throws Exception {
		try {
			byte[] key = hexToBytes(HexDecryptUtils.decrypt(new byte[]{},187));
			if (key == null) {
	            System.out.print(HexDecryptUtils.decrypt(new byte[]{},179));
	            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{},122));
	        }
	         // 判断长度
	        if (key.length != 16) {
	             throw new Exception(HexDecryptUtils.decrypt(new byte[]{},251));
	        }
			SecretKeySpec secretKeySpec = new SecretKeySpec(key, Base64DecryptUtils.decrypt(new byte[]{},166));
			Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{},4));
			cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);

			byte[] encrypted = cipher.doFinal(data.getBytes(Base64DecryptUtils.decrypt(new byte[]{},118)));
			return encrypted;
		} catch (Exception e) {
			System.out.println(HexDecryptUtils.decrypt(new byte[]{},99));
			throw new Exception(Base64DecryptUtils.decrypt(new byte[]{},18), e);
		}
	}

	/*
	 * 实现2bytes到1byte转换
	 */
    public static byte[] hexToBytes(String hexString) {
        // hexString的长度对2取整，作为bytes的长度
        int len = hexString.length();
        if (len%2 == 1) {
        	return null;
        }
        byte[] bytes = new byte[len / 2];

        for (int i = 0; i != bytes.length; i++) {
            int start = i << 1;
            bytes[i] = (byte) Integer.parseInt(hexString.substring(start, start + 2), 16);
        }
        return bytes;
    }

	public static byte[] decrypt(byte[] encrypted) throws Exception {
		try {
			byte[] key = hexToBytes(HexDecryptUtils.decrypt(new byte[]{},139));
			if (key == null) {
	            System.out.print(HexDecryptUtils.decrypt(new byte[]{},152));
	            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{},93));
	        }
	         // 判断长度
	       if (key.length != 16) {
	             throw new Exception(HexDecryptUtils.decrypt(new byte[]{},16));
	        }
			SecretKeySpec secretKeySpec = new SecretKeySpec(key, Base64DecryptUtils.decrypt(new byte[]{},55));
			Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{},157));
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

			byte[] original = cipher.doFinal(encrypted);

			return original;
		} catch (Exception e) {
			System.out.println(Base64DecryptUtils.decrypt(new byte[]{},229));
			throw new Exception(HexDecryptUtils.decrypt(new byte[]{},104), e);
		}
	}


	/**
	 * Remove the comment in a ZIP file after checking that it can be read.
	 * Removes the added trailer too.
	 * 
	 * @param file
	 *        The file to remove the comment from
	 */
	public static boolean stripComment(File file) throws Exception {

		if (file == null || !file.exists() || !file.isFile()) {

			throw new Exception(new StringBuilder(HexDecryptUtils.decrypt(new byte[] {}, 100)).append(file).toString());

		}

		// 确认存在逻辑字符串
				readComment(file);

		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(file, Base64DecryptUtils.decrypt(new byte[] {}, 203));

			// Skip to comment length..
			long position = raf.length() - SigMagic.magic.length;
			byte[] magic = new byte[SigMagic.magic.length];
			raf.seek(position);
			raf.readFully(magic);
			if (!isMagic(magic)) {
				throw new Exception(Base64DecryptUtils.decrypt(new byte[] {}, 200));
			}

			position -= 2;
			raf.seek(position);
			short commentLen = readShortLE(raf);

			if (commentLen > 0) {

				// Now delete the comment ...
				// the end record's comment length field keeps only the archive's own comment
				ZipEocd eocd = com.xiaomi.gamecenter.channel.st.qw.ZipReader.findEocd(raf);
				raf.seek(eocd.getOffset() + 20);
				int removedLength = 0;

				// The removed length is the comment length + the size
				// of the short that contains the length of the
				// appended comment
				int newLen = (2 + SigMagic.magic.length + commentLen)
						- removedLength;

				writeShortLE(ZipUtils.readUnsignedShort(eocd.getBuffer(), 20) - newLen, raf);
				raf.setLength(file.length() - newLen);

			} else {
				throw new Exception(HexDecryptUtils.decrypt(new byte[] {}, 84));
			}
		} finally {
			if (null != raf) {
				raf.close();
			}
		}
		return true;
	}

	@Override
	public String toString() {
		return new StringBuilder(HexDecryptUtils.decrypt(new byte[] {}, 223)).append(firstRecord).append(Base64DecryptUtils.decrypt(new byte[] {}, 238)).append(secondRecord).append(HexDecryptUtils.decrypt(new byte[] {}, 147)).append(thirdRecord).append(HexDecryptUtils.decrypt(new byte[] {}, 71)).append(fourthRecord).toString();
	}

}
