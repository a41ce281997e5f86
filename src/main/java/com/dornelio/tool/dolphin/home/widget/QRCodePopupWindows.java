/*
 * Shows a popup with a QR code built from a QRCodeWifiModel, plus cancel and query buttons. The
 * constructor inflates the layout and wires the buttons. It then encodes the model as JSON into a
 * bitmap on an IO thread and puts that bitmap into the image view on the UI thread. The query
 * button reports through a listener attached with setListener.
 */
package com.dornelio.tool.dolphin.home.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.utils.rxjava.CommonRxTask;
import cn.droidlover.xdroidmvp.utils.rxjava.RxjavaUtil;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.wifi.model.QRCodeWifiModel;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class QRCodePopupWindows extends BasePopupWindow {
    private Context context;

    /**
     * Side length in pixels of both the encoded matrix and the bitmap. At 800 the pixel buffer
     * holds 640,000 ints.
     */
    private static final int QUALITY = 800;

    private ImageView qrView;
    private Button btnCancel;
    private Button btnQuery;

    private QueryResultListener listener;

    public QRCodePopupWindows(Context context, QRCodeWifiModel qrCodeWifiModel) {
        super(context);
        setContentView(R.layout.popup_qr_code);
        this.context = context;
        qrView = findViewById(R.id.qr_view);
        btnCancel = findViewById(R.id.btn_cancel);
        btnQuery = findViewById(R.id.btn_query);

        // Cancel only closes the popup and never calls the listener.
        btnCancel.setOnClickListener(v -> dismiss());
        // The listener field is read when the button is clicked, not at construction, so a
        // listener attached after the constructor returns is still called. The popup is dismissed
        // before the callback runs.
        btnQuery.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.queryResult();
            }
        });

        // Touches outside the popup do not close it, so the user has to use the cancel or query
        // button.
        setOutSideDismiss(false);

        // 生成二维码图
        RxjavaUtil.executeRxTask(new CommonRxTask<Bitmap>() {
            @Override
            public void doInIOThread() {
                QRCodeWriter writer = new QRCodeWriter();
                Map<EncodeHintType, String> map = new HashMap<>();
                map.put(EncodeHintType.CHARACTER_SET, "UTF-8");
                // Asks for a quiet zone of 4 modules around the code inside the 800 by 800 area.
                map.put(EncodeHintType.MARGIN, "4");
                try {
                    // Only fields of QRCodeWifiModel marked with Gson's Expose annotation end up
                    // in the JSON that is encoded.
                    String json = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(qrCodeWifiModel);
                    BitMatrix matrix = writer.encode(json, BarcodeFormat.QR_CODE, QUALITY, QUALITY, map);
                    int[] pixelArr = new int[QUALITY * QUALITY];
                    for (int y = 0; y < QUALITY; y++) {
                        for (int x = 0; x < QUALITY; x++) {
                            if (matrix.get(x, y)) {
                                // Pixels are stored row by row, so x=5, y=2 lands at index
                                // 2*800+5=1605. Set modules become opaque black and all other
                                // pixels opaque white.
                                pixelArr[y * QUALITY + x] = 0xff000000;
                            } else {
                                pixelArr[y * QUALITY + x] = 0xffffffff;
                            }
                        }
                    }
                    Bitmap bitmap = Bitmap.createBitmap(QUALITY, QUALITY, Bitmap.Config.ARGB_8888);
                    bitmap.setPixels(pixelArr, 0, QUALITY, 0, 0, QUALITY, QUALITY);
                    // Keeps the bitmap in the task so that doInUIThread can fetch it with getT on
                    // the main thread.
                    setT(bitmap);
                } catch (Exception e) {
                }
            }

            @Override
            public void doInUIThread() {
                qrView.setImageBitmap(getT());
            }
        });
    }


    public interface QueryResultListener {
        void queryResult();
    }

    /**
     * Returns the popup itself, so the call can be chained straight into showing it.
     */
    public BasePopupWindow setListener(QueryResultListener listener) {
        this.listener = listener;
        return this;
    }
}
