/*
 * Opens an Android camera for NV21 preview callbacks and picks a preview size. While a video call
 * is active, each frame is scaled and rotated into an I420 buffer sized from CallManager's shared
 * yuvWidth and yuvHeight. openCamera does nothing until setContext has run. YuvUtil is initialised
 * again with the read-back preview size on every open.
 */
package app.player;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;

import com.libyuv.util.YuvUtil;

import java.io.IOException;
import java.util.Iterator;

import sdk.client.util.media.PacketDecoder;

public class CameraPreview implements Camera.PreviewCallback {
    public common.log.Logger log = common.log.LoggerFactory.getLogger(CameraPreview.class);
    public Context context;
    public Camera camera;
    public FrameListener listener;
    public int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    public int rotation = 90;
    public int previewWidth;
    public int previewHeight;
    public long frameCount = 0;

    public void setListener(FrameListener listener)
    {
        this.listener = listener;
    }

    /**
     * The preview callback is detached before stopping, so no frames reach onPreviewFrame during
     * teardown. camera is nulled, so repeated calls do nothing.
     */
    public void releaseCamera()
    {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] aBytes, Camera aCamera) {
        if (!CallManager.getInstance().isVideoCallActive()) {
            return;
        }
        System.currentTimeMillis();

        // 按目标尺寸缩放并旋转为I420
        byte[] outyuv = new byte[CallManager.yuvWidth * CallManager.yuvHeight*3/2];
        YuvUtil.compressYUV(aBytes, previewWidth, previewHeight, outyuv, CallManager.yuvHeight, CallManager.yuvWidth, 0, rotation, rotation==270);

        if(this.listener != null){
            frameCount++;
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void openCamera() {
        if (context == null) {
            return;
        }
        try {
            if (camera != null) {
                releaseCamera();
            }

            camera = Camera.open(cameraFacing);
            // A front camera is shown at (360 - rotation) % 360, so 270 becomes 90 and 0 stays 0.
            rotation = PacketDecoder.getCameraOrientation(context, cameraFacing);
            // 处理预览图像方向
            if(cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                camera.setDisplayOrientation((360 - rotation) % 360);
            } else {
                camera.setDisplayOrientation(rotation);
            }

            Camera.Parameters parameters = camera.getParameters();
            // 选择分辨率
            chooseBestPreviewSize(parameters, previewWidth, previewHeight);
            parameters.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(parameters);

            camera.setPreviewDisplay(null);
            camera.setPreviewCallback(this);
            camera.startPreview();
            // The size is read back after starting, and YuvUtil.init below depends on it.
            parameters = camera.getParameters();
            Camera.Size previewSize = parameters.getPreviewSize();
            previewWidth = previewSize.width;
            previewHeight = previewSize.height;

            if (YuvUtil.a) {
                YuvUtil.OnUnload();
            }
            YuvUtil.init(previewWidth, previewHeight, CallManager.yuvWidth, CallManager.yuvHeight);
            YuvUtil.a = true;

        } catch (IOException e) {
            e.printStackTrace();
            releaseCamera();
        } catch (RuntimeException e) {
            e.printStackTrace();
            releaseCamera();
        }
    }

    /**
     * Cross-multiplication compares aspect ratios without division: 320x240 against 640x480 gives
     * 153600 on both sides. The widest match no wider than aWidth is kept, and an exact match
     * returns at once.
     */
    public void chooseBestPreviewSize(Camera.Parameters aPms, int aWidth, int aHeight) {
        Camera.Size bestSize = null;
        Camera.Size size;
        Iterator<Camera.Size> iterator = aPms.getSupportedPreviewSizes().iterator();

        while (iterator.hasNext()) {
            size = iterator.next();
            if ((size.width * aHeight) == (size.height * aWidth) && size.width <= aWidth) {
                if (bestSize == null || bestSize.width < size.width) {
                    bestSize = size;
                }
            }

            if (size.width == aWidth && size.height == aHeight) {
                aPms.setPreviewSize(aWidth, aHeight);
                return;
            }
        }

        if (bestSize != null) {
            aPms.setPreviewSize(bestSize.width, bestSize.height);
        } else {
            size = aPms.getPreferredPreviewSizeForVideo();
            aPms.setPreviewSize(size.width, size.height);
        }
    }

    public interface FrameListener {
    }
}
