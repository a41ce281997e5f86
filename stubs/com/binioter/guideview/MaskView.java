/* Stand-in for guideview's MaskView (com.binioter:guideview, not served by any registry): the overlay view behind Guide. */
package com.binioter.guideview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/** Dims all but the target rectangle and lays its component views out around that rectangle. */
class MaskView extends ViewGroup {

    private final Rect mTargetRect = new Rect();
    private final Rect mChildRect = new Rect();
    private final Paint mFullingPaint = new Paint();
    private final float mDensity;

    MaskView(Context context) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
        mFullingPaint.setColor(Color.BLACK);
        mFullingPaint.setStyle(Paint.Style.FILL);
        setWillNotDraw(false);
        setClickable(true);
    }

    void setFullingAlpha(int alpha) {
        mFullingPaint.setAlpha(alpha);
        invalidate();
    }

    void setTargetRect(Rect rect) {
        mTargetRect.set(rect);
        requestLayout();
    }

    void addComponent(View view, Component component) {
        ComponentParams lp = new ComponentParams(component);
        ViewGroup.LayoutParams own = view.getLayoutParams();
        if (own != null) {
            lp.width = own.width;
            lp.height = own.height;
        }
        addView(view, lp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ComponentParams lp = (ComponentParams) child.getLayoutParams();
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            switch (lp.anchor) {
                case Component.ANCHOR_LEFT:
                    mChildRect.right = mTargetRect.left;
                    mChildRect.left = mChildRect.right - w;
                    alignVertically(mChildRect, h, lp.fitPosition);
                    break;
                case Component.ANCHOR_TOP:
                    mChildRect.bottom = mTargetRect.top;
                    mChildRect.top = mChildRect.bottom - h;
                    alignHorizontally(mChildRect, w, lp.fitPosition);
                    break;
                case Component.ANCHOR_RIGHT:
                    mChildRect.left = mTargetRect.right;
                    mChildRect.right = mChildRect.left + w;
                    alignVertically(mChildRect, h, lp.fitPosition);
                    break;
                case Component.ANCHOR_OVER:
                    mChildRect.left = mTargetRect.centerX() - w / 2;
                    mChildRect.right = mChildRect.left + w;
                    mChildRect.top = mTargetRect.centerY() - h / 2;
                    mChildRect.bottom = mChildRect.top + h;
                    break;
                case Component.ANCHOR_BOTTOM:
                default:
                    mChildRect.top = mTargetRect.bottom;
                    mChildRect.bottom = mChildRect.top + h;
                    alignHorizontally(mChildRect, w, lp.fitPosition);
                    break;
            }
            mChildRect.offset((int) (mDensity * lp.offsetX + 0.5f), (int) (mDensity * lp.offsetY + 0.5f));
            child.layout(mChildRect.left, mChildRect.top, mChildRect.right, mChildRect.bottom);
        }
    }

    private void alignHorizontally(Rect rect, int w, int fitPosition) {
        if (fitPosition == Component.FIT_END) {
            rect.right = mTargetRect.right;
            rect.left = rect.right - w;
        } else if (fitPosition == Component.FIT_CENTER) {
            rect.left = mTargetRect.centerX() - w / 2;
            rect.right = rect.left + w;
        } else {
            rect.left = mTargetRect.left;
            rect.right = rect.left + w;
        }
    }

    private void alignVertically(Rect rect, int h, int fitPosition) {
        if (fitPosition == Component.FIT_END) {
            rect.bottom = mTargetRect.bottom;
            rect.top = rect.bottom - h;
        } else if (fitPosition == Component.FIT_CENTER) {
            rect.top = mTargetRect.centerY() - h / 2;
            rect.bottom = rect.top + h;
        } else {
            rect.top = mTargetRect.top;
            rect.bottom = rect.top + h;
        }
    }

    /**
     * The dim is drawn here as four plain rectangles around the target, so the lit hole is always
     * the bare rectangle. The guideview library instead fills an offscreen bitmap and clears the
     * target's shape from it, which also gives the rounded and circular holes its builder can ask
     * for.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (mTargetRect.isEmpty()) {
            canvas.drawRect(0, 0, w, h, mFullingPaint);
            return;
        }
        canvas.drawRect(0, 0, w, mTargetRect.top, mFullingPaint);
        canvas.drawRect(0, mTargetRect.bottom, w, h, mFullingPaint);
        canvas.drawRect(0, mTargetRect.top, mTargetRect.left, mTargetRect.bottom, mFullingPaint);
        canvas.drawRect(mTargetRect.right, mTargetRect.top, w, mTargetRect.bottom, mFullingPaint);
    }

    /** Where a component sits relative to the target. */
    static class ComponentParams extends ViewGroup.LayoutParams {
        final int anchor;
        final int fitPosition;
        final int offsetX;
        final int offsetY;

        ComponentParams(Component component) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            anchor = component.getAnchor();
            fitPosition = component.getFitPosition();
            offsetX = component.getXOffset();
            offsetY = component.getYOffset();
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof ComponentParams;
    }
}
