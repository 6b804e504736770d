package com.bratevel.common.handler;

import android.util.Base64;

import com.bratevel.common.util.ConstantUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 图文离线包: a zip whose first 1024 bytes come XOR-ed with the key "bratevel" (decodeFile toggles
 * them), holding the folder named by the archive's id ("tw" + magazine id). The JSON files in it
 * are Base64 text of DES/CBC/PKCS5Padding; the key, doubling as IV, is the first 8 characters of
 * the MD5 (hex) of the archive's id. The media files are plain, named by the MD5 of their address.
 */
public class ZipFileHandler {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final int HEAD = 1024;
	private static final byte[] KEY = "bratevel".getBytes(UTF8);

	/**
	 * Turns the downloaded archive into a plain zip in place, or a plain one back into the
	 * downloaded form: the same XOR both ways. A missing file is left alone.
	 */
	public static void decodeFile(String zipPath) {
		File file = new File(zipPath);
		if (!file.exists()) {
			return;
		}
		try {
			RandomAccessFile raf = new RandomAccessFile(file, "rw");
			try {
				byte[] head = new byte[(int) Math.min(HEAD, raf.length())];
				raf.readFully(head);
				for (int i = 0; i < head.length; i++) {
					head[i] ^= KEY[i % KEY.length];
				}
				raf.seek(0);
				raf.write(head);
			} finally {
				raf.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Extracts the archive's files into targetDir, dropping the folder twId they sit in. An
	 * archive that is not a plain zip (still encoded) gives nothing.
	 */
	public static void unZipAllFile(String zipPath, String targetDir, String twId) {
		try {
			ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath));
			try {
				byte[] buf = new byte[8192];
				for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
					String name = entry.getName();
					if (name.startsWith(twId + "/")) {
						name = name.substring(twId.length() + 1);
					}
					if (entry.isDirectory() || name.length() == 0) {
						continue;
					}
					File file = new File(targetDir, name);
					file.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(file);
					try {
						for (int n; (n = in.read(buf)) > 0;) {
							out.write(buf, 0, n);
						}
					} finally {
						out.close();
					}
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The decrypted text of an extracted file, or null when it is missing or can't be read. */
	public static String decryptFile(String twId, String path) {
		try {
			File file = new File(path);
			byte[] data = new byte[(int) file.length()];
			FileInputStream in = new FileInputStream(file);
			try {
				int read = 0;
				while (read < data.length) {
					int n = in.read(data, read, data.length - read);
					if (n < 0) {
						throw new IOException("short read " + path);
					}
					read += n;
				}
			} finally {
				in.close();
			}
			byte[] key = ConstantUtil.getMD5(twId).substring(0, 8).getBytes(UTF8);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
					.generateSecret(new DESKeySpec(key)), new IvParameterSpec(key));
			return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), UTF8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
