/*
 * Connects PersonalActivity's annotated fields and click handlers to views found under a root
 * view. The constructor looks up each required view and casts it to its field's type. Click
 * targets get a DebouncingOnClickListener that forwards to one activity method. Each click view is
 * also kept in a field here, even when the activity has none for it, so unbind can later clear
 * every listener and reference.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;
import com.kyleduo.switchbutton.SwitchButton;

public class PersonalActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which marks the binding as cleared.
   */
  private PersonalActivity target;

  private View relNameView;
  private View relSexView;
  private View relModifyPswView;
  private View relUnbindWxView;
  private View relHeadView;
  private View titleBackView;
  private View relWxPublicView;
  private View relModifySafePwdView;
  private View relDelUserView;

  /**
   * Binds against the activity window's decor view, so any id in the window's layout can be found.
   */
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup's description names the field or method it serves, and the library puts it in the
   * error raised when a view is missing or of another type. A layout lacking any of these ids
   * therefore fails during binding.
   */
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Views that are both a field and a click target use one lookup: the view is cast for the
    // field, stored for unbind, then given its listener.
    view = Utils.findRequiredView(source, R.id.rel_name, "field 'relName' and method 'onNickShow'");
    target.relName = Utils.castView(view, R.id.rel_name, "field 'relName'", RelativeLayout.class);
    relNameView = view;
    // The debouncing listener drops rapid repeat taps before forwarding to onNickShow; every other
    // click target below is wired the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNickShow();
      }
    });
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.relMobile = Utils.findRequiredViewAsType(source, R.id.rel_mobile, "field 'relMobile'", RelativeLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_sex, "field 'relSex' and method 'onShowSex'");
    target.relSex = Utils.castView(view, R.id.rel_sex, "field 'relSex'", RelativeLayout.class);
    relSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowSex();
      }
    });
    target.tvModifyPsw = Utils.findRequiredViewAsType(source, R.id.tv_modify_psw, "field 'tvModifyPsw'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_modify_psw, "field 'relModifyPsw' and method 'onModifyPsw'");
    target.relModifyPsw = Utils.castView(view, R.id.rel_modify_psw, "field 'relModifyPsw'", RelativeLayout.class);
    relModifyPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyPsw();
      }
    });
    target.tvUnbindWx = Utils.findRequiredViewAsType(source, R.id.tv_unbind_wx, "field 'tvUnbindWx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_unbind_wx, "field 'relUnbindWx' and method 'oUnbindWx'");
    target.relUnbindWx = Utils.castView(view, R.id.rel_unbind_wx, "field 'relUnbindWx'", RelativeLayout.class);
    relUnbindWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oUnbindWx();
      }
    });
    target.tvWxBind = Utils.findRequiredViewAsType(source, R.id.tv_wx_bind, "field 'tvWxBind'", TextView.class);
    target.grayLayout = Utils.findRequiredView(source, R.id.gray_layout, "field 'grayLayout'");
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rel_head, "field 'relHead' and method 'onHeadPic'");
    target.relHead = Utils.castView(view, R.id.rel_head, "field 'relHead'", RelativeLayout.class);
    relHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadPic();
      }
    });
    target.persionAdSwitch = Utils.findRequiredViewAsType(source, R.id.personal_ad_on_off, "field 'persionAdSwitch'", SwitchButton.class);
    // From here on the views carry only a click handler, so nothing is assigned on the activity.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_wx_public, "method 'toWxPublic'");
    relWxPublicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWxPublic();
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_modify_safe_pwd, "method 'onModifySafePsw'");
    relModifySafePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifySafePsw();
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_del_user, "method 'onDelUser'");
    relDelUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelUser();
      }
    });
  }

  @Override
  public void unbind() {
    PersonalActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field on the activity so it no longer holds the views once unbound.
    target.name = null;
    target.head = null;
    target.tvName = null;
    target.relName = null;
    target.tvMobile = null;
    target.relMobile = null;
    target.tvSex = null;
    target.relSex = null;
    target.tvModifyPsw = null;
    target.relModifyPsw = null;
    target.tvUnbindWx = null;
    target.relUnbindWx = null;
    target.tvWxBind = null;
    target.grayLayout = null;
    target.rel = null;
    target.relHead = null;
    target.persionAdSwitch = null;

    // Removes each listener so the views stop calling into the activity, then drops the reference.
    relNameView.setOnClickListener(null);
    relNameView = null;
    relSexView.setOnClickListener(null);
    relSexView = null;
    relModifyPswView.setOnClickListener(null);
    relModifyPswView = null;
    relUnbindWxView.setOnClickListener(null);
    relUnbindWxView = null;
    relHeadView.setOnClickListener(null);
    relHeadView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    relWxPublicView.setOnClickListener(null);
    relWxPublicView = null;
    relModifySafePwdView.setOnClickListener(null);
    relModifySafePwdView = null;
    relDelUserView.setOnClickListener(null);
    relDelUserView = null;
  }
}
