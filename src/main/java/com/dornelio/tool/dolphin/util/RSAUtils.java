/*
 * RSA helpers that turn text into Base64 ciphertext and back, using keys from PEM files in assets
 * or from SecurityJni. decrypt and encryptByPublic pass the work to Codec.RSA with key text built
 * by readKey. encryptByPublicKey runs the RSA itself with the JDK Cipher and splits long input
 * into blocks. Every public method returns null instead of throwing when anything fails.
 */
package com.dornelio.tool.dolphin.util;

import android.content.Context;

import cn.droidlover.xdroidmvp.jni.SecurityJni;
import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xdroidmvp.utils.crypto.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 描述:利用JDK自带RSA算加密解密
 *
 */
public final class RSAUtils {

    private static String algorithm = "RSA";

    /**
     * A 1024-bit key with PKCS#1 v1.5 padding encrypts at most 128 - 11 = 117 bytes per block, so
     * input is split at this size.
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;
    // RSA最大解密密文大小
    private static final int MAX_DECRYPT_BLOCK = 128;


    /**
     * Drops PEM armour lines starting with '-' and joins the remaining lines with '\r'. The reader
     * is closed even on error. A blank line makes charAt(0) throw, which the callers turn into
     * null.
     */
    private static String readKey(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        try {
            StringBuilder builder = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                if (line.charAt(0) == '-') {
                    continue;
                }
                builder.append(line);
                builder.append('\r');
            }
            return builder.toString();
        } finally {
            reader.close();
        }
    }

    /**
     * 功能描述：字符串用私钥解密
     *
     * @param data
     * @return String 返回类型
     * @throws Exception
     */

    public static String decrypt(String data, String charsetName, Context context) throws Exception {
        try {
            // The private key comes from private_key.pem in assets, and data must be Base64. Any
            // failure, including an unknown charsetName, returns null despite the throws clause.
            String privateKey = RSAUtils.readKey(context.getResources().getAssets().open("private_key.pem"));
            // 解密字符串
            byte[] decryptData = Codec.RSA.decryptByPrivateKey(Codec.BASE64.decode(data), privateKey);
            return new String(decryptData, charsetName);

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 公钥加密字符串
     */
    public static String encryptByPublic(String content, Context context) {
        try {
            // The public key comes from public_key.pem, read the same way. The content is encoded
            // as UTF-8 before encryption, and the result is Base64 text.
            String publicKey = RSAUtils.readKey(context.getResources().getAssets().open("public_key.pem"));
            byte[] encryptData = Codec.RSA.encryptByPublicKey(content.getBytes("UTF-8"), publicKey);
            return new String(Base64.encode(encryptData));

        } catch (Exception e) {

            return null;
        }

    }

    /**
     * 公钥加密
     */
    public static String encryptByPublicKey(String content, Context context) {
        try {
            // Despite its name, this holds the UTF-8 plaintext to encrypt.
            byte[] publicKeyBytes = content.getBytes("UTF-8");
            // The key is the Base64 text from SecurityJni.getAes, decoded into X.509
            // SubjectPublicKeyInfo bytes.
            byte[] publicBytes = Codec.BASE64.decode(SecurityJni.getAes());
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(Codec.Algorithm.RSA.getType());
            PublicKey publicKey = keyFactory.generatePublic(keySpec);
            // 对数据加密
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            int inputLen = publicKeyBytes.length;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int offSet = 0;
            byte[] cache;
            int i = 0;
            // 对数据分段加密
            while (inputLen - offSet > 0) {
                // Each doFinal encrypts one block and resets the cipher for the next. For 300
                // bytes the blocks are 117, 117 and 66; with a 1024-bit key each yields 128 bytes,
                // so 384 bytes go to Base64. Empty content skips the loop and returns the Base64
                // of an empty array.
                if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                    cache = cipher.doFinal(publicKeyBytes, offSet, MAX_ENCRYPT_BLOCK);
                } else {
                    cache = cipher.doFinal(publicKeyBytes, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                // offSet is recomputed from the block count i rather than advanced by the block
                // length.
                offSet = i * MAX_ENCRYPT_BLOCK;
            }
            byte[] encryptedData = out.toByteArray();
            out.close();
            return new String(Base64.encode(encryptedData));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
