/*
 * Connects NewGateWayActivity's fields and click handlers to its layout. The constructor looks up
 * each required view, taking it from the window's decor view by default, and assigns it to the
 * activity. Both buttons forward clicks to onClick and the title back icon forwards to onBack,
 * each through a debouncing listener. unbind clears the fields and listeners so the views stop
 * pointing back to the activity.
 */
package com.dornelio.tool.dolphin.gatway.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

public class NewGateWayActivity_ViewBinding implements Unbinder {
  private NewGateWayActivity target;

  /**
   * Clicked views are kept here so unbind can detach their listeners.
   */
  private View btnBeforeView;

  private View btnNextView;

  private View titleBackView;

  @UiThread
  public NewGateWayActivity_ViewBinding(NewGateWayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewGateWayActivity_ViewBinding(final NewGateWayActivity target, View source) {
    this.target = target;

    View view;
    // A missing view id fails here with an exception naming the field, instead of leaving a null
    // field.
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_before, "field 'btnBefore' and method 'onClick'");
    target.btnBefore = Utils.castView(view, R.id.btn_before, "field 'btnBefore'", Button.class);
    btnBeforeView = view;
    // The debouncing listener drops a click that arrives before the previous one has been reset,
    // so a quick double tap runs onClick once.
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
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onBack'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGateWayActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy = null;
    target.btnBefore = null;
    target.btnNext = null;

    // Listeners are removed so the views no longer reach the activity through them.
    btnBeforeView.setOnClickListener(null);
    btnBeforeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
