/*
 * Connects AddRFActivity's annotated fields and click handlers to its layout for ButterKnife. The
 * constructor looks up each required view, casts it to the field's type, and attaches debouncing
 * listeners: clicks on tv_add go to onAdd and clicks on title_back_iv go to onClick. It keeps both
 * clicked views so unbind can detach their listeners and clear every bound field, and unbind may
 * run only once.
 */
package com.dornelio.tool.dolphin.blueLock.rfKey.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.view.AnimDownloadProgressButton;

public class AddRFActivity_ViewBinding implements Unbinder {
  private AddRFActivity target;

  private View view2131297158;

  private View view2131297117;

  /**
   * Searches from the window's decor view, so the activity's content view must be set before
   * binding.
   */
  public AddRFActivity_ViewBinding(AddRFActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddRFActivity_ViewBinding(final AddRFActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.imgFinger = Utils.findRequiredViewAsType(source, R.id.img_finger, "field 'imgFinger'", ImageView.class);
    target.imgRegistrationSuccess = Utils.findRequiredViewAsType(source, R.id.img_registration_success, "field 'imgRegistrationSuccess'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onAdd'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", Button.class);
    view2131297158 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, which keeps a double tap from calling onAdd twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdd();
      }
    });
    target.tvAddPro = Utils.findRequiredViewAsType(source, R.id.tv_add_pro, "field 'tvAddPro'", AnimDownloadProgressButton.class);
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    view2131297117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddRFActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDes = null;
    target.imgFinger = null;
    target.imgRegistrationSuccess = null;
    target.tvAdd = null;
    target.tvAddPro = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view2131297158.setOnClickListener(null);
    view2131297158 = null;
    view2131297117.setOnClickListener(null);
    view2131297117 = null;
  }
}
