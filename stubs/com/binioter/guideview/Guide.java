/* Stand-in for guideview's Guide (com.binioter:guideview, not served by any registry): only the members this app calls. */
package com.binioter.guideview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A full-window overlay that dims everything but the target view and shows the components next
 * to it; a tap that no component consumes dismisses it.
 */
public class Guide {

    private final View mTargetView;
    private final int mAlpha;
    private final List<Component> mComponents;
    private final GuideBuilder.OnVisibilityChangedListener mListener;
    private MaskView mMaskView;

    Guide(View targetView, int alpha, List<Component> components,
          GuideBuilder.OnVisibilityChangedListener listener) {
        mTargetView = targetView;
        mAlpha = alpha;
        mComponents = components;
        mListener = listener;
    }

    /** Adds the overlay to the activity's window. */
    public void show(Activity activity) {
        if (mMaskView != null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        MaskView mask = new MaskView(activity);
        mask.setFullingAlpha(mAlpha);
        mask.setTargetRect(targetRect(decorView));
        LayoutInflater inflater = activity.getLayoutInflater();
        for (Component component : mComponents) {
            mask.addComponent(component.getView(inflater), component);
        }
        mask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
        });
        decorView.addView(mask, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mMaskView = mask;
        if (mListener != null) {
            mListener.onShown();
        }
    }

    /** Removes the overlay. */
    public void dismiss() {
        if (mMaskView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mMaskView.getParent();
        if (parent != null) {
            parent.removeView(mMaskView);
        }
        mMaskView = null;
        if (mListener != null) {
            mListener.onDismiss();
        }
    }

    private Rect targetRect(View decorView) {
        Rect rect = new Rect();
        if (mTargetView == null) {
            return rect;
        }
        int[] target = new int[2];
        int[] decor = new int[2];
        mTargetView.getLocationInWindow(target);
        decorView.getLocationInWindow(decor);
        rect.left = target[0] - decor[0];
        rect.top = target[1] - decor[1];
        rect.right = rect.left + mTargetView.getWidth();
        rect.bottom = rect.top + mTargetView.getHeight();
        return rect;
    }
}
