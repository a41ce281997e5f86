package cn.droidlover.xdroidmvp.utils.crypto;

/**
 * Base64 encoder (standard alphabet with '=' padding, no line breaks), using the alphabet in
 * {@link Shared}.
 */
public class Base64 {

    /**
     * Encodes data as Base64 characters.
     */
    public static char[] encode(byte[] data) {
        char[] out = new char[((data.length + 2) / 3) * 4];
        int o = 0;
        for (int i = 0; i < data.length; i += 3) {
            int b0 = data[i] & 0xff;
            int b1 = i + 1 < data.length ? data[i + 1] & 0xff : 0;
            int b2 = i + 2 < data.length ? data[i + 2] & 0xff : 0;
            out[o++] = Shared.chars.charAt(b0 >> 2);
            out[o++] = Shared.chars.charAt(((b0 & 0x03) << 4) | (b1 >> 4));
            out[o++] = i + 1 < data.length ? Shared.chars.charAt(((b1 & 0x0f) << 2) | (b2 >> 6)) : Shared.pad;
            out[o++] = i + 2 < data.length ? Shared.chars.charAt(b2 & 0x3f) : Shared.pad;
        }
        return out;
    }
}
