/*
 * Wires WifiChooseActivity's views and click handlers to a layout and later detaches them. The
 * constructor looks up each required view by id under the source view, stores typed references in
 * the activity's fields, and keeps every clickable view in its own field so that unbind can remove
 * its listener. Clicks pass through DebouncingOnClickListener and are forwarded to onBack,
 * onBtnClick, onClick or onPswHintChange on the activity. unbind must come after construction and
 * may run only once, because a second call throws.
 */
package com.dornelio.tool.dolphin.gatway.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.view.ClearEditText;

public class WifiChooseActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private WifiChooseActivity target;

  /**
   * Clickable views are kept here as well as on the target so unbind can clear their listeners.
   * titleBackIv and pswHint are kept only here, because the activity has no field for them.
   */
  private View btnBeforeView;

  private View btnNextView;

  private View imgDownView;

  private View tvSkipView;

  private View titleBackIvView;

  private View pswHintView;

  @UiThread
  public WifiChooseActivity_ViewBinding(WifiChooseActivity target) {
    // The window's decor view becomes the lookup root, so the activity's content must already be
    // set when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiChooseActivity_ViewBinding(final WifiChooseActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent from source or the view has the wrong
    // type, and the quoted text names the field in that error.
    target.tvGatewayName = Utils.findRequiredViewAsType(source, R.id.tv_gateway_name, "field 'tvGatewayName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etWifiName = Utils.findRequiredViewAsType(source, R.id.et_wifi_name, "field 'etWifiName'", ClearEditText.class);
    target.etWifiPsw = Utils.findRequiredViewAsType(source, R.id.et_wifi_psw, "field 'etWifiPsw'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_before, "field 'btnBefore' and method 'onBack'");
    target.btnBefore = Utils.castView(view, R.id.btn_before, "field 'btnBefore'", Button.class);
    btnBeforeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // btn_next and tv_skip both call onBtnClick with the clicked view, so that handler has to tell
    // them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onBtnClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.linItem = Utils.findRequiredViewAsType(source, R.id.lin_item, "field 'linItem'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_down, "field 'imgDown' and method 'onClick'");
    target.imgDown = Utils.castView(view, R.id.img_down, "field 'imgDown'", ImageView.class);
    imgDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onBtnClick'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.linSkip = Utils.findRequiredViewAsType(source, R.id.lin_skip, "field 'linSkip'", LinearLayout.class);
    // Bound only for its click, and no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onBack'");
    titleBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.psw_hint, "method 'onPswHintChange'");
    pswHintView = view;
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
    WifiChooseActivity target = this.target;
    // target is cleared before any field work, so a second unbind fails immediately instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGatewayName = null;
    target.tvTitle = null;
    target.etWifiName = null;
    target.etWifiPsw = null;
    target.btnBefore = null;
    target.btnNext = null;
    target.linItem = null;
    target.imgDown = null;
    target.tvSkip = null;
    target.linSkip = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // listeners that reference the activity.
    btnBeforeView.setOnClickListener(null);
    btnBeforeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    imgDownView.setOnClickListener(null);
    imgDownView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;
    pswHintView.setOnClickListener(null);
    pswHintView = null;
  }
}
