/*
 * Shows video for a call in one of two roles chosen by codeStatus: decode, for incoming frames, or
 * encode, for the local camera. The default of 2 matches neither role. The constructor gets the
 * session and config from the PlayerController singleton and registers this view for status
 * changes. Status state 2, or an already active video call at surfaceCreated, hands a decode view
 * to the session and sets the renderer's callActive flag. For an encode view, state 2 starts an
 * animation or a resize instead. onFrame stretches each bitmap over the whole view. When topShow
 * is set, touches drag the view within the screen and a tap without movement counts as a click.
 * Destroying the surface clears callActive or releases the camera.
 */
package com.welmelin.video.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import app.player.CallManager;
import app.player.PlayerController;
import app.player.PlayerSession;
import app.ui.animation.TouchMoveAnimatorListener;
import app.video.decode.FrameDispatcher;

import app.common.util.device.screen.PacketDecoder;

import common.log.Logger;
import common.log.LoggerFactory;

import com.welmelin.video.callback.PhoneStatusListener;

public class TouchMoveVideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback, FrameDispatcher.FrameListener, PhoneStatusListener {

    /**
     * surfaceview相关代码
     */
    //控制器，控制通话使用
    public PlayerSession phoneController;
    /**
     * Both controllers are fetched once in the constructor and kept for the life of the view.
     */
    public CallManager displayController;

    public final String tag = TouchMoveVideoSurfaceView.class.getSimpleName();
    public SurfaceHolder holder;
    public boolean displayEnabled;
    /**
     * Set on ACTION_UP; true when the finger moved by even one pixel.
     */
    public boolean moved;
    public int rawX;
    public int rawY;

    //屏幕宽度和高度
    public int screenWidth = 0;
    /**
     * Filled once in the constructor; onTouchEvent queries the screen size again on each move.
     */
    public int screenHeight = 0;


    public static final int SurfaceView_DECODE = 0;  //解码用的SurfaceView

    public static final int SurfaceView_ENCODE = 1;   //编码用的SurfaceveView

    /**
     * A width of 0 means surfaceChanged has not yet recorded a size; the encode branch uses this
     * as a run-once guard.
     */
    public int surfaceWidth = 0;//surfaceview的宽
    public int surfaceHeight = 0;

    /**
     * Captured on ACTION_DOWN: the finger position in screen coordinates and the view's position,
     * used to offset later moves.
     */
    public int downRawX;
    public int downRawY;
    public float startX;
    public float startY;

    public Context context;


    public Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * 2 is neither SurfaceView_DECODE nor SurfaceView_ENCODE; setCodeStatus must be called before
     * the surface callbacks fire to give the view a role.
     */
    public int codeStatus = 2;

    //判断是否需要前置动画
    public boolean preAnimation = true;
    /**
     * While false, onTouchEvent falls back to the default handling and no dragging happens.
     */
    public boolean topShow = false; //是否允许拖动

    public TouchMoveVideoSurfaceView(Context context) {
        this(context, null);
    }

    /**
     * Empty body; the flag is ignored.
     */
    public void setIsfloat(boolean isfloat) {

    }

    /**
     * Empty implementation; the time value is ignored.
     */
    @Override
    public void settime(int time) {

    }

    public TouchMoveVideoSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchMoveVideoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //setKeepScreenOn屏幕常亮
        this.context = context;
        phoneController = PlayerController.getInstance().getSession();
        displayController = PlayerController.getInstance().getConfig();

        holder = this.getHolder();
        holder.addCallback(this);

        setKeepScreenOn(true);

        logger.info(tag, codeStatus + "TouchMoveVideoSurfaceView  create: ");

        displayController.addStatusListener(this);

        // Screen size, kept for reference; the drag clamping reads it again rather than using
        // these fields.
        screenWidth = PacketDecoder.getScreenWidth(context);
        screenHeight = PacketDecoder.getScreenHeight(context);
    }

    private synchronized void setDisplayEnabled(boolean enabled) {
        displayEnabled = enabled;
    }

    //判断连接状态
    @Override
    public void PhoneStatusChanged(int state, int code, String msg) {
        // Only state 2 is acted on; every other state is ignored.
        if (codeStatus == SurfaceView_ENCODE) {
            if (state == 2) {
                if (preAnimation) {
                    // Animates from 0 to 100 over 500 ms, and each update goes to a
                    // TouchMoveAnimatorListener built with this view.
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 100);
                    valueAnimator.setTarget(TouchMoveVideoSurfaceView.this);
                    valueAnimator.setDuration(500).start();
                    valueAnimator.addUpdateListener(new TouchMoveAnimatorListener(TouchMoveVideoSurfaceView.this));
                } else {
                    // Uses the size that surfaceChanged recorded first, which is still 0 if it has
                    // not run yet.
                    setLayoutSize(surfaceWidth, surfaceHeight);
                }
            }
        } else if (codeStatus == SurfaceView_DECODE) {

            if (state == 2) {
                // Covers a call that becomes active after the surface already exists;
                // surfaceCreated handles the opposite order.
                phoneController.setSurfaceView(this);
                phoneController.surfaceRenderer.callActive = true;
            }

        }
    }

    @Override
    public void phoneTypeChage() {
    }

    @Override
    public void onFrame(Bitmap bitmap) {
        boolean enabledCache;
        // Snapshot under this view's monitor so drawing does not hold the lock.
        synchronized (this) {
            enabledCache = displayEnabled;
        }

        do {
            if (!enabledCache) {
                break;
            }
            if (null == bitmap) {
                break;
            }

            Canvas canvas = holder.lockCanvas();
            if (null == canvas) {
                break;
            }

            canvas.drawColor(0xff000000);
            // The target is the whole view, so the frame is stretched whatever its aspect ratio.
            Rect rect = new Rect(0, 0, this.getWidth(), this.getHeight());
            canvas.drawBitmap(bitmap, null, rect, null);
            holder.unlockCanvasAndPost(canvas);

        } while (false);
    }

    //设置动画属性
    public void setPreAnimation(boolean flag) {
        preAnimation = flag;
    }

    //设置surfaceview 的类型
    public void setCodeStatus(int code) {
        codeStatus = code;
    }

    //主要是保证在拖动的过程中点击无效
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!topShow) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                startX = this.getX();
                startY = this.getY();
                break;
            case MotionEvent.ACTION_UP:
                rawX = (int) event.getRawX();
                rawY = (int) event.getRawY();
                // Any nonzero offset counts as a move: down at (100,200) and up at (101,200) gives
                // moved=true and no click.
                moved = Math.abs(rawX - downRawX) > 0 || Math.abs(rawY - downRawY) > 0;
                if (!moved) {
                    performClick();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // New position = start position + finger displacement; for example startX 50, down
                // at raw x 300 and now at 420 gives x=170.
                float x = startX + event.getRawX() - downRawX;
                // Clamped to the range from 0 to the screen width minus the view width, so the
                // view stays on screen.
                if (x <= 0) {
                    x = 0;
                } else {
                    if ((x + this.getWidth()) >= PacketDecoder.getScreenWidth(context)) {
                        x = PacketDecoder.getScreenWidth(context) - this.getWidth();
                    }
                }
                // The vertical position is worked out and clamped the same way, against the screen
                // height.
                float y = startY + event.getRawY() - downRawY;
                if (y <= 0) {
                    y = 0;
                } else {
                    if ((y + this.getHeight()) >= PacketDecoder.getScreenHeight(context)) {
                        y = PacketDecoder.getScreenHeight(context) - this.getHeight();
                    }
                }
                this.setX(x);
                this.setY(y);
                break;
            default:
                break;
        }
        // Every event is consumed while dragging is allowed, so the view keeps receiving the rest
        // of the gesture.
        return true;
    }


    //窗体发生改变
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Only the first surfaceChanged of an encode view acts; later size changes, and every
        // change on a decode view, are ignored.
        if (surfaceWidth == 0 && codeStatus == SurfaceView_ENCODE) {
            surfaceWidth = width;
            surfaceHeight = height;

            //编码视图铺满屏幕
            setLayoutSize(PacketDecoder.getScreenWidth(context), PacketDecoder.getScreenHeight(context));
        }
    }

    //窗体创建
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        setDisplayEnabled(true);
        setBackgroundColor(0x00000000);
        if (codeStatus == SurfaceView_DECODE) {
            //第一次初始化解码view
            if (displayController.isVideoCallActive()) {
                // Handles a call that was already active before this surface was created.
                phoneController.setSurfaceView(this);
                phoneController.surfaceRenderer.callActive = true;
            }
        }

    }

    //窗体销毁
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        setDisplayEnabled(false);
        // A decode view only stops its renderer; an encode view and the default status 2 both
        // release the camera.
        if (codeStatus == SurfaceView_DECODE) {
            phoneController.surfaceRenderer.callActive = false;
        } else if (codeStatus == SurfaceView_ENCODE) {
            phoneController.player.releaseCamera();
        } else if (codeStatus == 2) {
            phoneController.player.releaseCamera();
        }
    }

    public void setTopshow(boolean value) {
        this.topShow = value;
    }

    /**
     * 设置视图的大小
     *
     * @param width  宽度
     * @param height 高度
     */
    public final void setLayoutSize(int width, int height) {
        // getLayoutParams is null until the view has layout params, so this needs the view to be
        // already added to a parent.
        ViewGroup.LayoutParams layoutparams = this.getLayoutParams();
        layoutparams.width = width;
        layoutparams.height = height;
        setLayoutParams(layoutparams);
    }
}
