/*
 * Connects DeviceResetActivity's layout to its fields and click handlers. It looks up the two
 * buttons, the item layout and the recycler view under a root view and stores them in the
 * activity. Each button's click goes through a debouncing listener, which suppresses rapid repeat
 * taps, to onBeforeStep or onNextStep. unbind clears the fields and listeners and may run only
 * once.
 */
package com.dornelio.tool.dolphin.wifi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

@UiThread
public class DeviceResetActivity_ViewBinding implements Unbinder {
    private DeviceResetActivity target;

    private View btnBeforeView;
    private View btnNextView;

    @UiThread
    public DeviceResetActivity_ViewBinding(DeviceResetActivity target) {
        // With no root given, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceResetActivity_ViewBinding(final DeviceResetActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the text names the field and method for
        // that error message.
        view = Utils.findRequiredView(source, R.id.btn_before, "field 'btnBefore' and method 'onBeforeStep'");
        target.btnBefore = Utils.castView(view, R.id.btn_before, "field 'btnBefore'", Button.class);
        btnBeforeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBeforeStep();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNextStep'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextStep();
            }
        });
        target.linItem = Utils.findRequiredViewAsType(source, R.id.lin_item, "field 'linItem'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceResetActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBefore = null;
        target.btnNext = null;
        target.linItem = null;
        target.recyclerView = null;

        // Removing the listeners breaks the link from the views back to the activity.
        btnBeforeView.setOnClickListener(null);
        btnBeforeView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
