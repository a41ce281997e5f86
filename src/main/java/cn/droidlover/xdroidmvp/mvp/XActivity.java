package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * Base MVP activity. onCreate sets {@link #context}, inflates {@link #getLayoutId()}, binds the
 * ButterKnife views ({@link #bindUI(View)}), creates and attaches the presenter from
 * {@link #newP()}, then calls {@link #initData(Bundle)}. Being an rxlifecycle3 activity, its
 * presenters can bind requests to its lifecycle with {@code bindUntilEvent(ActivityEvent...)}.
 */
public abstract class XActivity<P extends IPresent> extends RxAppCompatActivity implements IView<P> {

    protected Activity context;

    private P p;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            ViewGroup content = findViewById(android.R.id.content);
            bindUI(content != null && content.getChildCount() > 0 ? content.getChildAt(0) : null);
        }
        getP();
        initData(savedInstanceState);
    }

    /**
     * Binds the ButterKnife fields and click listeners of this activity. rootView is the inflated
     * layout.
     */
    public void bindUI(View rootView) {
        KnifeKit.bind(this);
    }

    /**
     * The presenter, created from {@link #newP()} on first use and attached to this activity.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (p != null) {
            p.detachV();
            p = null;
        }
    }
}
