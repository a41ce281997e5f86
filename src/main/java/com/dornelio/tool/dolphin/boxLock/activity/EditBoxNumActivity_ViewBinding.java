/*
 * Connects EditBoxNumActivity's annotated fields to its layout's views and routes the copy, SMS
 * and WeChat buttons to the single onClick(View), which switches on the view id. The back button
 * is routed to onBack. Each required view is looked up by id and cast, so a missing or mistyped
 * view fails when binding runs rather than later on a click. The four clickable views are kept so
 * unbind can clear their listeners. unbind also nulls every view field and throws if it runs
 * twice.
 */
package com.dornelio.tool.dolphin.boxLock.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

public class EditBoxNumActivity_ViewBinding implements Unbinder {
  private EditBoxNumActivity target;

  private View msgShareView;
  private View wxShareView;
  private View imgCopyView;
  private View titleBackView;

  @UiThread
  public EditBoxNumActivity_ViewBinding(EditBoxNumActivity target) {
    // Uses the decor view of the activity's window, so the layout must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditBoxNumActivity_ViewBinding(final EditBoxNumActivity target, View source) {
    this.target = target;

    View view;
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.tvPsw2 = Utils.findRequiredViewAsType(source, R.id.tv_psw2, "field 'tvPsw2'", TextView.class);
    target.tvId2 = Utils.findRequiredViewAsType(source, R.id.tv_id2, "field 'tvId2'", TextView.class);
    target.linStyle2 = Utils.findRequiredViewAsType(source, R.id.lin_style2, "field 'linStyle2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.msg_share, "field 'msgShare' and method 'onClick'");
    target.msgShare = Utils.castView(view, R.id.msg_share, "field 'msgShare'", ImageView.class);
    msgShareView = view;
    // The clicked view is passed through so that onClick can tell the three share buttons apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_share, "field 'wxShare' and method 'onClick'");
    target.wxShare = Utils.castView(view, R.id.wx_share, "field 'wxShare'", ImageView.class);
    wxShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_copy, "field 'imgCopy' and method 'onClick'");
    target.imgCopy = Utils.castView(view, R.id.img_copy, "field 'imgCopy'", ImageView.class);
    imgCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    // The back button gets only a click handler, not an activity field.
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
  @CallSuper
  public void unbind() {
    EditBoxNumActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName2 = null;
    target.tvPsw2 = null;
    target.tvId2 = null;
    target.linStyle2 = null;
    target.msgShare = null;
    target.wxShare = null;
    target.imgCopy = null;
    target.tvDescribe = null;

    // Detaching the listeners drops their references to the activity, after which none of these
    // buttons respond to taps.
    msgShareView.setOnClickListener(null);
    msgShareView = null;
    wxShareView.setOnClickListener(null);
    wxShareView = null;
    imgCopyView.setOnClickListener(null);
    imgCopyView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
