/*
 * Connects WifiQRActivity's annotated fields and click handlers to views in its layout, and undoes
 * this in unbind. Each view is looked up by id from the source view and cast to its field type.
 * Each clickable view gets a DebouncingOnClickListener that forwards to the matching activity
 * method. The clicked views are kept in fields so unbind can remove their listeners, and unbind
 * clears fields and listeners and works only once.
 */
package com.dornelio.tool.dolphin.wifi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.view.ClearEditText;

public class WifiQRActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private WifiQRActivity target;

  /**
   * Views are held only so unbind can clear their click listeners.
   */
  private View imgDownClickView;

  private View btnBeforeClickView;

  private View btnNextClickView;

  private View titleBackClickView;

  private View pswHintClickView;

  @UiThread
  public WifiQRActivity_ViewBinding(WifiQRActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiQRActivity_ViewBinding(final WifiQRActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent, and its description names the field and method
    // in the error.
    view = Utils.findRequiredView(source, R.id.img_down, "field 'imgDown' and method 'showNearWifi'");
    target.imgDown = Utils.castView(view, R.id.img_down, "field 'imgDown'", ImageView.class);
    imgDownClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showNearWifi();
      }
    });
    target.etWifiName = Utils.findRequiredViewAsType(source, R.id.et_wifi_name, "field 'etWifiName'", ClearEditText.class);
    target.etWifiPsw = Utils.findRequiredViewAsType(source, R.id.et_wifi_psw, "field 'etWifiPsw'", ClearEditText.class);
    // btn_before and title_back_iv both lead to onBack.
    view = Utils.findRequiredView(source, R.id.btn_before, "field 'btnBefore' and method 'onBack'");
    target.btnBefore = Utils.castView(view, R.id.btn_before, "field 'btnBefore'", Button.class);
    btnBeforeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onBtnClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, since onBtnClick switches on its id.
        target.onBtnClick(p0);
      }
    });
    target.warningText = Utils.findRequiredViewAsType(source, R.id.warning_text, "field 'warningText'", TextView.class);
    // title_back_iv and psw_hint get only a click handler and no field.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onBack'");
    titleBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.psw_hint, "method 'onPswHintChange'");
    pswHintClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPswHintChange();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiQRActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDown = null;
    target.etWifiName = null;
    target.etWifiPsw = null;
    target.btnBefore = null;
    target.btnNext = null;
    target.warningText = null;

    // Removing the listeners drops the views' references to the activity.
    imgDownClickView.setOnClickListener(null);
    imgDownClickView = null;
    btnBeforeClickView.setOnClickListener(null);
    btnBeforeClickView = null;
    btnNextClickView.setOnClickListener(null);
    btnNextClickView = null;
    titleBackClickView.setOnClickListener(null);
    titleBackClickView = null;
    pswHintClickView.setOnClickListener(null);
    pswHintClickView = null;
  }
}
