package com.bratevel.common.handler;

import android.util.Base64;

import com.bratevel.common.util.ConstantUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 图文离线包: the files taken out of a downloaded picture-text archive are Base64 text of
 * DES/CBC/PKCS5Padding; the key, doubling as IV, is the first 8 characters of the MD5 (hex) of
 * the archive's id ("tw" + magazine id).
 */
public class ZipFileHandler {
	private static final Charset UTF8 = Charset.forName("UTF-8");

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
