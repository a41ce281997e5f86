/*
 * Binds the finger-list screen's views into fields of WifiLockFingerListActivity and routes two
 * clicks to it: the lin_item row goes to onClick and the title back icon goes to onBack. The
 * constructor looks up every view under the given root. A missing id fails there. unbind clears
 * the same fields and listeners and works once, so the object lives from construction until a
 * single unbind.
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

public class WifiLockFingerListActivity_ViewBinding implements Unbinder {
  private WifiLockFingerListActivity target;

  /**
   * Kept so unbind can detach the back icon's click listener; the next field holds the lin_item
   * view for the same reason.
   */
  private View view2131297117;

  private View view2131296688;

  public WifiLockFingerListActivity_ViewBinding(WifiLockFingerListActivity target) {
    // The one-argument form uses the window's decor view as the root, so the lookup covers the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public WifiLockFingerListActivity_ViewBinding(final WifiLockFingerListActivity target,
      View source) {
    this.target = target;

    View view;
    target.animProgress = Utils.findRequiredViewAsType(source, R.id.animProgress, "field 'animProgress'", ImageView.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.linCen = Utils.findRequiredViewAsType(source, R.id.lin_cen, "field 'linCen'", LinearLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
    target.linAdd = Utils.findRequiredViewAsType(source, R.id.lin_add, "field 'linAdd'", LinearLayout.class);
    // lin_item is both a field and a click target, so it is found once without a type, then cast
    // and stored, and the listener goes on that same view.
    view = Utils.findRequiredView(source, R.id.lin_item, "field 'linItem' and method 'onClick'");
    target.linItem = Utils.castView(view, R.id.lin_item, "field 'linItem'", LinearLayout.class);
    view2131296688 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread post, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onBack'");
    view2131297117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    WifiLockFingerListActivity target = this.target;
    // A second unbind fails here instead of touching an activity that was already released; target
    // is nulled first, so every later call also fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animProgress = null;
    target.recy = null;
    target.linCen = null;
    target.swipeLayout = null;
    target.imgAdd = null;
    target.linAdd = null;
    target.linItem = null;

    // Removing the listeners drops the views' references to the anonymous classes, which hold the
    // activity.
    view2131296688.setOnClickListener(null);
    view2131296688 = null;
    view2131297117.setOnClickListener(null);
    view2131297117 = null;
  }
}
