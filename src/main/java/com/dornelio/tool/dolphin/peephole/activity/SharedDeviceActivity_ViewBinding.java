/*
 * Connects a SharedDeviceActivity to its layout. The constructor stores the list view in recyView
 * and routes debounced taps on the header row to headerClick. unbind clears the field and the
 * listener, and it may run only once.
 */
package com.dornelio.tool.dolphin.peephole.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

public final class SharedDeviceActivity_ViewBinding implements Unbinder {
  private SharedDeviceActivity target;

  private View headerView;

  public SharedDeviceActivity_ViewBinding(SharedDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SharedDeviceActivity_ViewBinding(final SharedDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.recyView = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recyView'", RecyclerView.class);
    // The header is needed only for its click, so no activity field receives it; headerView is the
    // only reference that unbind can use to detach the listener.
    view = Utils.findRequiredView(source, R.id.lin_head, "method 'headerClick'");
    headerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headerClick();
      }
    });
  }

  @Override
  public void unbind() {
    SharedDeviceActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyView = null;

    headerView.setOnClickListener(null);
    headerView = null;
  }
}
