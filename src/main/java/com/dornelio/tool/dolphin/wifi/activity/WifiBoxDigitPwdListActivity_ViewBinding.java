/*
 * Butterknife binding for WifiBoxDigitPwdListActivity: the constructor fills seven view fields
 * from the given root and attaches debounced click listeners, lin_item to onClick and
 * title_back_iv to onBack. The clicked views are kept in fields so unbind can detach their
 * listeners after clearing the activity's view references.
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

public class WifiBoxDigitPwdListActivity_ViewBinding implements Unbinder {
  private WifiBoxDigitPwdListActivity target;

  /**
   * Kept only so unbind can remove the listener set on it.
   */
  private View linItemView;

  private View titleBackView;

  public WifiBoxDigitPwdListActivity_ViewBinding(WifiBoxDigitPwdListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can call back into the activity.
   */
  public WifiBoxDigitPwdListActivity_ViewBinding(final WifiBoxDigitPwdListActivity target,
      View source) {
    this.target = target;

    View view;
    target.animProgress = Utils.findRequiredViewAsType(source, R.id.animProgress, "field 'animProgress'", ImageView.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.linCen = Utils.findRequiredViewAsType(source, R.id.lin_cen, "field 'linCen'", LinearLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
    target.linAdd = Utils.findRequiredViewAsType(source, R.id.lin_add, "field 'linAdd'", LinearLayout.class);
    // lin_item is both a bound field and a click target, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.lin_item, "field 'linItem' and method 'onClick'");
    target.linItem = Utils.castView(view, R.id.lin_item, "field 'linItem'", LinearLayout.class);
    linItemView = view;
    // DebouncingOnClickListener drops clicks made in quick succession, so a double tap does not
    // open two enrolment screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // title_back_iv has no field; only its click listener is bound.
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
    WifiBoxDigitPwdListActivity target = this.target;
    // A second unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animProgress = null;
    target.recy = null;
    target.linCen = null;
    target.swipeLayout = null;
    target.imgAdd = null;
    target.linAdd = null;
    target.linItem = null;

    linItemView.setOnClickListener(null);
    linItemView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
