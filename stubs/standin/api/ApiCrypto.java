/* Stand-in for the vendor API server that the app talks to (not rebuilt): the body crypto of the
 * app's protocol, seen from the server's side. */
package standin.api;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The server's half of the app's body encryption:
 * <ul>
 * <li>request bodies: AES/CBC/PKCS5Padding, key "AES_KEY_16_CHARS", IV "AES_IV_16_CHARS_", as
 * Base64 text (util.NetConnectToJson, GsonUserRequestCryptoBodyConverter);</li>
 * <li>the login body: RSA/ECB/PKCS1Padding with the public key of the libSecurityJni stand-in,
 * in 117-byte plain blocks, as Base64 text (util.RSAUtils.encryptByPublicKey); decrypted here
 * with the private key {@code stubs/apistub/keys/private_key.pem} (PKCS#8), found through the
 * system property {@value #PRIVATE_KEY_PROPERTY} or by looking for that path from Maven's
 * {@code basedir} or the working directory upwards;</li>
 * <li>answers: AES/CBC/PKCS5Padding as Base64 text with the key and IV the response converter
 * passes to SecurityUtil ("AES_KEY_PLACEHOLDER" / "AES_IV_PLACEHOLDER", which SecurityUtil cuts
 * to 16 bytes: "AES_KEY_PLACEHOL" / "AES_IV_PLACEHOLD").</li>
 * </ul>
 */
public final class ApiCrypto {

    public static final String PRIVATE_KEY_PROPERTY = "vendor.api.private.key";
    static final String PRIVATE_KEY_PATH = "stubs/apistub/keys/private_key.pem";

    static final String REQUEST_KEY = "AES_KEY_16_CHARS";
    static final String REQUEST_IV = "AES_IV_16_CHARS_";
    static final String RESPONSE_KEY = "AES_KEY_PLACEHOLDER";
    static final String RESPONSE_IV = "AES_IV_PLACEHOLDER";

    private static PrivateKey privateKey;

    private ApiCrypto() {
    }

    /** Decrypts an AES-encrypted request body (Base64 text). */
    public static String decryptRequest(String base64) throws Exception {
        return new String(aes(Cipher.DECRYPT_MODE, REQUEST_KEY, REQUEST_IV).doFinal(decodeBase64(base64)),
                StandardCharsets.UTF_8);
    }

    /** Encrypts an answer the way the app's response converter decrypts it. */
    public static String encryptResponse(String json) throws Exception {
        byte[] data = aes(Cipher.ENCRYPT_MODE, RESPONSE_KEY, RESPONSE_IV).doFinal(json.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(data);
    }

    /** Decrypts an RSA-encrypted body (Base64 text of one or more key-sized blocks). */
    public static String decryptRsa(String base64) throws Exception {
        RSAPrivateKey key = (RSAPrivateKey) privateKey();
        int block = (key.getModulus().bitLength() + 7) / 8;
        byte[] data = decodeBase64(base64);
        if (data.length == 0 || data.length % block != 0) {
            throw new IllegalArgumentException("RSA body is not a whole number of " + block + "-byte blocks");
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, block));
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static byte[] decodeBase64(String text) {
        return Base64.getMimeDecoder().decode(text.trim().replace("\\/", "/"));
    }

    /** The same key and IV handling as the app's SecurityUtil (UTF-8 bytes, cut or padded to 16). */
    private static Cipher aes(int mode, String key, String iv) throws Exception {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        if (keyBytes.length != 16 && keyBytes.length != 24 && keyBytes.length != 32) {
            keyBytes = Arrays.copyOf(keyBytes, 16);
        }
        byte[] ivBytes = Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(ivBytes));
        return cipher;
    }

    private static synchronized PrivateKey privateKey() throws Exception {
        if (privateKey == null) {
            File file = findPrivateKey();
            String pem = new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII);
            String body = pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            privateKey = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(body)));
        }
        return privateKey;
    }

    private static File findPrivateKey() throws IOException {
        String configured = System.getProperty(PRIVATE_KEY_PROPERTY);
        if (configured != null && !configured.trim().isEmpty()) {
            File file = new File(configured.trim());
            if (file.isFile()) {
                return file;
            }
            throw new IOException("private key not found: " + file);
        }
        for (String start : new String[]{System.getProperty("basedir"), System.getProperty("user.dir")}) {
            for (File dir = start == null ? null : new File(start).getAbsoluteFile(); dir != null;
                    dir = dir.getParentFile()) {
                File file = new File(dir, PRIVATE_KEY_PATH);
                if (file.isFile()) {
                    return file;
                }
            }
        }
        throw new IOException(PRIVATE_KEY_PATH + " not found from " + System.getProperty("user.dir")
                + " upwards; set -D" + PRIVATE_KEY_PROPERTY + "=<path>");
    }
}
