/*
 * Connects WifiLockRemoteOpenActivity's view fields and its two button handlers to views found
 * under a root view, and undoes this in unbind. Every lookup is required, so a missing id or a
 * view of the wrong type fails during construction instead of leaving a null field. unbind clears
 * the fields and listeners and may run only once.
 */
package com.dornelio.tool.dolphin.wifi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.view.CircularProgressView;

public class WifiLockRemoteOpenActivity_ViewBinding implements Unbinder {
  private WifiLockRemoteOpenActivity target;

  private View beforeBtnView;

  private View nextBtnView;

  public WifiLockRemoteOpenActivity_ViewBinding(WifiLockRemoteOpenActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public WifiLockRemoteOpenActivity_ViewBinding(final WifiLockRemoteOpenActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.optionImg = Utils.findRequiredViewAsType(source, R.id.option_img, "field 'optionImg'", ImageView.class);
    // The description string only feeds the error message raised when the view is absent.
    View view = Utils.findRequiredView(source, R.id.btn_before, "field 'beforeBtn' and method 'refuseClick'");
    target.beforeBtn = Utils.castView(view, R.id.btn_before, "field 'beforeBtn'", Button.class);
    // Kept so unbind can detach the listener even after the activity's field has been cleared.
    beforeBtnView = view;
    // The debouncing listener drops rapid repeated clicks, so one tap sends a single cancel
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.refuseClick(clicked);
      }
    });
    // The same view variable is reused for the open button, with the same lookup, cast and
    // listener steps.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'nextBtn' and method 'openClick'");
    target.nextBtn = Utils.castView(view, R.id.btn_next, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openClick(clicked);
      }
    });
    target.progressContainer = Utils.findRequiredViewAsType(source, R.id.progress_container, "field 'progressContainer'", FrameLayout.class);
    target.tipContainer = Utils.findRequiredViewAsType(source, R.id.tip_container, "field 'tipContainer'", RelativeLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'progress'", CircularProgressView.class);
    target.progressLabel = Utils.findRequiredViewAsType(source, R.id.progress_label, "field 'progressLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    WifiLockRemoteOpenActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.optionImg = null;
    target.beforeBtn = null;
    target.nextBtn = null;
    target.progressContainer = null;
    target.tipContainer = null;
    target.progress = null;
    target.progressLabel = null;

    // Removing the listeners means the buttons no longer hold a reference to the activity.
    beforeBtnView.setOnClickListener(null);
    beforeBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
