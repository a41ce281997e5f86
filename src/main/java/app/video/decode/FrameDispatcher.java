package app.video.decode;

import android.graphics.Bitmap;

import com.welmelin.video.ui.widget.TouchMoveVideoSurfaceView;

/**
 * Hands the decoded frames to the video view while {@link #enabled}; the default
 * {@link #listener} forwards them to the current {@link #surfaceView}.
 */
public class FrameDispatcher {

    public interface FrameListener {
        void onFrame(Bitmap bitmap);
    }

    public volatile boolean enabled = false;

    public volatile TouchMoveVideoSurfaceView surfaceView;

    public FrameListener listener = new FrameListener() {
        @Override
        public void onFrame(Bitmap bitmap) {
            TouchMoveVideoSurfaceView view = surfaceView;
            if (view != null) {
                view.onFrame(bitmap);
            }
        }
    };
}
