/* Stand-in for AVLoadingIndicatorView (com.wang.avi:library, not served by any registry): only what this app uses, a view showing the library's default "ball pulse" loading animation while visible. */
package com.wang.avi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Three balls pulsing one after another, animated while the view is attached and visible.
 */
public class AVLoadingIndicatorView extends View {

    private static final int DURATION = 750;
    private static final float[] DELAYS = {0f, 0.16f, 0.32f};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mDefaultSize;
    private ValueAnimator mAnimator;
    private float mFraction;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The stub always paints white and reads nothing from attrs, unlike the library, which
        // takes the indicatorName, indicatorColor and min/max size attributes from attrs to choose
        // the animation, its colour and its size bounds.
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        mDefaultSize = (int) (48 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(mDefaultSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(mDefaultSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float spacing = 4;
        float radius = (Math.min(width, height) - spacing * 2) / 6;
        float x = getPaddingLeft() + width / 2 - (radius * 2 + spacing);
        float y = getPaddingTop() + height / 2;
        for (int i = 0; i < 3; i++) {
            float phase = (mFraction + 1f - DELAYS[i]) % 1f;
            // 1 -> 0.3 -> 1 over one period
            float scale = phase < 0.5f ? 1f - 1.4f * phase : 0.3f + 1.4f * (phase - 0.5f);
            canvas.drawCircle(x + i * (radius * 2 + spacing), y, radius * scale, mPaint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        if (isAttachedToWindow() && isShown()) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    private void startAnimation() {
        if (mAnimator != null) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
