package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * Base MVP fragment. Its layout ({@link #getLayoutId()}) is inflated and bound with ButterKnife,
 * the presenter from {@link #newP()} is attached, and then {@link #initData(Bundle)} runs: at
 * once in onCreateView when lazy loading is off ({@link #setLazyEnable(boolean)}), otherwise the
 * first time the fragment is resumed. Being an rxlifecycle3 fragment, its presenters can bind
 * requests with {@code bindUntilEvent(FragmentEvent...)}.
 */
public abstract class XLazyFragment<P extends IPresent> extends RxFragment implements IView<P> {

    public static final int MIN_CLICK_DELAY_TIME = 2000;

    protected Activity context;

    private P p;
    private boolean lazyEnable = true;
    private boolean contentReady;
    private FrameLayout lazyContainer;
    private Bundle lazySavedState;
    private long lastClickTime = 0;

    @Override
    public void onAttach(Context ctx) {
        // Set before super, which calls the onAttach(Activity) overrides.
        if (ctx instanceof Activity) {
            context = (Activity) ctx;
        }
        super.onAttach(ctx);
    }

    /**
     * With lazy loading on (the default) the layout is inflated and initData runs on the first
     * onResume; with it off, in onCreateView. Call before super.onCreateView.
     */
    public void setLazyEnable(boolean lazyEnable) {
        this.lazyEnable = lazyEnable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentReady = false;
        if (!lazyEnable) {
            lazyContainer = null;
            View rootView = inflater.inflate(getLayoutId(), container, false);
            setUpContent(rootView, savedInstanceState);
            return rootView;
        }
        lazyContainer = new FrameLayout(inflater.getContext());
        lazySavedState = savedInstanceState;
        return lazyContainer;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lazyContainer != null && !contentReady) {
            View rootView = LayoutInflater.from(lazyContainer.getContext())
                    .inflate(getLayoutId(), lazyContainer, false);
            lazyContainer.addView(rootView);
            setUpContent(lazyContainer, lazySavedState);
            lazySavedState = null;
        }
    }

    private void setUpContent(View rootView, Bundle savedInstanceState) {
        contentReady = true;
        KnifeKit.bind(this, rootView);
        getP();
        initData(savedInstanceState);
    }

    /**
     * The presenter, created from {@link #newP()} on first use and attached to this fragment.
     */
    @SuppressWarnings("unchecked")
    public P getP() {
        if (p == null) {
            p = newP();
        }
        if (p != null && !p.hasV()) {
            p.attachV(this);
        }
        return p;
    }

    /**
     * Click guard: true at most once per {@link #MIN_CLICK_DELAY_TIME} ms.
     */
    public boolean onNoDoubleClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (p != null) {
            p.detachV();
            p = null;
        }
    }
}
