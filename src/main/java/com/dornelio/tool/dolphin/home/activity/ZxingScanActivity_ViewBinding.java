/*
 * Binds ZxingScanActivity's six view fields by id and sends back-icon taps to onback; unbind
 * clears the fields and the listener and may run only once.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.dornelio.tool.dolphin.R;

public class ZxingScanActivity_ViewBinding implements Unbinder {
  private ZxingScanActivity target;

  /**
   * Kept only so unbind can remove the back icon's listener.
   */
  private View titleBackIvView;

  @UiThread
  public ZxingScanActivity_ViewBinding(ZxingScanActivity target) {
    // Searches from the window decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZxingScanActivity_ViewBinding(final ZxingScanActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted description when the id is absent or the view has another
    // type.
    target.mZXingView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mZXingView'", ZXingView.class);
    View view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'titleBackIv' and method 'onback'");
    target.titleBackIv = Utils.castView(view, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    titleBackIvView = view;
    // Debounced, so a quick double tap calls onback once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onback();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleRightTv = Utils.findRequiredViewAsType(source, R.id.title_right_tv, "field 'titleRightTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZxingScanActivity target = this.target;
    // Guards against a second unbind, which throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZXingView = null;
    target.titleBackIv = null;
    target.titleTv = null;
    target.titleRightTv = null;
    target.toolbar = null;
    target.root = null;

    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;
  }
}
