/*
 * Connects UserNumLockListActivity's four view fields to its layout and attaches a debounced click
 * listener to title_back_iv that calls onBack. unbind clears those fields, removes the listener,
 * and throws if it is called a second time.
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

public class UserNumLockListActivity_ViewBinding implements Unbinder {
  private UserNumLockListActivity target;

  private View titleBackView;

  @UiThread
  public UserNumLockListActivity_ViewBinding(UserNumLockListActivity target) {
    // The decor view is the search root, so the activity's content view must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserNumLockListActivity_ViewBinding(final UserNumLockListActivity target, View source) {
    this.target = target;

    // Required lookups throw when an id is missing or has the wrong view type, so a mismatch in
    // the layout fails here at bind time.
    target.animProgress = Utils.findRequiredViewAsType(source, R.id.animProgress, "field 'animProgress'", ImageView.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.linCen = Utils.findRequiredViewAsType(source, R.id.lin_cen, "field 'linCen'", LinearLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onBack'");
    titleBackView = view;
    // Debouncing drops rapid repeat taps, so onBack runs once per burst of clicks.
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
    UserNumLockListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animProgress = null;
    target.recy = null;
    target.linCen = null;
    target.swipeLayout = null;

    // The back view is kept in a field only so that its listener can be removed here.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
