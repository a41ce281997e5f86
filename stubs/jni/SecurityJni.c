/*
 * Stand-in for the native libSecurityJni that cn.droidlover.xdroidmvp.jni.SecurityJni loads (the
 * vendor's library is not available): only the three getters the Java class declares.
 *
 * getAes() returns the RSA public key the app encrypts its login body with (util.RSAUtils
 * .encryptByPublicKey): Base64 of the X.509 (SubjectPublicKeyInfo) DER of a 2048-bit key made for
 * this stand-in. The matching private key is stubs/apistub/keys/private_key.pem, which the local
 * API stand-in uses to decrypt the body. getKey()/getIv() return the AES key and IV of the app's
 * HTTP bodies (the same strings NetConnectToJson and the request converters pass to SecurityUtil).
 */
#include <jni.h>

static const char RSA_PUBLIC_KEY[] =
    "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtyDCgei4dAZSqpeXImxRKy9QxYpJe200LfWzlZqG6Shck7Sl7w8vUblGo2nu/fXRk9TFeKaJXvkYx9MGGEG1QM6grKQm3YmMY2QpHm8EB05PSAl6p7uRQAh5Y8vofVF3Ep9ls3QsWtNmXcJ3g9wexdt7BoPZCSZi8jmz3s/Yga6NA3D7pGRsK7zTlDtyHDki/xMLlNoQvLq3RL1qRH/wg9LDolf/7e1qnliDcZD6lm2s0gaPrcjBZ1NTq+ka2p2wtXCsYToGyIF55wrrxTPv4XV75I7nj+C/fIZuZATn4cH+jUqftkM19aiWiyh+VBzJE8AvxZO82Gh88qhUHNtikwIDAQAB";

static const char AES_KEY[] = "AES_KEY_16_CHARS";

static const char AES_IV[] = "AES_IV_16_CHARS_";

JNIEXPORT jstring JNICALL
Java_cn_droidlover_xdroidmvp_jni_SecurityJni_getAes(JNIEnv *env, jclass clazz) {
    (void) clazz;
    return (*env)->NewStringUTF(env, RSA_PUBLIC_KEY);
}

JNIEXPORT jstring JNICALL
Java_cn_droidlover_xdroidmvp_jni_SecurityJni_getIv(JNIEnv *env, jclass clazz) {
    (void) clazz;
    return (*env)->NewStringUTF(env, AES_IV);
}

JNIEXPORT jstring JNICALL
Java_cn_droidlover_xdroidmvp_jni_SecurityJni_getKey(JNIEnv *env, jclass clazz) {
    (void) clazz;
    return (*env)->NewStringUTF(env, AES_KEY);
}
