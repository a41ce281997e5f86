/* Stand-in for io.kvh.media.amr.AmrDecoder, the JNI wrapper of the opencore AMR-NB decoder (not served by any registry): only the members this app calls. It does not decode: each frame gives 160 samples of silence. Only AudioPlayer.start2 reaches it, and nothing in the app calls that. */
package io.kvh.media.amr;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

public class AmrDecoder {
    private static final AtomicLong HANDLES = new AtomicLong();

    public static long init() {
        return HANDLES.incrementAndGet();
    }

    /** Writes one 20 ms frame (160 samples) of silence. */
    public static void decode(long handle, byte[] frame, short[] out) {
        Arrays.fill(out, (short) 0);
    }

    public static void exit(long handle) {
    }
}
