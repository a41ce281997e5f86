/* Stand-in for BGAQRCode's cn.bingoogolapple.qrcode.zxing.ZXingView (not served by any registry): the zxing-backed scanner view, decoding with the served zxing core. */
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * {@link QRCodeView} that decodes with zxing's MultiFormatReader.
 */
public class ZXingView extends QRCodeView {
    private MultiFormatReader reader;

    public ZXingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZXingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setupReader() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (mBarcodeType == BarcodeType.CUSTOM && mHintMap != null) {
            hints.putAll(mHintMap);
        } else if (mBarcodeType == BarcodeType.ONLY_QR_CODE) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        }
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        if (!hints.containsKey(DecodeHintType.CHARACTER_SET)) {
            hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        }
        MultiFormatReader newReader = new MultiFormatReader();
        newReader.setHints(hints);
        reader = newReader;
    }

    @Override
    protected String processData(byte[] data, int width, int height) {
        return decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
    }

    @Override
    protected String processBitmapData(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    private String decode(LuminanceSource source) {
        MultiFormatReader current = reader;
        synchronized (current) {
            try {
                Result result = current.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                return result.getText();
            } catch (Exception e) {
                try {
                    Result result = current.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
                    return result.getText();
                } catch (Exception e2) {
                    return null;
                } finally {
                    current.reset();
                }
            } finally {
                current.reset();
            }
        }
    }
}
