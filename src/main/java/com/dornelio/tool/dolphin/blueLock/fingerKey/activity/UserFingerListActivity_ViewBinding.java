/*
 * Binds UserFingerListActivity's four view fields from a layout and routes taps on the back icon
 * to onClick; unbind clears them. Each lookup throws if the id is missing or has another type, and
 * unbind throws if run twice because it nulls target.
 */
package com.dornelio.tool.dolphin.blueLock.fingerKey.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserFingerListActivity_ViewBinding implements Unbinder {
  private UserFingerListActivity target;

  private View titleBackView;

  public UserFingerListActivity_ViewBinding(UserFingerListActivity target) {
    // Views are searched in the window's decor view, so the content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public UserFingerListActivity_ViewBinding(final UserFingerListActivity target, View source) {
    this.target = target;

    target.animProgress = Utils.findRequiredViewAsType(source, R.id.animProgress, "field 'animProgress'", ImageView.class);
    target.tvTitleMenu = Utils.findRequiredViewAsType(source, R.id.tv_title_menu, "field 'tvTitleMenu'", TextView.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
    View view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    titleBackView = view;
    // Debounced, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    UserFingerListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animProgress = null;
    target.tvTitleMenu = null;
    target.recy = null;
    target.swipeLayout = null;

    // Removing the listener drops the activity reference captured by the anonymous listener.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
