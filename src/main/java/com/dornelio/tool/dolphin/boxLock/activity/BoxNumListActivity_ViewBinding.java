/*
 * Connects BoxNumListActivity's annotated fields to views in its layout and wires the add row and
 * back button to the activity's click methods. The constructor looks up each view and fails if one
 * is missing or has the wrong type. It keeps the two clickable views so that unbind can later
 * detach their listeners. unbind nulls the activity's view fields, and a second call throws.
 */
package com.dornelio.tool.dolphin.boxLock.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BoxNumListActivity_ViewBinding implements Unbinder {
  private BoxNumListActivity target;

  private View linItemView;
  private View titleBackView;

  @UiThread
  public BoxNumListActivity_ViewBinding(BoxNumListActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoxNumListActivity_ViewBinding(final BoxNumListActivity target, View source) {
    this.target = target;

    View view;
    target.animProgress = Utils.findRequiredViewAsType(source, R.id.animProgress, "field 'animProgress'", ImageView.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.linCen = Utils.findRequiredViewAsType(source, R.id.lin_cen, "field 'linCen'", LinearLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
    target.linAdd = Utils.findRequiredViewAsType(source, R.id.lin_add, "field 'linAdd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_item, "field 'linItem' and method 'onClick'");
    target.linItem = Utils.castView(view, R.id.lin_item, "field 'linItem'", LinearLayout.class);
    linItemView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap does not start onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The back button is bound only for its click handler, so no activity field is set for it.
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
    BoxNumListActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails at once instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animProgress = null;
    target.recy = null;
    target.linCen = null;
    target.swipeLayout = null;
    target.imgAdd = null;
    target.linAdd = null;
    target.linItem = null;

    // Clearing the listeners removes their references back to the activity.
    linItemView.setOnClickListener(null);
    linItemView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
