package cn.droidlover.xdroidmvp.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding for HTTP bodies: the cipher text travels as Base64 text (no line breaks).
 * The key and IV are the UTF-8 bytes of the given strings; a key that is not 16, 24 or 32 bytes
 * long, and an IV that is not 16 bytes long, is cut or zero-padded to 16 bytes. Failures are
 * reported as unchecked {@link IllegalStateException}s.
 */
public class SecurityUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * Encrypts data and returns the Base64 text.
     */
    public static String encrypt(String data, String key, String iv) {
        try {
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key, iv);
            byte[] encrypted = cipher.doFinal(data.getBytes(UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("AES encrypt failed: " + e.getMessage(), e);
        }
    }

    /**
     * Decrypts Base64 text made by {@link #encrypt(String, String, String)}. Characters outside
     * the Base64 alphabet (line breaks, JSON escapes such as {@code \/}) are skipped.
     */
    public static String decryptData(String data, String key, String iv) {
        try {
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, key, iv);
            byte[] decrypted = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
            return new String(decrypted, UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("AES decrypt failed: " + e.getMessage(), e);
        }
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        byte[] keyBytes = key.getBytes(UTF_8);
        if (keyBytes.length != 16 && keyBytes.length != 24 && keyBytes.length != 32) {
            keyBytes = Arrays.copyOf(keyBytes, 16);
        }
        byte[] ivBytes = Arrays.copyOf(iv.getBytes(UTF_8), 16);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(ivBytes));
        return cipher;
    }
}
