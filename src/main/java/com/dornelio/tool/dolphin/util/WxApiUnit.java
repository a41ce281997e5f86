package com.dornelio.tool.dolphin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Holds the app's WeChat OpenSDK handle (registered once under the app id) and builds the pieces
 * of share requests.
 */
public class WxApiUnit {

    /**
     * The app's WeChat Open Platform app id. Placeholder: the real id is not in the sources.
     */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /** WeChat refuses mini-program cover images over 128 KB. */
    private static final int MAX_THUMB_BYTES = 128 * 1024;
    private static final int MAX_THUMB_WIDTH = 500;
    private static final int MAX_THUMB_HEIGHT = 400;

    private static WxApiUnit instance;
    private IWXAPI api;

    public static synchronized WxApiUnit getInstance() {
        if (instance == null) {
            instance = new WxApiUnit();
        }
        return instance;
    }

    /**
     * The registered IWXAPI, created on the first call.
     */
    public synchronized IWXAPI wxInit(Context context) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), WX_APP_ID, true);
            api.registerApp(WX_APP_ID);
        }
        return api;
    }

    /**
     * A unique transaction id for a request, e.g. "miniProgram1700000000000".
     */
    public static String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * The drawable as a JPEG cover image of at most 500x400 px and 128 KB; null for no drawable.
     */
    public static byte[] getThumb(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap = toBitmap(drawable);
        float scale = Math.min(1f, Math.min((float) MAX_THUMB_WIDTH / bitmap.getWidth(),
                (float) MAX_THUMB_HEIGHT / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        int quality = 90;
        byte[] bytes;
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            bytes = out.toByteArray();
            quality -= 10;
        } while (bytes.length > MAX_THUMB_BYTES && quality > 0);
        return bytes;
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : MAX_THUMB_WIDTH;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : MAX_THUMB_HEIGHT;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // JPEG has no transparency: put the picture on white.
        canvas.drawColor(Color.WHITE);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
