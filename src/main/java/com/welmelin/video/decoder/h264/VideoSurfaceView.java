/*
 * Draws decoded video frames onto a SurfaceView, scaled into a display rectangle chosen by one of
 * three modes. The surface callbacks turn drawing on and off and record the surface size. A new
 * frame size, a new surface size or a new mode each recompute dispRect under the holder lock, and
 * onFrame reads it to draw. A click cycles the mode, and setDispMode also saves the new mode to
 * SharedPreferences.
 */
package com.welmelin.video.decoder.h264;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import app.video.decode.FrameDispatcher;

public class VideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback, FrameDispatcher.FrameListener, View.OnClickListener {

    /**
     * The holder object also serves as the lock for videoWidth/videoHeight,
     * surfaceWidth/surfaceHeight, dispMode and dispRect.
     */
    public SurfaceHolder holder;
    /**
     * Guarded by this view's own monitor; it is true only between surfaceCreated and
     * surfaceDestroyed.
     */
    public boolean displayEnabled;
    /**
     * Size of the last frame drawn; it stays 0 until the first frame arrives.
     */
    public int videoWidth, videoHeight;
    public int surfaceWidth, surfaceHeight;

    public static final int VIDEO_DISP_MODE_NORMAL = 0x01; // normal display size
    public static final int VIDEO_DISP_MODE_ZOOMIN = 0x02; // zoom in display size
    public static final int VIDEO_DISP_MODE_FILLSC = 0x03; // fill display size (stretch)

    public int dispMode;
    public Rect dispRect = new Rect();

    public VideoSurfaceView(Context context) {
        this(context, null);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setKeepScreenOn(true);

        displayEnabled = false;
        // Before layout both sizes are 0; surfaceChanged later stores the real size.
        surfaceWidth = this.getWidth();
        surfaceHeight = this.getHeight();

        holder = this.getHolder();
        resetDispMode();
        holder.addCallback(this);
    }

    private Rect getDispRect() {
        synchronized (holder) {
            return dispRect;
        }
    }

    private synchronized void setDisplayEnabled(boolean enabled) {
        displayEnabled = enabled;
    }

    @Override
    public void onFrame(Bitmap bitmap) {
        boolean enabledCache;
        synchronized (this) {
            // Only a snapshot is taken under the lock, so drawing does not hold this monitor.
            enabledCache = displayEnabled;
        }

        // The do/while(false) lets each break skip the rest of the drawing.
        do {
            if (!enabledCache) break;
            if (null == bitmap) break;

            Canvas canvas = holder.lockCanvas();
            // lockCanvas returns null when the surface cannot be drawn on, so the frame is
            // dropped.
            if (null == canvas) break;

            int imgW = bitmap.getWidth();
            int imgH = bitmap.getHeight();
            // The rectangle is recomputed only when the frame size changes, for example from the
            // initial 0x0 to 640x480.
            if (videoWidth != imgW || videoHeight != imgH) {
                synchronized (holder) {
                    videoWidth = imgW;
                    videoHeight = imgH;
                }
                updateDispRect();
            }

            // Clears to opaque black so the area outside dispRect does not keep old pixels.
            canvas.drawColor(0xff000000);

            Rect rect = getDispRect();
            // A null source rectangle means the whole bitmap is scaled into rect.
            canvas.drawBitmap(bitmap, null, rect, null);
            holder.unlockCanvasAndPost(canvas);

        } while (false);
    }

    public final void resetDispMode() {
        dispMode = VIDEO_DISP_MODE_FILLSC;
    }

    public final void updateDispRect() {
        synchronized (holder) {
        int x1 = 0, y1 = 0;
        int x2 = 0, y2 = 0;

        do {
            if (dispMode == VIDEO_DISP_MODE_FILLSC) {

                x2 = surfaceWidth - 1;
                y2 = surfaceHeight - 1;

                break;
            }

            if (dispMode == VIDEO_DISP_MODE_ZOOMIN) {

                // The zoom target is 2.5 times the video size, centred as is when it fits the
                // surface.
                int w = (int) (videoWidth * 2.5);
                int h = (int) (videoHeight * 2.5);

                if (0 != surfaceWidth && 0 != surfaceHeight && (w > surfaceWidth || h > surfaceHeight)) {

                    // When it does not fit, the code fits to the width keeping the aspect ratio,
                    // then to the height if that is too tall. Example: surface 1080x1920 and video
                    // 640x480 give a target of 1600x1200, so h=1080*480/640=810, w=1080 and the
                    // rectangle is (0,555)-(1079,1364).
                    h = surfaceWidth * videoHeight / videoWidth;
                    if (h <= surfaceHeight) {

                        w = surfaceWidth;
                    } else {

                        w = surfaceHeight * videoWidth / videoHeight;
                        h = surfaceHeight;
                    }
                }

                // Shifting right by 1 halves the spare space to centre the picture.
                x1 = (surfaceWidth - w) >> 1;
                y1 = (surfaceHeight - h) >> 1;
                x2 = x1 + w - 1;
                y2 = y1 + h - 1;

                break;
            }

            // VIDEO_DISP_MODE_NORMAL: centered at the video's own size, not clipped to the surface
            if (videoWidth <= surfaceWidth) {
                x1 = (surfaceWidth - videoWidth) >> 1;
                x2 = x1 + videoWidth - 1;
            } else {
                // A video wider than the surface starts at 0 and runs past the right edge.
                x1 = 0;
                x2 = videoWidth - 1;
            }

            if (videoHeight <= surfaceHeight) {
                y1 = (surfaceHeight - videoHeight) >> 1;
                y2 = y1 + videoHeight - 1;
            } else {
                y1 = 0;
                y2 = videoHeight - 1;
            }
        } while (false);

        // A new Rect is computed and published under the holder lock, and getDispRect reads it
        // under the same lock.
        dispRect = new Rect(x1, y1, x2, y2);
        }
    }

    public int getDispMode() {
        synchronized (holder) {
            return dispMode;
        }
    }

    @Override
    public void onClick(View view) {
        int next;
        // Cycles NORMAL, then ZOOMIN, then FILLSC, then back to NORMAL; any other value goes to
        // NORMAL.
        if (dispMode == VIDEO_DISP_MODE_NORMAL) {

            next = VIDEO_DISP_MODE_ZOOMIN;
        } else if (dispMode == VIDEO_DISP_MODE_ZOOMIN) {

            next = VIDEO_DISP_MODE_FILLSC;
        } else {

            next = VIDEO_DISP_MODE_NORMAL;
        }
        setDispMode(next);
    }

    public void setDispMode(int mode) {
        do {
            // An unchanged mode returns without recomputing or writing preferences.
            if (mode == dispMode) break;
            synchronized (holder) {
                dispMode = mode;
            }
            updateDispRect();

            // 数据持久化
            SharedPreferences pref = getContext().getSharedPreferences("video_surface_view", Context.MODE_PRIVATE);
            // Stored as video_disp_mode in the private file video_surface_view; commit writes
            // synchronously on the calling thread.
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("video_disp_mode", dispMode);
            editor.commit();
        } while (false);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // An unchanged size skips the recompute.
        if (width == surfaceWidth && height == surfaceHeight) {
            return;
        }
        // The parameter hides the field, so this.holder is needed to lock the same object as the
        // rest of the class.
        synchronized (this.holder) {
            surfaceWidth = width;
            surfaceHeight = height;
        }
        updateDispRect();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        setDisplayEnabled(true);
        setBackgroundResource(android.R.color.transparent);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Frames that arrive after this point are dropped by onFrame.
        setDisplayEnabled(false);
    }
}
