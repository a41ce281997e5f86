/*
 * Binds EleListActivity's fields to views found under a root view and wires three views to its
 * click handlers, and unbind reverses both. The lin_item row goes to the no-argument onClick,
 * which calls gotoNewEleActivity, while the back icon goes to onClick(View), so the two overloads
 * must keep their signatures. The listener views are kept in view715, view101 and view79a only so
 * unbind can detach them.
 */
package com.dornelio.tool.dolphin.blueLock.eleKey.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EleListActivity_ViewBinding implements Unbinder {
    private EleListActivity target;

    private View view101;
    private View view79a;
    private View view715;

    /**
     * The decor view serves as the root, so the content view must be set first.
     */
    public EleListActivity_ViewBinding(EleListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EleListActivity_ViewBinding(final EleListActivity target, View source) {
        this.target = target;

        View view;
        target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
        target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
        target.linAdd = Utils.findRequiredViewAsType(source, R.id.lin_add, "field 'linAdd'", LinearLayout.class);
        // lin_item is both a field and a click target, so it is found once and then cast.
        view = Utils.findRequiredView(source, R.id.lin_item, "field 'linItem' and method 'onClick'");
        target.linItem = Utils.castView(view, R.id.lin_item, "field 'linItem'", LinearLayout.class);
        view715 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.animProgress = Utils.findRequiredViewAsType(source, R.id.animProgress, "field 'animProgress'", ImageView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
        view101 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_right_tv_img, "method 'onShowTip'");
        view79a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowTip();
            }
        });
    }

    @Override
    public void unbind() {
        EleListActivity target = this.target;
        // target is cleared before anything else, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recy = null;
        target.imgAdd = null;
        target.linAdd = null;
        target.linItem = null;
        target.animProgress = null;
        target.swipeLayout = null;

        // Each listener captures target, so removing them stops the views keeping the activity
        // reachable.
        view715.setOnClickListener(null);
        view715 = null;
        view101.setOnClickListener(null);
        view101 = null;
        view79a.setOnClickListener(null);
        view79a = null;
    }
}
