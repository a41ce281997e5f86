/*
 * Binds PasswordListActivity's refresh layout, list and progress image to its fields, and routes
 * taps on the back arrow and lin_item to onBack and onAdd through debounced listeners. unbind
 * reverses this exactly once by nulling the activity's fields and detaching both listeners.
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

public final class PasswordListActivity_ViewBinding implements Unbinder {
  private PasswordListActivity target;

  private View titleBackView;

  private View linItemView;

  public PasswordListActivity_ViewBinding(PasswordListActivity target) {
    // The decor view is the lookup root, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public PasswordListActivity_ViewBinding(final PasswordListActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes these lookups throw, naming the field.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.animProgress = Utils.findRequiredViewAsType(source, R.id.animProgress, "field 'animProgress'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onBack'");
    titleBackView = view;
    // The debouncing listener ignores a tap that follows the previous one too quickly, so a double
    // tap calls onBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_item, "method 'onAdd'");
    linItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdd();
      }
    });
  }

  @Override
  public void unbind() {
    PasswordListActivity target = this.target;
    // unbind may run only once; a repeat call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recy = null;
    target.animProgress = null;

    // Detaching the listeners releases the activity references held by the anonymous listeners.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    linItemView.setOnClickListener(null);
    linItemView = null;
  }
}
