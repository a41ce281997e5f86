/*
 * Fills LoginActivity's view fields from its layout and sends clicks to its handler methods. The
 * constructor looks up every id under the source view, requiring each view to be present and of
 * the stated type, and keeps the clickable views so that unbind can detach their listeners. unbind
 * nulls every field and listener and may run only once; a second call throws
 * IllegalStateException.
 */
package com.dornelio.tool.dolphin.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what marks the bindings as already cleared.
   */
  private LoginActivity target;

  /**
   * Kept separately because unbind nulls the activity's fields before it detaches these listeners.
   */
  private View loginCanelView;
  private View pswCanelView;
  private View pswHintView;
  private View btnLoginView;
  private View tvFindpwdView;
  private View tvRegView;
  private View linWxLoginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.etLoginName = Utils.findRequiredViewAsType(source, R.id.et_login_name, "field 'etLoginName'", EditText.class);
    // Fails when the id is missing; the description string, naming the field and its handler, goes
    // into that error.
    view = Utils.findRequiredView(source, R.id.login_canel, "field 'loginCanel' and method 'onViewClicked'");
    target.loginCanel = Utils.castView(view, R.id.login_canel, "field 'loginCanel'", ImageView.class);
    loginCanelView = view;
    // Filters rapid repeated clicks before doClick runs, so a double tap does not fire the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clear buttons go to the same method, which picks the field to empty by the view's
        // id.
        target.onViewClicked(p0);
      }
    });
    target.linLoginName = Utils.findRequiredViewAsType(source, R.id.lin_login_name, "field 'linLoginName'", LinearLayout.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.psw_canel, "field 'pswCanel' and method 'onViewClicked'");
    target.pswCanel = Utils.castView(view, R.id.psw_canel, "field 'pswCanel'", ImageView.class);
    pswCanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.psw_hint, "field 'pswHint' and method 'onChangePsw'");
    target.pswHint = Utils.castView(view, R.id.psw_hint, "field 'pswHint'", ImageView.class);
    pswHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePsw();
      }
    });
    target.linLoginPsw = Utils.findRequiredViewAsType(source, R.id.lin_login_psw, "field 'linLoginPsw'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The login button calls the no-argument onClick; the two text links below call
        // onClick(View), which switches on the id.
        target.onClick();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_findpwd, "field 'tvFindpwd' and method 'onClick'");
    target.tvFindpwd = Utils.castView(view, R.id.tv_findpwd, "field 'tvFindpwd'", TextView.class);
    tvFindpwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reg, "field 'tvReg' and method 'onClick'");
    target.tvReg = Utils.castView(view, R.id.tv_reg, "field 'tvReg'", TextView.class);
    tvRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_wx_login, "field 'linWxLogin' and method 'onLogin'");
    target.linWxLogin = Utils.castView(view, R.id.lin_wx_login, "field 'linWxLogin'", LinearLayout.class);
    linWxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin();
      }
    });
    // Required because initData's layout listener reads root's width.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Guard against a second unbind, since every stored view is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind.
    target.imgLogo = null;
    target.etLoginName = null;
    target.loginCanel = null;
    target.linLoginName = null;
    target.etLoginPassword = null;
    target.pswCanel = null;
    target.pswHint = null;
    target.linLoginPsw = null;
    target.btnLogin = null;
    target.scrollView = null;
    target.tvFindpwd = null;
    target.tvReg = null;
    target.linWxLogin = null;
    target.root = null;

    // Each stored view drops its listener, so no click can reach the activity once unbound.
    loginCanelView.setOnClickListener(null);
    loginCanelView = null;
    pswCanelView.setOnClickListener(null);
    pswCanelView = null;
    pswHintView.setOnClickListener(null);
    pswHintView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvFindpwdView.setOnClickListener(null);
    tvFindpwdView = null;
    tvRegView.setOnClickListener(null);
    tvRegView = null;
    linWxLoginView.setOnClickListener(null);
    linWxLoginView = null;
  }
}
