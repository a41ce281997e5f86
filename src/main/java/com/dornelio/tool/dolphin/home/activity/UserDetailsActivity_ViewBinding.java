/*
 * Assigns all sixteen of UserDetailsActivity's annotated view fields from a root view and wires
 * the back arrow to onBack. The back arrow is found by id but kept in no activity field. The
 * one-argument constructor uses the window's decor view as the root. Each lookup fails with the
 * field's name in its message if the id is missing from the layout or the view has the wrong
 * class. A layout change that drops any of these ids therefore breaks the screen as soon as it
 * opens, not later. unbind clears the target, every assigned field and the back arrow's listener,
 * and refuses a second call. The activity then keeps no references to its views, and the binding
 * keeps none to the activity.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.view.MyItemTextLayout;

public class UserDetailsActivity_ViewBinding implements Unbinder {
  private UserDetailsActivity target;

  /**
   * The back arrow has no field in the activity, so the binding keeps it here to detach the
   * listener in unbind.
   */
  private View titleBackView;

  public UserDetailsActivity_ViewBinding(UserDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserDetailsActivity_ViewBinding(final UserDetailsActivity target, View source) {
    this.target = target;

    // Lookups run in this order. The first missing or mistyped id throws, and later fields are
    // left unset.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.imgCard2 = Utils.findRequiredViewAsType(source, R.id.img_card2, "field 'imgCard2'", ImageView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", LinearLayout.class);
    target.keyInfo = Utils.findRequiredViewAsType(source, R.id.key_info, "field 'keyInfo'", MyItemTextLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.itemLimitDate = Utils.findRequiredViewAsType(source, R.id.item_limit_date, "field 'itemLimitDate'", MyItemTextLayout.class);
    target.itemLimitTime = Utils.findRequiredViewAsType(source, R.id.item_limit_time, "field 'itemLimitTime'", MyItemTextLayout.class);
    target.linType2 = Utils.findRequiredViewAsType(source, R.id.lin_type2, "field 'linType2'", LinearLayout.class);
    target.itemLoop = Utils.findRequiredViewAsType(source, R.id.item_loop, "field 'itemLoop'", MyItemTextLayout.class);
    target.linType3 = Utils.findRequiredViewAsType(source, R.id.lin_type3, "field 'linType3'", LinearLayout.class);
    target.itemDigitPsw = Utils.findRequiredViewAsType(source, R.id.item_digit_psw, "field 'itemDigitPsw'", MyItemTextLayout.class);
    target.itemFingerPsw = Utils.findRequiredViewAsType(source, R.id.item_finger_psw, "field 'itemFingerPsw'", MyItemTextLayout.class);
    target.itemRfCard = Utils.findRequiredViewAsType(source, R.id.item_rf_card, "field 'itemRfCard'", MyItemTextLayout.class);
    View view;
    // The description passed here names only the onBack handler, since no field receives this
    // view.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onBack'");
    titleBackView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so onBackPressed is not called twice by
    // a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    UserDetailsActivity target = this.target;
    // A second unbind throws. target is cleared before the fields so this check works on later
    // calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is set back to null here. A new @BindView field needs
    // lines in both places.
    target.imgHead = null;
    target.tvName = null;
    target.tvMobile = null;
    target.imgCard2 = null;
    target.checkbox = null;
    target.rel = null;
    target.keyInfo = null;
    target.root = null;
    target.itemLimitDate = null;
    target.itemLimitTime = null;
    target.linType2 = null;
    target.itemLoop = null;
    target.linType3 = null;
    target.itemDigitPsw = null;
    target.itemFingerPsw = null;
    target.itemRfCard = null;

    // The listener is removed before the reference is dropped; the listener holds the activity
    // through target.onBack.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
