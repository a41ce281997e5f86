package com.dornelio.tool.dolphin.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rounded button that doubles as a progress bar. In {@link #DOWNLOADING} it fills from the left up
 * to the progress (0 to 100) and shows the progress text followed by the percentage; the fill moves
 * to each new value over the animation time. {@link #NORMAL} draws the plain filled button.
 */
public class AnimDownloadProgressButton extends View {

    public static final int NORMAL = 0;
    public static final int DOWNLOADING = 1;

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private int state = NORMAL;
    /** The target progress, as set by the caller. */
    private int progress;
    /** The progress being drawn while the fill animates towards {@link #progress}. */
    private float shownProgress;
    private String progressText = "";
    private int aniTime = 500;
    private ValueAnimator animator;

    public AnimDownloadProgressButton(Context context) {
        this(context, null);
    }

    public AnimDownloadProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimDownloadProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backPaint.setColor(0xFFBFD6FB);
        fillPaint.setColor(0xFF2F7CF6);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setState(int state) {
        if (this.state != state) {
            this.state = state;
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Moves the progress to the given value (clamped to 0..100), animated over the animation time.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(shownProgress, this.progress);
        animator.setDuration(aniTime);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shownProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Sets the text shown before the percentage and moves the progress.
     */
    public void setProgressText(String text, int progress) {
        this.progressText = text == null ? "" : text;
        setProgress(progress);
    }

    /**
     * Duration in milliseconds of each move of the fill.
     */
    public void setAniTime(int aniTime) {
        this.aniTime = aniTime;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        if (state == DOWNLOADING) {
            canvas.drawRoundRect(rect, radius, radius, backPaint);
            canvas.save();
            canvas.clipRect(0, 0, getWidth() * shownProgress / 100f, getHeight());
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
            canvas.restore();
            String text = progressText + " " + progress + "%";
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
        } else {
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
        }
    }
}
