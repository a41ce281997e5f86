/* Stand-in for com.libyuv.util.YuvUtil, a libyuv JNI wrapper (not served by any registry): only the members this app calls, in plain Java (nearest-neighbour scaling). Only CameraPreview reaches it, whose openCamera nothing in the app calls. */
package com.libyuv.util;

public class YuvUtil {
    /** Whether {@link #init} has set the converter up. */
    public static boolean a;

    public static void init(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
    }

    public static void OnUnload() {
    }

    /**
     * NV21 (src) to I420 (dst): turns it clockwise by degree (0/90/180/270), mirrors it
     * horizontally when asked, and scales it to dstWidth x dstHeight. mode (the filter) is
     * ignored.
     */
    public static void compressYUV(byte[] src, int srcWidth, int srcHeight, byte[] dst, int dstWidth, int dstHeight,
                                   int mode, int degree, boolean mirror) {
        boolean swap = degree == 90 || degree == 270;
        int rotW = swap ? srcHeight : srcWidth;
        int rotH = swap ? srcWidth : srcHeight;
        int ySize = dstWidth * dstHeight;
        int cW = dstWidth / 2;
        int cH = dstHeight / 2;
        for (int y = 0; y < dstHeight; y++) {
            for (int x = 0; x < dstWidth; x++) {
                int sx = srcIndex(x, y, dstWidth, dstHeight, rotW, rotH, srcWidth, srcHeight, degree, mirror, true);
                dst[y * dstWidth + x] = src[sx];
            }
        }
        int chroma = srcWidth * srcHeight;
        for (int y = 0; y < cH; y++) {
            for (int x = 0; x < cW; x++) {
                int s = srcIndex(x * 2, y * 2, dstWidth, dstHeight, rotW, rotH, srcWidth, srcHeight, degree, mirror, false);
                int vu = chroma + s;
                dst[ySize + y * cW + x] = src[vu + 1];
                dst[ySize + cW * cH + y * cW + x] = src[vu];
            }
        }
    }

    /** The source offset of a destination pixel: luma index, or the chroma pair offset when !luma. */
    private static int srcIndex(int x, int y, int dstW, int dstH, int rotW, int rotH, int srcW, int srcH,
                                int degree, boolean mirror, boolean luma) {
        int rx = x * rotW / dstW;
        int ry = y * rotH / dstH;
        if (mirror) {
            rx = rotW - 1 - rx;
        }
        int sx;
        int sy;
        switch (degree) {
            case 90:
                sx = ry;
                sy = srcH - 1 - rx;
                break;
            case 180:
                sx = srcW - 1 - rx;
                sy = srcH - 1 - ry;
                break;
            case 270:
                sx = srcW - 1 - ry;
                sy = rx;
                break;
            default:
                sx = rx;
                sy = ry;
                break;
        }
        if (luma) {
            return sy * srcW + sx;
        }
        return (sy / 2) * srcW + (sx / 2) * 2;
    }
}
