/* Stand-in for BGAQRCode's cn.bingoogolapple.qrcode.core.QRCodeView (not served by any registry): only the members this app calls, plus decodeQRCode(Bitmap) as in the library. */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.google.zxing.DecodeHintType;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A scanner view: the back camera's preview with a {@link ScanBoxView} over it. While spotting,
 * preview frames are decoded off the main thread ({@link #processData}); the first text found goes
 * to {@link Delegate#onScanQRCodeSuccess} on the main thread and spotting stops.
 * {@link #decodeQRCode(Bitmap)} decodes a picture instead and always answers, with null when
 * nothing is found.
 */
public abstract class QRCodeView extends RelativeLayout implements Camera.PreviewCallback {
    private static final String TAG = "QRCodeView";
    private static final long BRIGHTNESS_INTERVAL_MS = 1000;
    private static final int DARK_THRESHOLD = 60;

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    protected Camera mCamera;
    protected ScanBoxView mScanBoxView;
    protected Delegate mDelegate;
    protected BarcodeType mBarcodeType = BarcodeType.ALL;
    protected Map<DecodeHintType, Object> mHintMap;

    private final SurfaceView preview;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService worker = Executors.newSingleThreadExecutor();
    private boolean surfaceReady;
    private boolean previewing;
    private volatile boolean spotAble;
    private volatile boolean decoding;
    private long lastBrightnessCheck;
    private Boolean lastDark;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        preview = new SurfaceView(context);
        preview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceReady = true;
                startPreview();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceReady = false;
                stopPreview();
            }
        });
        mScanBoxView = new ScanBoxView(context);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setupReader();
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    /** Which barcodes to decode; hintMap gives the formats for {@link BarcodeType#CUSTOM}. */
    public void setType(BarcodeType barcodeType, Map<DecodeHintType, Object> hintMap) {
        mBarcodeType = barcodeType == null ? BarcodeType.ALL : barcodeType;
        mHintMap = hintMap;
        if (mBarcodeType == BarcodeType.CUSTOM && (hintMap == null || hintMap.isEmpty())) {
            throw new IllegalArgumentException("hintMap must not be empty for BarcodeType.CUSTOM");
        }
        setupReader();
    }

    public void changeToScanQRCodeStyle() {
        mScanBoxView.setIsBarcode(false);
    }

    public void changeToScanBarcodeStyle() {
        mScanBoxView.setIsBarcode(true);
    }

    /** Opens the back camera (the first camera if there is no back one). */
    public void startCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            int cameraId = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                    break;
                }
            }
            mCamera = Camera.open(cameraId);
            if (mCamera == null) {
                throw new RuntimeException("no camera");
            }
            startPreview();
        } catch (Exception e) {
            Log.e(TAG, "open camera failed", e);
            mCamera = null;
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    public void stopCamera() {
        stopSpotAndHiddenRect();
        if (mCamera != null) {
            stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void startSpot() {
        spotAble = true;
        startCamera();
        if (mCamera != null) {
            mCamera.setPreviewCallback(this);
        }
    }

    public void stopSpot() {
        spotAble = false;
        if (mCamera != null) {
            try {
                mCamera.setPreviewCallback(null);
            } catch (Exception e) {
                Log.w(TAG, "setPreviewCallback", e);
            }
        }
    }

    public void showScanRect() {
        mScanBoxView.setShowRect(true);
    }

    public void hiddenScanRect() {
        mScanBoxView.setShowRect(false);
    }

    public void startSpotAndShowRect() {
        startSpot();
        showScanRect();
    }

    public void stopSpotAndHiddenRect() {
        stopSpot();
        hiddenScanRect();
    }

    /** Releases the camera and the decoding thread. */
    public void onDestroy() {
        stopCamera();
        worker.shutdownNow();
        mDelegate = null;
    }

    /** Decodes a picture; the delegate gets the text, or null when there is none. */
    public void decodeQRCode(final Bitmap bitmap) {
        ensureWorker();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final String result = bitmap == null ? null : processBitmapData(bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDelegate != null) {
                            mDelegate.onScanQRCodeSuccess(result);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (!spotAble || data == null || camera == null) {
            return;
        }
        Camera.Size size;
        try {
            size = camera.getParameters().getPreviewSize();
        } catch (Exception e) {
            return;
        }
        final int width = size.width;
        final int height = size.height;
        if (data.length < width * height) {
            return;
        }
        checkBrightness(data, width, height);
        if (decoding) {
            return;
        }
        decoding = true;
        ensureWorker();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final String result = processData(data, width, height);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        decoding = false;
                        if (!spotAble || TextUtils.isEmpty(result)) {
                            return;
                        }
                        stopSpot();
                        if (mDelegate != null) {
                            mDelegate.onScanQRCodeSuccess(result);
                        }
                    }
                });
            }
        });
    }

    /** The text in a camera frame (NV21, width x height), or null. Runs off the main thread. */
    protected abstract String processData(byte[] data, int width, int height);

    /** The text in a picture, or null. Runs off the main thread. */
    protected abstract String processBitmapData(Bitmap bitmap);

    /** Rebuilds the decoder for the current type and hints. */
    protected abstract void setupReader();

    private void checkBrightness(byte[] data, int width, int height) {
        long now = System.currentTimeMillis();
        if (now - lastBrightnessCheck < BRIGHTNESS_INTERVAL_MS) {
            return;
        }
        lastBrightnessCheck = now;
        long sum = 0;
        int count = 0;
        int pixels = width * height;
        int step = Math.max(1, pixels / 1000);
        for (int i = 0; i < pixels; i += step) {
            sum += data[i] & 0xff;
            count++;
        }
        boolean dark = count > 0 && sum / count < DARK_THRESHOLD;
        if (lastDark == null || lastDark != dark) {
            lastDark = dark;
            if (mDelegate != null) {
                mDelegate.onCameraAmbientBrightnessChanged(dark);
            }
        }
    }

    private void startPreview() {
        if (mCamera == null || previewing || !surfaceReady) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(preview.getHolder());
            // This stub always turns the preview by a fixed 90 degrees, which suits only a
            // portrait screen; the library works the display orientation out from the camera and
            // the current screen rotation.
            mCamera.setDisplayOrientation(90);
            mCamera.startPreview();
            previewing = true;
        } catch (Exception e) {
            Log.e(TAG, "start preview failed", e);
        }
    }

    private void stopPreview() {
        if (mCamera != null && previewing) {
            try {
                mCamera.stopPreview();
            } catch (Exception e) {
                Log.w(TAG, "stopPreview", e);
            }
        }
        previewing = false;
    }

    private void ensureWorker() {
        if (worker.isShutdown()) {
            worker = Executors.newSingleThreadExecutor();
        }
    }
}
