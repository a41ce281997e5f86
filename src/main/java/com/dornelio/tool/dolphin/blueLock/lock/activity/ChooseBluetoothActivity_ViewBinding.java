/*
 * Binds the choose-Bluetooth screen's views into the fields of a ChooseBluetoothActivity and
 * attaches its click handlers. The constructor finds each view by id under a root view, casts it
 * to the field's type and assigns it. For the back icon and the two step buttons it also keeps the
 * view so the listener can be removed later. unbind() reverses this by clearing the fields and
 * listeners, and a second call is rejected.
 */
package com.dornelio.tool.dolphin.blueLock.lock.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChooseBluetoothActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind(); a null value means the bindings have already
     * been cleared.
     */
    private ChooseBluetoothActivity target;

    /**
     * Only these three views get click listeners, so only they are kept for unbind() to detach.
     */
    private View titleBackIvView;
    private View btnBeforeView;
    private View btnNextView;

    /**
     * Uses the window's decor view as the lookup root, so any id in the activity's content can be
     * found.
     */
    public ChooseBluetoothActivity_ViewBinding(ChooseBluetoothActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChooseBluetoothActivity_ViewBinding(final ChooseBluetoothActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails if the id is absent; the description string names the field and
        // method so that failure says which binding broke.
        view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'titleBackIv' and method 'onBack'");
        target.titleBackIv = Utils.castView(view, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
        titleBackIvView = view;
        // The debouncing listener suppresses rapid repeated clicks, so onBack() is not run twice
        // for one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.titleRightNew = Utils.findRequiredViewAsType(source, R.id.title_right_new, "field 'titleRightNew'", ImageView.class);
        target.titleRightTv = Utils.findRequiredViewAsType(source, R.id.title_right_tv, "field 'titleRightTv'", ImageView.class);
        target.relRight = Utils.findRequiredViewAsType(source, R.id.rel_right, "field 'relRight'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_before, "field 'btnBefore' and method 'onClick'");
        target.btnBefore = Utils.castView(view, R.id.btn_before, "field 'btnBefore'", Button.class);
        btnBeforeView = view;
        // Both step buttons call the same onClick(View) with the clicked view, so one handler
        // serves both and can tell them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.linItem = Utils.findRequiredViewAsType(source, R.id.lin_item, "field 'linItem'", LinearLayout.class);
        target.animProgress = Utils.findRequiredViewAsType(source, R.id.animProgress, "field 'animProgress'", ImageView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
        target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
        target.linRoot = Utils.findRequiredViewAsType(source, R.id.lin_root, "field 'linRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChooseBluetoothActivity target = this.target;
        // Clearing twice is an error rather than a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBackIv = null;
        target.titleTv = null;
        target.titleRightNew = null;
        target.titleRightTv = null;
        target.relRight = null;
        target.toolbar = null;
        target.tvTitle = null;
        target.btnBefore = null;
        target.btnNext = null;
        target.linItem = null;
        target.animProgress = null;
        target.swipeLayout = null;
        target.recy = null;
        target.linRoot = null;

        // Removing the listeners drops the anonymous handlers, which capture the activity, from
        // the views.
        titleBackIvView.setOnClickListener(null);
        titleBackIvView = null;
        btnBeforeView.setOnClickListener(null);
        btnBeforeView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
