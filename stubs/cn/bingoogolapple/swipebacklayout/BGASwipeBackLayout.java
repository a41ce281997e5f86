/* Stand-in for BGASwipeBackLayout's BGASwipeBackLayout (cn.bingoogolapple:bga-swipebacklayout, not served by any registry): the layout behind BGASwipeBackHelper, reduced to what the helper's setters drive. */
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Wraps an activity's window content and lets the user drag it to the right; released past the
 * threshold (or flung right) it slides out and the delegate is told the swipe was executed,
 * otherwise it slides back and the delegate is told it was cancelled.
 */
class BGASwipeBackLayout extends FrameLayout {

    private final BGASwipeBackHelper.Delegate mDelegate;
    private final ViewDragHelper mDragHelper;
    private final float mDensity;
    private View mContentView;

    private boolean mSwipeBackEnable = true;
    private boolean mIsOnlyTrackingLeftEdge = true;
    private float mSwipeBackThreshold = 0.3f;
    private int mShadowResId;
    private Drawable mShadow;
    private boolean mIsNeedShowShadow = true;
    private boolean mIsShadowAlphaGradient = true;

    private int mContentLeft;
    private boolean mDragged;

    BGASwipeBackLayout(Activity activity, BGASwipeBackHelper.Delegate delegate) {
        super(activity);
        mDelegate = delegate;
        mDensity = activity.getResources().getDisplayMetrics().density;
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        mDragHelper.setMinVelocity(400 * mDensity);
    }

    /** Moves the decor view's content into this layout and puts this layout in its place. */
    void attachToActivity(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decorView.getChildAt(0);
        decorView.removeView(decorChild);
        addView(decorChild, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mContentView = decorChild;
        decorView.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    void setIsOnlyTrackingLeftEdge(boolean onlyLeftEdge) {
        mIsOnlyTrackingLeftEdge = onlyLeftEdge;
    }

    void setSwipeBackThreshold(float threshold) {
        if (threshold >= 0.0f && threshold <= 1.0f) {
            mSwipeBackThreshold = threshold;
        }
    }

    void setShadowResId(int shadowResId) {
        mShadowResId = shadowResId;
        mShadow = null;
    }

    void setIsNeedShowShadow(boolean needShowShadow) {
        mIsNeedShowShadow = needShowShadow;
    }

    void setIsShadowAlphaGradient(boolean alphaGradient) {
        mIsShadowAlphaGradient = alphaGradient;
    }

    boolean isSliding() {
        return mDragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeBackEnable || mContentView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeBackEnable || mContentView == null) {
            return super.onTouchEvent(ev);
        }
        mDragHelper.processTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mContentView != null && mContentLeft != 0) {
            mContentView.offsetLeftAndRight(mContentLeft);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == mContentView && mIsNeedShowShadow && mContentLeft > 0 && mShadowResId != 0) {
            if (mShadow == null) {
                mShadow = ContextCompat.getDrawable(getContext(), mShadowResId);
            }
            if (mShadow != null) {
                int shadowWidth = mShadow.getIntrinsicWidth() > 0 ? mShadow.getIntrinsicWidth() : (int) (10 * mDensity);
                mShadow.setBounds(child.getLeft() - shadowWidth, child.getTop(), child.getLeft(), child.getBottom());
                float offset = getWidth() == 0 ? 0 : mContentLeft / (float) getWidth();
                mShadow.setAlpha(mIsShadowAlphaGradient ? (int) (255 * (1 - offset)) : 255);
                mShadow.draw(canvas);
            }
        }
        return result;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return mSwipeBackEnable && child == mContentView && !mIsOnlyTrackingLeftEdge;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (mSwipeBackEnable && mContentView != null) {
                mDragHelper.captureChildView(mContentView, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return mSwipeBackEnable ? getWidth() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            mDragged = true;
            mDelegate.onSwipeBackLayoutSlide(getWidth() == 0 ? 0 : left / (float) getWidth());
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            float offset = getWidth() == 0 ? 0 : mContentLeft / (float) getWidth();
            boolean execute = xvel > 0 || (xvel == 0 && offset > mSwipeBackThreshold);
            mDragHelper.settleCapturedViewAt(execute ? getWidth() : 0, releasedChild.getTop());
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state != ViewDragHelper.STATE_IDLE || !mDragged) {
                return;
            }
            mDragged = false;
            if (getWidth() > 0 && mContentLeft >= getWidth()) {
                mDelegate.onSwipeBackLayoutExecuted();
            } else if (mContentLeft == 0) {
                mDelegate.onSwipeBackLayoutCancel();
            }
        }
    }
}
