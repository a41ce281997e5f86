/*
 * Exposes three string values from the native SecurityJni library, which is loaded when the class
 * is first initialized.
 */
package cn.droidlover.xdroidmvp.jni;

/**
 * @describe : 安全加密Jni
 */
public class SecurityJni {
    static {
        System.loadLibrary("SecurityJni");
    }

    //对应JNI
    public static native String getAes();

    public static native String getIv();

    public static native String getKey();
}
