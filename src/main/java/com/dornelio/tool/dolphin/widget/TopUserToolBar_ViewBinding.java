/*
 * Wires the views of a TopUserToolBar into its fields. The one-argument constructor searches the
 * bar's own view tree, and the two-argument one searches any given source view. unbind clears the
 * fields and the back button's listener, and works only once: a second call finds target null and
 * throws.
 */
package com.dornelio.tool.dolphin.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

/**
 * Binds the title bar's views inside the bar itself (KnifeKit.bind(this) on the view), written by
 * hand in the form ButterKnife generates. The back button calls onClick(View).
 */
public class TopUserToolBar_ViewBinding implements Unbinder {
  private TopUserToolBar target;

  /**
   * Kept only so that unbind can remove the click listener from the back button.
   */
  private View viewTitleBackIv;

  public TopUserToolBar_ViewBinding(TopUserToolBar target) {
    this(target, target);
  }

  public TopUserToolBar_ViewBinding(final TopUserToolBar target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when source has no view with this id.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view, R.id.title_back_iv, "field 'backBtn'", ImageView.class);
    viewTitleBackIv = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one's frame has
    // passed, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.title_right_tv_img, "field 'rightImg'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleRightTv = Utils.findRequiredViewAsType(source, R.id.title_right_tv, "field 'titleRightTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TopUserToolBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, which is what makes a repeated unbind throw instead of
    // running twice.
    this.target = null;

    target.backBtn = null;
    target.rightImg = null;
    target.titleTv = null;
    target.titleRightTv = null;

    viewTitleBackIv.setOnClickListener(null);
    viewTitleBackIv = null;
  }
}
