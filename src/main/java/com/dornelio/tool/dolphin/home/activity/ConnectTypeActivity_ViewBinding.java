/*
 * Wires ConnectTypeActivity's layout into the activity: each required view is looked up, cast and
 * stored in a field of the activity, and nine of them get click listeners that forward to its
 * onClick or onBtnClick handlers. The clickable views are also kept in private fields of this
 * binding, so unbind can later detach their listeners and drop every reference. The constructor
 * must run after the layout is set, and unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

public class ConnectTypeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private ConnectTypeActivity target;

  /**
   * Each of the following fields keeps a view that received a listener, so unbind can remove that
   * listener again.
   */
  private View titleBackIvClick;

  private View relBlueConnClick;

  private View relNetConnClick;

  private View btnBeforeClick;

  private View btnNextClick;

  private View relPasswordClick;

  private View relKeyConnectClick;

  private View relQRConnectClick;

  private View relWifiConnectClick;

  /**
   * Uses the activity window's decor view as the root, so every lookup below searches the whole
   * screen hierarchy.
   */
  public ConnectTypeActivity_ViewBinding(ConnectTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConnectTypeActivity_ViewBinding(final ConnectTypeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, so a renamed or removed view
    // fails here at bind time rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'titleBackIv' and method 'onClick'");
    target.titleBackIv = Utils.castView(view, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    titleBackIvClick = view;
    // The debouncing listener ignores a second click that arrives before it re-enables, so a fast
    // double tap triggers the handler once. This one calls the no-argument onClick overload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // Views with no click handler are found and cast in a single call, and a view of the wrong
    // class fails at this point.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleRightNew = Utils.findRequiredViewAsType(source, R.id.title_right_new, "field 'titleRightNew'", ImageView.class);
    target.titleRightTv = Utils.findRequiredViewAsType(source, R.id.title_right_tv, "field 'titleRightTv'", ImageView.class);
    target.relRight = Utils.findRequiredViewAsType(source, R.id.rel_right, "field 'relRight'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.checkboxBlue = Utils.findRequiredViewAsType(source, R.id.checkbox_blue, "field 'checkboxBlue'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.rel_blue_conn, "field 'relBlueConn' and method 'onClick'");
    target.relBlueConn = Utils.castView(view, R.id.rel_blue_conn, "field 'relBlueConn'", RelativeLayout.class);
    relBlueConnClick = view;
    // The row handlers receive the clicked view, so one onClick(View) method serves all five
    // connection rows bound in this constructor.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkboxNet = Utils.findRequiredViewAsType(source, R.id.checkbox_net, "field 'checkboxNet'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.rel_net_conn, "field 'relNetConn' and method 'onClick'");
    target.relNetConn = Utils.castView(view, R.id.rel_net_conn, "field 'relNetConn'", RelativeLayout.class);
    relNetConnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linItem = Utils.findRequiredViewAsType(source, R.id.lin_item, "field 'linItem'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_before, "field 'btnBefore' and method 'onBtnClick'");
    target.btnBefore = Utils.castView(view, R.id.btn_before, "field 'btnBefore'", Button.class);
    btnBeforeClick = view;
    // Both step buttons forward to the same onBtnClick, with the pressed button passed through as
    // the argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onBtnClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", ImageView.class);
    target.checkboxPassword = Utils.findRequiredViewAsType(source, R.id.checkbox_password, "field 'checkboxPassword'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.rel_password, "field 'relPassword' and method 'onClick'");
    target.relPassword = Utils.castView(view, R.id.rel_password, "field 'relPassword'", RelativeLayout.class);
    relPasswordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkboxKeyConnect = Utils.findRequiredViewAsType(source, R.id.checkbox_key_connect, "field 'checkboxKeyConnect'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.rel_key_connect, "field 'relKeyConnect' and method 'onClick'");
    target.relKeyConnect = Utils.castView(view, R.id.rel_key_connect, "field 'relKeyConnect'", RelativeLayout.class);
    relKeyConnectClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkboxQRConnect = Utils.findRequiredViewAsType(source, R.id.checkbox_QR_connect, "field 'checkboxQRConnect'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.rel_QR_connect, "field 'relQRConnect' and method 'onClick'");
    target.relQRConnect = Utils.castView(view, R.id.rel_QR_connect, "field 'relQRConnect'", RelativeLayout.class);
    relQRConnectClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkboxWifiConnect = Utils.findRequiredViewAsType(source, R.id.checkbox_wifi_connect, "field 'checkboxWifiConnect'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.rel_wifi_connect, "field 'relWifiConnect' and method 'onClick'");
    target.relWifiConnect = Utils.castView(view, R.id.rel_wifi_connect, "field 'relWifiConnect'", RelativeLayout.class);
    relWifiConnectClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Undoes the constructor: first it nulls the target field, then every bound field in the
   * activity, then it removes each stored listener, so no view keeps the activity reachable
   * through a listener.
   */
  @Override
  public void unbind() {
    ConnectTypeActivity target = this.target;
    // Guards against a second unbind, since the click-view fields are already null by then and the
    // listener calls would fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBackIv = null;
    target.titleTv = null;
    target.titleRightNew = null;
    target.titleRightTv = null;
    target.relRight = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.checkboxBlue = null;
    target.relBlueConn = null;
    target.checkboxNet = null;
    target.relNetConn = null;
    target.linItem = null;
    target.btnBefore = null;
    target.btnNext = null;
    target.tvNum = null;
    target.checkboxPassword = null;
    target.relPassword = null;
    target.checkboxKeyConnect = null;
    target.relKeyConnect = null;
    target.checkboxQRConnect = null;
    target.relQRConnect = null;
    target.checkboxWifiConnect = null;
    target.relWifiConnect = null;

    // Each listener is removed before its reference is dropped; clearing the field alone would
    // leave the listener, and through it the activity, attached to the view.
    titleBackIvClick.setOnClickListener(null);
    titleBackIvClick = null;
    relBlueConnClick.setOnClickListener(null);
    relBlueConnClick = null;
    relNetConnClick.setOnClickListener(null);
    relNetConnClick = null;
    btnBeforeClick.setOnClickListener(null);
    btnBeforeClick = null;
    btnNextClick.setOnClickListener(null);
    btnNextClick = null;
    relPasswordClick.setOnClickListener(null);
    relPasswordClick = null;
    relKeyConnectClick.setOnClickListener(null);
    relKeyConnectClick = null;
    relQRConnectClick.setOnClickListener(null);
    relQRConnectClick = null;
    relWifiConnectClick.setOnClickListener(null);
    relWifiConnectClick = null;
  }
}
