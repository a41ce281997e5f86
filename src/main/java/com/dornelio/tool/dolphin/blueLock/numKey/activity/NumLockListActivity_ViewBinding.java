/*
 * Connects NumLockListActivity's fields and click handlers to views in its layout. Seven views are
 * looked up by id and assigned to the activity's fields. Three clickable views (lin_item,
 * title_back_iv, title_right_tv) get debounced listeners that call onAdd, onBack and onClear.
 * Those three views are kept in fields so unbind can detach their listeners; unbind then nulls the
 * activity's view fields and works only once.
 */
package com.dornelio.tool.dolphin.blueLock.numKey.activity;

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

public class NumLockListActivity_ViewBinding implements Unbinder {
  private NumLockListActivity target;

  private View linItemClickView;

  private View titleBackView;

  private View titleRightView;

  @UiThread
  public NumLockListActivity_ViewBinding(NumLockListActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NumLockListActivity_ViewBinding(final NumLockListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view is not of the
    // requested type, so a layout change fails here at bind time.
    target.animProgress = Utils.findRequiredViewAsType(source, R.id.animProgress, "field 'animProgress'", ImageView.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.linCen = Utils.findRequiredViewAsType(source, R.id.lin_cen, "field 'linCen'", LinearLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
    target.linAdd = Utils.findRequiredViewAsType(source, R.id.lin_add, "field 'linAdd'", LinearLayout.class);
    // lin_item is both a bound field and a click target, which is why it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.lin_item, "field 'linItem' and method 'onAdd'");
    target.linItem = Utils.castView(view, R.id.lin_item, "field 'linItem'", LinearLayout.class);
    linItemClickView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so one tap cannot
    // open the add screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdd();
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
    view = Utils.findRequiredView(source, R.id.title_right_tv, "method 'onClear'");
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NumLockListActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animProgress = null;
    target.recy = null;
    target.linCen = null;
    target.swipeLayout = null;
    target.imgAdd = null;
    target.linAdd = null;
    target.linItem = null;

    // Listeners are removed before the view references are dropped, so the released views no
    // longer hold callbacks into the activity.
    linItemClickView.setOnClickListener(null);
    linItemClickView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
