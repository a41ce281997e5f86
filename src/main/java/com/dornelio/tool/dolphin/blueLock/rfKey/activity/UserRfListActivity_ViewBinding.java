/*
 * Binds UserRfListActivity's views for Butter Knife: each required id is looked up under a root
 * view, cast to the field's type and stored on the activity, and the back icon gets a debounced
 * click handler that calls target.onClick(). Butter Knife's Utils lookups throw if an id is
 * missing or its view has another type, so the layout and these fields must stay in step. unbind()
 * reverses the binding and may run only once per instance.
 */
package com.dornelio.tool.dolphin.blueLock.rfKey.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserRfListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind() sets it to null and later uses it to detect a
   * second call.
   */
  private UserRfListActivity target;

  /**
   * Kept only so unbind() can remove the click listener from the back icon after the activity's
   * fields are cleared.
   */
  private View titleBackView;

  @UiThread
  public UserRfListActivity_ViewBinding(UserRfListActivity target) {
    // Uses the whole window's decor view as the search root, so the activity's layout must already
    // be set or the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRfListActivity_ViewBinding(final UserRfListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'titleBackIv' and method 'onClick'");
    target.titleBackIv = Utils.castView(view, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    titleBackView = view;
    // The debouncing listener collapses rapid repeated taps, so a double tap on back runs
    // target.onClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleRightNew = Utils.findRequiredViewAsType(source, R.id.title_right_new, "field 'titleRightNew'", ImageView.class);
    // Both this id and tv_num must hold ImageViews in the layout, whatever the field names
    // suggest, or the cast fails at bind time.
    target.titleRightTv = Utils.findRequiredViewAsType(source, R.id.title_right_tv, "field 'titleRightTv'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", ImageView.class);
    target.relRight = Utils.findRequiredViewAsType(source, R.id.rel_right, "field 'relRight'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.animProgress = Utils.findRequiredViewAsType(source, R.id.animProgress, "field 'animProgress'", ImageView.class);
    target.tvTitleMenu = Utils.findRequiredViewAsType(source, R.id.tv_title_menu, "field 'tvTitleMenu'", TextView.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    UserRfListActivity target = this.target;
    // Calling unbind() twice throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBackIv = null;
    target.titleTv = null;
    target.titleRightNew = null;
    target.titleRightTv = null;
    target.tvNum = null;
    target.relRight = null;
    target.toolbar = null;
    target.animProgress = null;
    target.tvTitleMenu = null;
    target.recy = null;
    target.swipeLayout = null;

    // Removing the listener drops the anonymous handler's reference to the activity.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
