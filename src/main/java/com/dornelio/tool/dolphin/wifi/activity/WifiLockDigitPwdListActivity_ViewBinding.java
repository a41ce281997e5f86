/*
 * Binds the view fields of WifiLockDigitPwdListActivity from the given root and attaches two click
 * handlers: the lin_item row calls onClick and the title_back_iv view calls onBack. Both handlers
 * are DebouncingOnClickListener instances, which ignore rapid repeat clicks. The two clickable
 * views are kept in fields so unbind can detach their listeners.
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

public class WifiLockDigitPwdListActivity_ViewBinding implements Unbinder {
  private WifiLockDigitPwdListActivity target;

  private View linItemView;

  private View titleBackView;

  public WifiLockDigitPwdListActivity_ViewBinding(WifiLockDigitPwdListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WifiLockDigitPwdListActivity_ViewBinding(final WifiLockDigitPwdListActivity target,
      View source) {
    this.target = target;

    // Reused local for the two views that also get click listeners.
    View view;
    target.animProgress = Utils.findRequiredViewAsType(source, R.id.animProgress, "field 'animProgress'", ImageView.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.linCen = Utils.findRequiredViewAsType(source, R.id.lin_cen, "field 'linCen'", LinearLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
    target.linAdd = Utils.findRequiredViewAsType(source, R.id.lin_add, "field 'linAdd'", LinearLayout.class);
    // lin_item is both a field and a click target, so it is fetched once as a plain View, cast for
    // the field and kept in linItemView.
    view = Utils.findRequiredView(source, R.id.lin_item, "field 'linItem' and method 'onClick'");
    target.linItem = Utils.castView(view, R.id.lin_item, "field 'linItem'", LinearLayout.class);
    linItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // title_back_iv has no field; it is looked up only to attach the listener and is kept for
    // unbind.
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
    WifiLockDigitPwdListActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.animProgress = null;
    target.recy = null;
    target.linCen = null;
    target.swipeLayout = null;
    target.imgAdd = null;
    target.linAdd = null;
    target.linItem = null;

    // Detaching the listeners stops later clicks from calling into the released activity, whose
    // view fields are now null.
    linItemView.setOnClickListener(null);
    linItemView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
