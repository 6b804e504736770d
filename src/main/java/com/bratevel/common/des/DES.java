package com.bratevel.common.des;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES of the download service: the PDF address comes as Base64 of DES/CBC/PKCS5Padding, the key doubling as IV.
 */
public class DES {
    private static final String KEY = "bratevel";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String decryptDES(String encrypted) {
        try {
            byte[] key = KEY.getBytes(UTF8);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                    new IvParameterSpec(key));
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), UTF8);
        } catch (Exception e) {
            return null;
        }
    }
}
