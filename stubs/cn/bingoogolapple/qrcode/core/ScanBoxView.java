/* Stand-in for BGAQRCode's cn.bingoogolapple.qrcode.core.ScanBoxView (not served by any registry): only the members this app calls. */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

/**
 * The overlay over the camera preview: a dimmed frame around a centred scan box with corner marks,
 * and the tip text under the box.
 */
public class ScanBoxView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect box = new Rect();
    private String tipText = "";
    private boolean barcode;
    private boolean showRect = true;

    public ScanBoxView(Context context) {
        super(context);
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText == null ? "" : tipText;
        invalidate();
    }

    /** A wide, low box for bar codes, or a square one for QR codes. */
    public void setIsBarcode(boolean barcode) {
        this.barcode = barcode;
        invalidate();
    }

    public boolean getIsBarcode() {
        return barcode;
    }

    void setShowRect(boolean showRect) {
        this.showRect = showRect;
        setVisibility(showRect ? VISIBLE : INVISIBLE);
    }

    /** The scan box within this view. */
    public Rect getFramingRect() {
        int w = getWidth();
        int h = getHeight();
        int size = Math.min(w, h) * 2 / 3;
        int boxHeight = barcode ? size / 2 : size;
        int left = (w - size) / 2;
        int top = (h - boxHeight) / 3;
        box.set(left, top, left + size, top + boxHeight);
        return box;
    }

    /**
     * The stub draws only a still box with corner marks and the tip text, and nothing moves; the
     * library's scan box also animates a scan line across the box while scanning.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (!showRect || getWidth() == 0) {
            return;
        }
        Rect frame = getFramingRect();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);

        float density = getResources().getDisplayMetrics().density;
        float corner = 20 * density;
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3 * density);
        canvas.drawLine(frame.left, frame.top, frame.left + corner, frame.top, paint);
        canvas.drawLine(frame.left, frame.top, frame.left, frame.top + corner, paint);
        canvas.drawLine(frame.right, frame.top, frame.right - corner, frame.top, paint);
        canvas.drawLine(frame.right, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawLine(frame.left, frame.bottom, frame.left + corner, frame.bottom, paint);
        canvas.drawLine(frame.left, frame.bottom, frame.left, frame.bottom - corner, paint);
        canvas.drawLine(frame.right, frame.bottom, frame.right - corner, frame.bottom, paint);
        canvas.drawLine(frame.right, frame.bottom, frame.right, frame.bottom - corner, paint);

        if (!TextUtils.isEmpty(tipText)) {
            paint.setTextSize(14 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            float y = frame.bottom + 30 * density;
            for (String line : tipText.split("\n")) {
                canvas.drawText(line, getWidth() / 2f, y, paint);
                y += 20 * density;
            }
        }
    }
}
