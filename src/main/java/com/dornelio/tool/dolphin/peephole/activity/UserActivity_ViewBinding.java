/*
 * Connects a UserActivity to its layout. The constructor fills the refresh layout, list and
 * progress image fields, and forwards debounced taps on the back icon to onBack. unbind clears
 * those fields and the listener, and it may run only once.
 */
package com.dornelio.tool.dolphin.peephole.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class UserActivity_ViewBinding implements Unbinder {
  private UserActivity target;

  private View titleBackView;

  public UserActivity_ViewBinding(UserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserActivity_ViewBinding(final UserActivity target, View source) {
    this.target = target;

    View view;
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.animProgress = Utils.findRequiredViewAsType(source, R.id.animProgress, "field 'animProgress'", ImageView.class);
    // The back icon is not stored in any activity field; the lookup still throws if the id is
    // absent, because the listener needs the view.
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
    UserActivity target = this.target;
    // Calling unbind again fails here, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recy = null;
    target.animProgress = null;

    // Detaching the listener removes the last reference from the back icon to the activity.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
