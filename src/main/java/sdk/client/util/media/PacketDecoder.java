/*
 * Works out the clockwise angle a camera's preview frames must turn to stand upright on the
 * current display, from the camera's mounted orientation and how far the display is rotated.
 */
package sdk.client.util.media;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Camera helper: the clockwise angle a camera's preview frames must turn to stand upright on the
 * current display.
 */
public class PacketDecoder {

    public static int getCameraOrientation(Context context, int cameraFacing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraFacing, info);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        // The front camera adds the display rotation and the back camera subtracts it. For
        // example, a front camera at 270 with the display at 90 gives (270+90)%360 = 0, and a back
        // camera at 90 with the display at 90 gives (90-90+360)%360 = 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation + degrees) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }
}
