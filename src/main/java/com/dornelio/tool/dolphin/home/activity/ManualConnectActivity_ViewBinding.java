/*
 * Binds ManualConnectActivity's views and click handlers from a layout root, and releases them
 * again. The constructor looks up each required view by id, casts it to the expected type and
 * stores it in the activity's fields. It keeps the back and right-title views so their listeners
 * can be cleared later. unbind may run once per binding: it nulls the activity fields, removes the
 * two listeners and drops its own references.
 */
package com.dornelio.tool.dolphin.home.activity;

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

public class ManualConnectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ManualConnectActivity target;

  private View titleBackView;

  private View titleRightView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public ManualConnectActivity_ViewBinding(ManualConnectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManualConnectActivity_ViewBinding(final ManualConnectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method in this description if the
    // id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'titleBackIv' and method 'onClick'");
    target.titleBackIv = Utils.castView(view, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    titleBackView = view;
    // The butterknife debouncing listener forwards the back-icon tap to the activity's no-argument
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleRightNew = Utils.findRequiredViewAsType(source, R.id.title_right_new, "field 'titleRightNew'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv' and method 'onScan'");
    target.titleRightTv = Utils.castView(view, R.id.title_right_tv, "field 'titleRightTv'", ImageView.class);
    titleRightView = view;
    // A tap on the right title icon is forwarded to onScan.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScan();
      }
    });
    target.relRight = Utils.findRequiredViewAsType(source, R.id.rel_right, "field 'relRight'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ManualConnectActivity target = this.target;
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBackIv = null;
    target.titleTv = null;
    target.titleRightNew = null;
    target.titleRightTv = null;
    target.relRight = null;
    target.toolbar = null;
    target.recyclerView = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
