/*
 * Finds the views of DynamicShortcutLike by id and puts them into its fields, and sends taps on
 * the back icon to its onClick; unbind undoes both.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

public class DynamicShortcutLike_ViewBinding implements Unbinder {
  private DynamicShortcutLike target;

  private View titleBackIvView;

  public DynamicShortcutLike_ViewBinding(DynamicShortcutLike target) {
    // Uses the activity's window decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public DynamicShortcutLike_ViewBinding(final DynamicShortcutLike target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout has no view with this id; the view is kept so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'titleBackIv' and method 'onClick'");
    target.titleBackIv = Utils.castView(view, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    titleBackIvView = view;
    // The debouncing listener drops taps that come too fast after one another, so onClick is not
    // run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.relFragment = Utils.findRequiredViewAsType(source, R.id.rel_fragment, "field 'relFragment'", RelativeLayout.class);
    target.titleRightAdd = Utils.findRequiredViewAsType(source, R.id.title_right_add, "field 'titleRightAdd'", ImageView.class);
    target.titleRightTv = Utils.findRequiredViewAsType(source, R.id.title_right_tv, "field 'titleRightTv'", ImageView.class);
    target.relRight = Utils.findRequiredViewAsType(source, R.id.rel_right, "field 'relRight'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DynamicShortcutLike target = this.target;
    // A second unbind throws, because target was set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBackIv = null;
    target.titleTv = null;
    target.toolbar = null;
    target.relFragment = null;
    target.titleRightAdd = null;
    target.titleRightTv = null;
    target.relRight = null;

    // Removes the listener so the view no longer holds a reference to the activity.
    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;
  }
}
