/*
 * Connects ReceiveEleActivity's views to its fields and sends clicks on the back and right title
 * icons to its onClick(View). Every view is looked up under the given root and must exist with the
 * declared type. The two clickable views are also kept privately so that unbind can remove their
 * debounced listeners. unbind clears the activity fields and the listeners, and throws if it runs
 * a second time.
 */
package com.dornelio.tool.dolphin.blueLock.eleKey.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

public class ReceiveEleActivity_ViewBinding implements Unbinder {
    private ReceiveEleActivity target;

    /**
     * Both stored views forward to the same onClick(View), which switches on the view id to choose
     * between showing the popup and going back.
     */
    private View titleBackView;
    private View titleRightView;

    /**
     * Searches the whole window from the decor view, so the activity's content view must already
     * be set.
     */
    public ReceiveEleActivity_ViewBinding(ReceiveEleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReceiveEleActivity_ViewBinding(final ReceiveEleActivity target, View view) {
        this.target = target;

        View view1;
        view1 = Utils.findRequiredView(view, R.id.title_back_iv, "field 'titleBackIv' and method 'onClick'");
        target.titleBackIv = Utils.castView(view1, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
        titleBackView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(view, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.titleRightNew = Utils.findRequiredViewAsType(view, R.id.title_right_new, "field 'titleRightNew'", ImageView.class);
        view1 = Utils.findRequiredView(view, R.id.title_right_tv, "field 'titleRightTv' and method 'onClick'");
        target.titleRightTv = Utils.castView(view1, R.id.title_right_tv, "field 'titleRightTv'", ImageView.class);
        titleRightView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.relRight = Utils.findRequiredViewAsType(view, R.id.rel_right, "field 'relRight'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recy = Utils.findRequiredViewAsType(view, R.id.recy, "field 'recy'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ReceiveEleActivity target = this.target;
        // target doubles as the bound flag: it is nulled right away, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBackIv = null;
        target.titleTv = null;
        target.titleRightNew = null;
        target.titleRightTv = null;
        target.relRight = null;
        target.toolbar = null;
        target.tvTitle = null;
        target.recy = null;

        // Detaching each listener drops its captured reference to the activity, so the views no
        // longer keep it reachable.
        titleBackView.setOnClickListener(null);
        titleBackView = null;
        titleRightView.setOnClickListener(null);
        titleRightView = null;
    }
}
