package com.welmelin.video;

import android.util.Log;

/**
 * JNI bridge to the native H.264 codec library. {@link #load()} tries to load it once; when it is
 * not present {@link #loaded} stays false and every caller skips the native methods (decoding then
 * goes through Android's MediaCodec, see app.video.decode.FrameDecoder).
 */
public class AVPlayerLoad {
    public static final String LIBRARY = "avplayer";

    public static boolean loaded = false;
    private static boolean tried = false;

    public static synchronized void load() {
        if (tried) {
            return;
        }
        tried = true;
        try {
            System.loadLibrary(LIBRARY);
            loaded = true;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            loaded = false;
            Log.w("AVPlayerLoad", "native codec library not available: " + e.getMessage());
        }
    }

    public static native long H264encoderOpen(int width, int height);

    public static native void H264encoderrClose(long handle);

    public static native long H264decoderOpen(int width, int height);

    public static native void H264decoderClose(long handle);

    /**
     * Decodes one H.264 access unit into RGB pixels; returns 1 when no picture came out.
     */
    public static native int H264decoderFrameRGB565(long handle, byte[] data, int offset, int length, int width, int height, int[] outPixels);
}
