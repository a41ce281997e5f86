/*
 * Binds ModifyPswActivity's three password inputs, the hint and cancel icons beside them, the
 * submit button and the title back button, and attaches debounced listeners that forward taps to
 * the activity. The three hint icons share onHint(View) and the three cancel icons share
 * onClick(View), so those handlers must switch on the tapped view. The back button goes to the
 * separate no-argument onClick().
 */
package com.dornelio.tool.dolphin.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

/**
 * Binds ModifyPswActivity's views and wires its click handlers, written by hand in the form
 * ButterKnife generates (no annotation processor runs).
 */
public class ModifyPswActivity_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind nulls it, so a null here makes a second unbind throw.
   */
  private ModifyPswActivity target;

  private View viewTitleBackIv;

  private View viewBtnAdd;

  private View viewOldCanel;

  private View viewNewCanel;

  private View viewPswCanel;

  private View viewOldHint;

  private View viewNewHint;

  private View viewPswHint;

  /**
   * Uses the window's decor view as the root, so the content layout must already be set.
   */
  public ModifyPswActivity_ViewBinding(ModifyPswActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPswActivity_ViewBinding(final ModifyPswActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etOldPsw = Utils.findRequiredViewAsType(source, R.id.et_old_psw, "field 'etOldPsw'", EditText.class);
    // Each hint icon is bound into an ImageView field and is also kept in a View field here, so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.old_hint, "field 'oldHint' and method 'onHint'");
    target.oldHint = Utils.castView(view, R.id.old_hint, "field 'oldHint'", ImageView.class);
    viewOldHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHint(p0);
      }
    });
    // The cancel icon beside each input routes to onClick(View), with the icon itself passed as
    // p0.
    view = Utils.findRequiredView(source, R.id.old_canel, "field 'oldCanel' and method 'onClick'");
    target.oldCanel = Utils.castView(view, R.id.old_canel, "field 'oldCanel'", ImageView.class);
    viewOldCanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etNewPsw = Utils.findRequiredViewAsType(source, R.id.et_new_psw, "field 'etNewPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.new_hint, "field 'newHint' and method 'onHint'");
    target.newHint = Utils.castView(view, R.id.new_hint, "field 'newHint'", ImageView.class);
    viewNewHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHint(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_canel, "field 'newCanel' and method 'onClick'");
    target.newCanel = Utils.castView(view, R.id.new_canel, "field 'newCanel'", ImageView.class);
    viewNewCanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.psw_hint, "field 'pswHint' and method 'onHint'");
    target.pswHint = Utils.castView(view, R.id.psw_hint, "field 'pswHint'", ImageView.class);
    viewPswHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHint(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.psw_canel, "field 'pswCanel' and method 'onClick'");
    target.pswCanel = Utils.castView(view, R.id.psw_canel, "field 'pswCanel'", ImageView.class);
    viewPswCanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etAdminPsw = Utils.findRequiredViewAsType(source, R.id.et_admin_psw, "field 'etAdminPsw'", EditText.class);
    // The add button submits through onSubmit(), which receives no view.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onSubmit'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    // The back button is bound only for its handler: no activity field receives it, so unbind
    // removes its listener but has no field to clear.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    viewTitleBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onClick() overload, which is distinct from the onClick(View) used
        // by the cancel icons.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPswActivity target = this.target;
    // A repeated unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.etOldPsw = null;
    target.oldHint = null;
    target.oldCanel = null;
    target.etNewPsw = null;
    target.newHint = null;
    target.newCanel = null;
    target.pswHint = null;
    target.pswCanel = null;
    target.etAdminPsw = null;
    target.btnAdd = null;

    // Detaches all eight listeners, which capture the activity, and drops the views that were kept
    // for that purpose.
    viewTitleBackIv.setOnClickListener(null);
    viewTitleBackIv = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewOldCanel.setOnClickListener(null);
    viewOldCanel = null;
    viewNewCanel.setOnClickListener(null);
    viewNewCanel = null;
    viewPswCanel.setOnClickListener(null);
    viewPswCanel = null;
    viewOldHint.setOnClickListener(null);
    viewOldHint = null;
    viewNewHint.setOnClickListener(null);
    viewNewHint = null;
    viewPswHint.setOnClickListener(null);
    viewPswHint = null;
  }
}
