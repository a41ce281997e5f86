/*
 * Binds DownLoadLockActivity's button, container and description fields and connects two click
 * handlers. The next button calls onNext(), and the back icon calls onClick() without being stored
 * in a field. unbind() clears the fields and detaches both listeners, and it throws if the
 * bindings were already cleared.
 */
package com.dornelio.tool.dolphin.blueLock.lock.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

public class DownLoadLockActivity_ViewBinding implements Unbinder {
    private DownLoadLockActivity target;

    /**
     * Kept only so unbind() can remove the listeners from these two views.
     */
    private View btnNextView;
    private View titleBackIvView;

    public DownLoadLockActivity_ViewBinding(DownLoadLockActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DownLoadLockActivity_ViewBinding(final DownLoadLockActivity target, View source) {
        this.target = target;

        View view;
        // The button is bound even though the activity hides it, because the lookup still requires
        // the id to exist in the layout.
        target.btnBefore = Utils.findRequiredViewAsType(source, R.id.btn_before, "field 'btnBefore'", Button.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNext'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNext();
            }
        });
        target.linItem = Utils.findRequiredViewAsType(source, R.id.lin_item, "field 'linItem'", LinearLayout.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        // This view is bound only for its click, so no target field is assigned and the handler
        // takes no view argument.
        view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
        titleBackIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        DownLoadLockActivity target = this.target;
        // A repeated unbind fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBefore = null;
        target.btnNext = null;
        target.linItem = null;
        target.tvDes = null;

        btnNextView.setOnClickListener(null);
        btnNextView = null;
        titleBackIvView.setOnClickListener(null);
        titleBackIvView = null;
    }
}
