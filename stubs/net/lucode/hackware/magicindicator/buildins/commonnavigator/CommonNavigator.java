/* Stand-in for MagicIndicator's buildins.commonnavigator.CommonNavigator (net.lucode.hackware.magicindicator, not served by any registry): only the members this app calls. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrolling row of the adapter's tab titles with its indicator behind them. Pager
 * events fade titles in and out, move the indicator, and scroll the row so that the current tab
 * stays at the scroll pivot.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private static final int SCROLL_STATE_IDLE = 0;

    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;
    private float mScrollPivotX = 0.5f;
    private final List<PositionData> mPositionDataList = new ArrayList<>();
    private int mCurrentIndex;
    private int mScrollState = SCROLL_STATE_IDLE;
    private float mLastPositionOffsetSum;

    public CommonNavigator(Context context) {
        super(context);
    }

    /** Where the current tab's centre is kept, as a fraction of the navigator's width. */
    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        // Unlike the library, which registers a data set observer on the adapter, this stub does
        // not watch the adapter: its changes show only when notifyDataSetChanged is called on this
        // navigator.
        mAdapter = adapter;
        if (mTitleContainer != null) {
            init();
        }
    }

    /** Rebuilds the titles and indicator from the adapter. */
    @Override
    public void notifyDataSetChanged() {
        if (mTitleContainer != null) {
            init();
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    private void init() {
        removeAllViews();
        Context context = getContext();
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setFillViewport(true);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setOverScrollMode(OVER_SCROLL_NEVER);
        FrameLayout inner = new FrameLayout(context);
        mIndicatorContainer = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        inner.addView(mIndicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        inner.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mScrollView.addView(inner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicator = null;
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            if (title instanceof View) {
                mTitleContainer.addView((View) title,
                        new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
        }
        if (mAdapter != null) {
            mIndicator = mAdapter.getIndicator(context);
            if (mIndicator instanceof View) {
                mIndicatorContainer.addView((View) mIndicator,
                        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        if (mCurrentIndex >= count) {
            mCurrentIndex = Math.max(0, count - 1);
        }
        mPositionDataList.clear();
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) {
            return;
        }
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            mPositionDataList.add(data);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
        }
        if (mScrollState == SCROLL_STATE_IDLE && mTitleContainer.getChildCount() > 0) {
            onPageSelected(mCurrentIndex);
            onPageScrolled(mCurrentIndex, 0.0f, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mTitleContainer == null) {
            return;
        }
        int count = mTitleContainer.getChildCount();
        float offsetSum = position + positionOffset;
        boolean leftToRight = offsetSum >= mLastPositionOffsetSum;
        mLastPositionOffsetSum = offsetSum;
        for (int i = 0; i < count; i++) {
            View child = mTitleContainer.getChildAt(i);
            if (!(child instanceof IPagerTitleView)) {
                continue;
            }
            IPagerTitleView title = (IPagerTitleView) child;
            // The stub picks the leaving and entering titles by position alone: the current title
            // leaves and the next enters by positionOffset in either direction, and every other
            // title gets onLeave(1.0) on each event. The library's NavigatorHelper, when scrolling
            // right to left, passes 1 - positionOffset instead. It skips titles that have already
            // fully left, and while the pager is idle it re-enters and reselects the current
            // index.
            if (i == position) {
                if (positionOffset == 0.0f) {
                    title.onEnter(i, count, 1.0f, leftToRight);
                } else {
                    title.onLeave(i, count, positionOffset, leftToRight);
                }
            } else if (i == position + 1 && positionOffset > 0.0f) {
                title.onEnter(i, count, positionOffset, leftToRight);
            } else {
                title.onLeave(i, count, 1.0f, leftToRight);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        if (mScrollView != null && !mPositionDataList.isEmpty() && position >= 0) {
            int last = mPositionDataList.size() - 1;
            PositionData current = mPositionDataList.get(Math.min(last, position));
            PositionData next = mPositionDataList.get(Math.min(last, position + 1));
            float scrollX = current.horizontalCenter() - mScrollView.getWidth() * mScrollPivotX;
            float nextScrollX = next.horizontalCenter() - mScrollView.getWidth() * mScrollPivotX;
            mScrollView.scrollTo((int) (scrollX + (nextScrollX - scrollX) * positionOffset), 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        if (mTitleContainer == null) {
            return;
        }
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mTitleContainer.getChildAt(i);
            if (child instanceof IPagerTitleView) {
                if (i == position) {
                    ((IPagerTitleView) child).onSelected(i, count);
                } else {
                    ((IPagerTitleView) child).onDeselected(i, count);
                }
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }
}
