/*
 * Binds the nine view fields of LockUpdateActivity by id and wires btn_open to onClick and
 * title_back_iv to onBack through debouncing click listeners. Binding happens once, in the
 * constructor. unbind later clears the fields and detaches both listeners, so the activity holds
 * no views after teardown.
 */
package com.dornelio.tool.dolphin.blueLock.lock.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;
import com.qmuiteam.qmui.widget.QMUIProgressBar;

public class LockUpdateActivity_ViewBinding implements Unbinder
{
    private LockUpdateActivity target;

    /**
     * Kept only so unbind can detach its listener.
     */
    private View btnOpenView;

    private View titleBackView;

    public LockUpdateActivity_ViewBinding(LockUpdateActivity target) {
        // Binds against the window's decor view, so the layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public LockUpdateActivity_ViewBinding(final LockUpdateActivity target, View source) {
        this.target = target;

        View view;
        target.tvLockTitle = Utils.findRequiredViewAsType(source, R.id.tv_lock_title, "field 'tvLockTitle'", TextView.class);
        target.tvLockVersion = Utils.findRequiredViewAsType(source, R.id.tv_lock_version, "field 'tvLockVersion'", TextView.class);
        target.circleProgressBar3 = Utils.findRequiredViewAsType(source, R.id.circle_progress_bar3, "field 'circleProgressBar3'", QMUIProgressBar.class);
        target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        // The description string names both the field and the method bound to this view, and is
        // used if the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.btn_open, "field 'btnOpen' and method 'onClick'");
        target.btnOpen = Utils.castView(view, R.id.btn_open, "field 'btnOpen'", Button.class);
        btnOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.linBar = Utils.findRequiredViewAsType(source, R.id.linBar, "field 'linBar'", LinearLayout.class);
        target.scrollContent = Utils.findRequiredViewAsType(source, R.id.scroll_content, "field 'scrollContent'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onBack'");
        titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        LockUpdateActivity target = this.target;
        // A second call fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLockTitle = null;
        target.tvLockVersion = null;
        target.circleProgressBar3 = null;
        target.tvRemind = null;
        target.tvError = null;
        target.btnOpen = null;
        target.tvContent = null;
        target.linBar = null;
        target.scrollContent = null;

        btnOpenView.setOnClickListener(null);
        btnOpenView = null;
        titleBackView.setOnClickListener(null);
        titleBackView = null;
    }
}
