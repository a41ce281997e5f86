/*
 * Connects AddFingerActivity's fields and click handlers to its layout. The constructor looks up
 * each view by id, stores it on the activity, and wires tv_add to onAdd and title_back_iv to
 * onClick through debouncing listeners. It keeps both clicked views so unbind can remove their
 * listeners, and unbind clears every field it set so the activity holds no views afterwards.
 */
package com.dornelio.tool.dolphin.blueLock.fingerKey.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.view.AnimDownloadProgressButton;

public class AddFingerActivity_ViewBinding implements Unbinder {
  private AddFingerActivity target;

  private View tvAddClickView;
  private View titleBackView;

  public AddFingerActivity_ViewBinding(AddFingerActivity target) {
    // Uses the window decor view as the search root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  public AddFingerActivity_ViewBinding(final AddFingerActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.imgFinger = Utils.findRequiredViewAsType(source, R.id.img_finger, "field 'imgFinger'", ImageView.class);
    target.imgRegistrationSuccess = Utils.findRequiredViewAsType(source, R.id.img_registration_success, "field 'imgRegistrationSuccess'", ImageView.class);
    // tv_add is looked up once and serves as both the tvAdd field and the click source.
    View view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onAdd'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", Button.class);
    tvAddClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onAdd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdd();
      }
    });
    target.tvAddPro = Utils.findRequiredViewAsType(source, R.id.tv_add_pro, "field 'tvAddPro'", AnimDownloadProgressButton.class);
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddFingerActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDes = null;
    target.imgFinger = null;
    target.imgRegistrationSuccess = null;
    target.tvAdd = null;
    target.tvAddPro = null;

    // Listeners are removed from the kept views, which are then dropped so they are not retained.
    tvAddClickView.setOnClickListener(null);
    tvAddClickView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
