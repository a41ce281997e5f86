package cn.droidlover.xdroidmvp.kit;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Digest, encoding and cipher helpers: MD5 hex digests, Base64 decoding and RSA with Base64 keys.
 */
public class Codec {

    /**
     * Algorithm names for the JCA factories.
     */
    public enum Algorithm {
        MD5("MD5"),
        RSA("RSA");

        private final String type;

        Algorithm(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public static class MD5 {

        /**
         * The lowercase hex MD5 of the UTF-8 bytes of data (32 characters).
         */
        public static String md5(String data) {
            try {
                MessageDigest digest = MessageDigest.getInstance(Algorithm.MD5.getType());
                byte[] bytes = digest.digest(data.getBytes(Charset.forName("UTF-8")));
                StringBuilder sb = new StringBuilder(bytes.length * 2);
                for (byte b : bytes) {
                    sb.append(Character.forDigit((b >> 4) & 0x0f, 16));
                    sb.append(Character.forDigit(b & 0x0f, 16));
                }
                return sb.toString();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static class BASE64 {

        /**
         * Decodes Base64 text; line breaks and other non-alphabet characters are skipped.
         */
        public static byte[] decode(String base64) {
            return android.util.Base64.decode(base64, android.util.Base64.DEFAULT);
        }
    }

    public static class RSA {

        private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

        /**
         * Encrypts data with an X.509 public key given as Base64 text, block by block.
         */
        public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
            KeyFactory keyFactory = KeyFactory.getInstance(Algorithm.RSA.getType());
            Key key = keyFactory.generatePublic(new X509EncodedKeySpec(BASE64.decode(publicKey)));
            int blockSize = ((RSAKey) key).getModulus().bitLength() / 8 - 11;
            return doFinal(Cipher.ENCRYPT_MODE, key, data, blockSize);
        }

        /**
         * Decrypts data with a PKCS#8 private key given as Base64 text, block by block.
         */
        public static byte[] decryptByPrivateKey(byte[] data, String privateKey) throws Exception {
            KeyFactory keyFactory = KeyFactory.getInstance(Algorithm.RSA.getType());
            Key key = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(BASE64.decode(privateKey)));
            int blockSize = ((RSAKey) key).getModulus().bitLength() / 8;
            return doFinal(Cipher.DECRYPT_MODE, key, data, blockSize);
        }

        private static byte[] doFinal(int mode, Key key, byte[] data, int blockSize) throws Exception {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, key);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += blockSize) {
                byte[] block = cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset));
                out.write(block, 0, block.length);
            }
            return out.toByteArray();
        }
    }
}
