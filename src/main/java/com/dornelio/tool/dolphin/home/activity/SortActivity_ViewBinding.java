/*
 * Binds SortActivity's list, two buttons and item layout from its view tree, and routes back-icon
 * clicks to onClick through DebouncingOnClickListener. unbind nulls the four fields and detaches
 * the listener, and it throws IllegalStateException if the bindings were already cleared.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

public class SortActivity_ViewBinding implements Unbinder {
  private SortActivity target;

  private View viewTitleBackIv;

  public SortActivity_ViewBinding(SortActivity target) {
    // Searches the decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SortActivity_ViewBinding(final SortActivity target, View source) {
    this.target = target;

    View view;
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.btnBefore = Utils.findRequiredViewAsType(source, R.id.btn_before, "field 'btnBefore'", Button.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.linItem = Utils.findRequiredViewAsType(source, R.id.lin_item, "field 'linItem'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    viewTitleBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the back icon itself, so the id comparison in onClick matches.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SortActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy = null;
    target.btnBefore = null;
    target.btnNext = null;
    target.linItem = null;

    // Detaching the listener drops the view's reference to the activity.
    viewTitleBackIv.setOnClickListener(null);
    viewTitleBackIv = null;
  }
}
