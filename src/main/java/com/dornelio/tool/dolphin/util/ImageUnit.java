/*
 * Shrinks a photo file in two steps and writes it as JPEG: a cheap power-of-two subsample while
 * decoding, then an exact scale so the longer side ends at 1280 px. Unreadable input and write
 * errors fall back to the source path.
 */
package com.dornelio.tool.dolphin.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shrinks pictures before they are uploaded.
 */
public class ImageUnit {

    private static final String TAG = "ImageUnit";
    private static final int MAX_SIDE = 1280;

    /**
     * Writes srcPath as a JPEG of the given quality (0-100), at most 1280 px on its longer side,
     * to destPath (folders are created) and returns destPath. If the picture cannot be read or
     * written, srcPath is returned so the original is used.
     */
    public static String compressImage(String srcPath, String destPath, int quality) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the dimensions, without allocating pixels; an unreadable file leaves them
        // non-positive.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return srcPath;
        }
        int sample = 1;
        // Doubles the sample while the next step would still leave at least 1280 px, so decoding
        // never drops below the limit; 4000x3000 gives sample 2 and decodes about 2000x1500.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return srcPath;
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longSide;
            // Continuing with 2000x1500: scale 0.64 gives 1280x960, and the floor of 1 keeps a
            // very thin image from rounding to zero width.
            int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
            // createScaledBitmap can return the same object, which must not be recycled while it
            // is still to be written.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(dest);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return destPath;
        } catch (IOException e) {
            Log.e(TAG, "compressImage", e);
            return srcPath;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
