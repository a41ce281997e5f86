/*
 * Links the activity's annotated fields to views in its layout and wires the back icon's click to
 * the activity's onClick. The one-argument constructor uses the window's decor view as the search
 * root. Each lookup is required and cast to the field's type. unbind clears every field and the
 * click listener, and only the first call succeeds.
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

public class LockFunctionActivity_ViewBinding implements Unbinder {
  private LockFunctionActivity target;

  /**
   * The back icon view is kept so unbind can remove the click listener from the same view it was
   * set on.
   */
  private View viewTitleBackIv;

  public LockFunctionActivity_ViewBinding(LockFunctionActivity target) {
    // The decor view covers the whole window, so every id in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public LockFunctionActivity_ViewBinding(final LockFunctionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'titleBackIv' and method 'onClick'");
    target.titleBackIv = Utils.castView(view, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    viewTitleBackIv = view;
    // The debouncing listener filters rapid repeated taps before calling the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    LockFunctionActivity target = this.target;
    // A second unbind call throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBackIv = null;
    target.titleTv = null;
    target.toolbar = null;
    target.relFragment = null;
    target.titleRightAdd = null;
    target.titleRightTv = null;
    target.relRight = null;

    // Removing the listener drops the anonymous listener that holds a reference to the activity.
    viewTitleBackIv.setOnClickListener(null);
    viewTitleBackIv = null;
  }
}
