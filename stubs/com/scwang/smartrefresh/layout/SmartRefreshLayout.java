/* Stand-in for SmartRefreshLayout 1.0.x's SmartRefreshLayout (com.scwang.smartrefresh, not served by any registry): only the members this app calls, in the 1.0.x "Loadmore" spelling. */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A pull-to-refresh container around one content view. Pulling down past the trigger height (when
 * the content cannot scroll further up) refreshes, pulling up past it (when the content cannot
 * scroll further down) loads more; a spinner shows in the revealed gap until finishRefresh /
 * finishLoadmore. autoRefresh starts a refresh from code.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /**
     * Only three states are kept here, while the library's RefreshState also has pulling,
     * releasing and finishing stages between idle and refreshing or loading.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private static final float DRAG_RATE = 0.5f;
    private static final int ANIM_DURATION = 250;

    /**
     * The header and footer are fixed indeterminate ProgressBars made in the constructor. The
     * library instead hosts RefreshHeader and RefreshFooter views that the app can swap, and this
     * stub has no way to set one.
     */
    private final ProgressBar mHeaderView;
    private final ProgressBar mFooterView;
    private final int mTouchSlop;
    private final int mTriggerHeight;
    private final int mIndicatorSize;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private int mState = STATE_NONE;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = false;
    private boolean mManualLoadmore = false;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;

    private int mSpinner;
    private ValueAnimator mAnimator;
    private float mDownX;
    private float mDownY;
    private float mDragStartY;
    private boolean mDragging;
    private boolean mPullingDown;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerHeight = (int) (60 * density + 0.5f);
        mIndicatorSize = (int) (28 * density + 0.5f);
        mHeaderView = createIndicator(context);
        mFooterView = createIndicator(context);
        addView(mHeaderView);
        addView(mFooterView);
    }

    private ProgressBar createIndicator(Context context) {
        ProgressBar bar = new ProgressBar(context);
        bar.setIndeterminate(true);
        bar.setVisibility(INVISIBLE);
        bar.setLayoutParams(new MarginLayoutParams(mIndicatorSize, mIndicatorSize));
        return bar;
    }

    // ---- RefreshLayout ----

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mManualLoadmore = true;
        mEnableLoadmore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Setting a listener turns load-more on unless setEnableLoadmore chose otherwise. */
    @Override
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        mEnableLoadmore = mEnableLoadmore || (!mManualLoadmore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // This stub goes straight back to idle and animates the gap closed. The library first
        // passes through its finishing state, so the header can show its result before it closes.
        if (mState == STATE_REFRESHING) {
            mState = STATE_NONE;
            animateSpinner(0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        // As with finishRefresh, the library's finishing stage for the footer is skipped here, and
        // the gap starts closing at once.
        if (mState == STATE_LOADING) {
            mState = STATE_NONE;
            animateSpinner(0);
        }
        return this;
    }

    /**
     * Opens the header and starts a refresh as if the user had pulled; the refresh listener runs
     * on the main thread right after. False when refreshing is off or a refresh or load is running.
     */
    @Override
    public boolean autoRefresh() {
        if (mState != STATE_NONE || !mEnableRefresh) {
            return false;
        }
        mState = STATE_REFRESHING;
        animateSpinner(mTriggerHeight);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState == STATE_REFRESHING && mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    @Override
    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    @Override
    public boolean isLoading() {
        return mState == STATE_LOADING;
    }

    // ---- state changes ----

    private void startRefresh() {
        mState = STATE_REFRESHING;
        animateSpinner(mTriggerHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        mState = STATE_LOADING;
        animateSpinner(-mTriggerHeight);
        if (mLoadmoreListener != null) {
            mLoadmoreListener.onLoadmore(this);
        }
    }

    private void animateSpinner(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mSpinner == target) {
            return;
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, target);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        applySpinner();
    }

    private void applySpinner() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                child.setTranslationY(mSpinner);
            }
        }
        mHeaderView.setTranslationY((mSpinner + mHeaderView.getMeasuredHeight()) / 2f);
        mHeaderView.setVisibility(mSpinner > 0 ? VISIBLE : INVISIBLE);
        mFooterView.setTranslationY((mSpinner - mFooterView.getMeasuredHeight()) / 2f);
        mFooterView.setVisibility(mSpinner < 0 ? VISIBLE : INVISIBLE);
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Drags are found only by intercepting touch events. The library also acts as a
        // NestedScrollingParent, which this stub does not, so here nested-scrolling content counts
        // only through canScrollVertically on the view under the finger.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && shouldStartDrag(ev, true)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                return mState == STATE_NONE && (mEnableRefresh || mEnableLoadmore);
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !shouldStartDrag(ev, false)) {
                    return true;
                }
                float offset = (ev.getY() - mDragStartY) * DRAG_RATE;
                int max = mTriggerHeight * 2;
                int spinner = mPullingDown ? (int) Math.min(Math.max(0, offset), max)
                        : (int) Math.max(Math.min(0, offset), -max);
                moveSpinner(spinner);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && mPullingDown && mSpinner >= mTriggerHeight) {
                        startRefresh();
                    } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !mPullingDown && mSpinner <= -mTriggerHeight) {
                        startLoadmore();
                    } else {
                        animateSpinner(0);
                    }
                }
                return true;
            default:
                return mDragging;
        }
    }

    /** Starts a drag once a vertical move passes the slop in a direction that is enabled. */
    private boolean shouldStartDrag(MotionEvent ev, boolean checkContent) {
        if (mState != STATE_NONE) {
            return false;
        }
        float dy = ev.getY() - mDownY;
        float dx = ev.getX() - mDownX;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        boolean down = dy > 0;
        if (down ? !mEnableRefresh : !mEnableLoadmore) {
            return false;
        }
        if (checkContent && canContentScroll(down ? -1 : 1, mDownX, mDownY)) {
            return false;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mDragging = true;
        mPullingDown = down;
        mDragStartY = mDownY + (down ? mTouchSlop : -mTouchSlop) - mSpinner / DRAG_RATE;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private boolean canContentScroll(int direction, float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView && canScroll(child, direction, x, y)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the view under (x, y) (parent coordinates), or a descendant there, can scroll. */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        float left = view.getLeft() + view.getTranslationX();
        float top = view.getTop() + view.getTranslationY();
        if (x < left || x >= left + view.getWidth() || y < top || y >= top + view.getHeight()) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            float lx = x - left + view.getScrollX();
            float ly = y - top + view.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                if (canScroll(group.getChildAt(i), direction, lx, ly)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView || child == mFooterView) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            } else if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        maxWidth = Math.max(maxWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        maxHeight = Math.max(maxHeight + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (child == mHeaderView) {
                int left = (width - w) / 2;
                int top = getPaddingTop() - h;
                child.layout(left, top, left + w, top + h);
            } else if (child == mFooterView) {
                int left = (width - w) / 2;
                int top = height - getPaddingBottom();
                child.layout(left, top, left + w, top + h);
            } else if (child.getVisibility() != GONE) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int left = getPaddingLeft() + lp.leftMargin;
                int top = getPaddingTop() + lp.topMargin;
                child.layout(left, top, left + w, top + h);
            }
        }
        applySpinner();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
