/*
 * Connects a WifiBoxFingerListActivity to its layout. The constructor finds each required view in
 * a source view tree, writes it into the activity's fields, and attaches debounced click listeners
 * that call the activity's onClick and onBack. The two views that carry listeners are also kept
 * here so that unbind can detach them after nulling the activity's fields. unbind may run only
 * once.
 */
package com.dornelio.tool.dolphin.wifi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WifiBoxFingerListActivity_ViewBinding implements Unbinder {
  private WifiBoxFingerListActivity target;

  private View linItemView;

  private View titleBackView;

  /**
   * Binds against the window's decor view, so each bound id must exist somewhere in the inflated
   * window.
   */
  public WifiBoxFingerListActivity_ViewBinding(WifiBoxFingerListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WifiBoxFingerListActivity_ViewBinding(final WifiBoxFingerListActivity target,
      View source) {
    this.target = target;

    target.animProgress = Utils.findRequiredViewAsType(source, R.id.animProgress, "field 'animProgress'", ImageView.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.linCen = Utils.findRequiredViewAsType(source, R.id.lin_cen, "field 'linCen'", LinearLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
    target.linAdd = Utils.findRequiredViewAsType(source, R.id.lin_add, "field 'linAdd'", LinearLayout.class);
    View view;
    // lin_item is both a field and a click target, so it is found once, cast for the field, and
    // kept in linItemView for unbind.
    view = Utils.findRequiredView(source, R.id.lin_item, "field 'linItem' and method 'onClick'");
    target.linItem = Utils.castView(view, R.id.lin_item, "field 'linItem'", LinearLayout.class);
    linItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The back icon is only a click target, so no activity field receives it; it is kept only so
    // its listener can be cleared.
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
  public void unbind() {
    WifiBoxFingerListActivity target = this.target;
    // Nulling target marks the bindings as cleared, so a second unbind fails here before it
    // touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animProgress = null;
    target.recy = null;
    target.linCen = null;
    target.swipeLayout = null;
    target.imgAdd = null;
    target.linAdd = null;
    target.linItem = null;

    // Removing the listeners ends the anonymous listeners' hold on the activity.
    linItemView.setOnClickListener(null);
    linItemView = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
