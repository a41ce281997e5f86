/*
 * Binds the eight view fields of WifiLockOpenListActivity to its layout and wires two clicks: the
 * back icon to onBack and the title's right view to onShowPopu. Every lookup is required and
 * typed, so a missing id or a view of another class fails in the constructor. unbind clears all
 * fields and both listeners and allows only one call.
 */
package com.dornelio.tool.dolphin.wifi.activity;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WifiLockOpenListActivity_ViewBinding implements Unbinder {
  private WifiLockOpenListActivity target;

  /**
   * Held so unbind can remove the back icon's listener; the next field does the same for the right
   * title view.
   */
  private View view2131297117;

  private View view2131297121;

  public WifiLockOpenListActivity_ViewBinding(WifiLockOpenListActivity target) {
    // Rooting the lookup at the decor view lets toolbar views be found too.
    this(target, target.getWindow().getDecorView());
  }

  public WifiLockOpenListActivity_ViewBinding(final WifiLockOpenListActivity target, View source) {
    this.target = target;

    View view;
    // title_back_iv is both the titleBackIv field and the onBack target, so one lookup feeds the
    // cast and the listener.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'titleBackIv' and method 'onBack'");
    target.titleBackIv = Utils.castView(view, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    view2131297117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.animProgress = Utils.findRequiredViewAsType(source, R.id.animProgress, "field 'animProgress'", ImageView.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
    target.relRightContent = Utils.findRequiredViewAsType(source, R.id.rel_right, "field 'relRightContent'", RelativeLayout.class);
    // title_right_tv is cast to ImageView, so the layout must use an ImageView for that id or
    // castView throws.
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv' and method 'onShowPopu'");
    target.titleRightTv = Utils.castView(view, R.id.title_right_tv, "field 'titleRightTv'", ImageView.class);
    view2131297121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowPopu();
      }
    });
  }

  @Override
  public void unbind() {
    WifiLockOpenListActivity target = this.target;
    // Guards against a second call; target is nulled first, so every later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBackIv = null;
    target.titleTv = null;
    target.toolbar = null;
    target.animProgress = null;
    target.recy = null;
    target.swipeLayout = null;
    target.relRightContent = null;
    target.titleRightTv = null;

    // Detaching the listeners releases the anonymous classes that hold the activity.
    view2131297117.setOnClickListener(null);
    view2131297117 = null;
    view2131297121.setOnClickListener(null);
    view2131297121 = null;
  }
}
