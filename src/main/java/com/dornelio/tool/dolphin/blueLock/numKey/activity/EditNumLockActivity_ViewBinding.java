/*
 * Looks up views in an EditNumLockActivity layout, stores them in the activity's fields and sends
 * their clicks to the activity's handler methods through ButterKnife's Utils helpers. The
 * one-argument constructor searches the window's decor view. The two-argument constructor does
 * every lookup, keeps the six clickable views and attaches debouncing listeners to them. unbind
 * undoes this by nulling the activity's fields and detaching the listeners, and a second call
 * throws.
 */
package com.dornelio.tool.dolphin.blueLock.numKey.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

public class EditNumLockActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind, where null marks the binding as already cleared.
   */
  private EditNumLockActivity target;

  /**
   * The clickable views are kept here so that unbind can still detach their listeners after the
   * target's fields have been nulled.
   */
  private View backClickView;

  private View msgShareClickView;

  private View wxShareClickView;

  private View copyClickView;

  private View deleClickView;

  private View rightClickView;

  public EditNumLockActivity_ViewBinding(EditNumLockActivity target) {
    // Lookups start from the decor view, so the layout must already be set on the window, or each
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public EditNumLockActivity_ViewBinding(final EditNumLockActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and method and is used in the exception message if no view
    // has this id.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'titleBackIv' and method 'onBack'");
    // castView rejects a view that is not an ImageView, so the layout element must have that type.
    target.titleBackIv = Utils.castView(view, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    backClickView = view;
    // A debouncing listener drops extra clicks that arrive before it re-enables itself, so a quick
    // double tap triggers onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tvName1'", TextView.class);
    target.tvPsw1 = Utils.findRequiredViewAsType(source, R.id.tv_psw1, "field 'tvPsw1'", TextView.class);
    target.tvId1 = Utils.findRequiredViewAsType(source, R.id.tv_id1, "field 'tvId1'", TextView.class);
    target.tvCurrTime1 = Utils.findRequiredViewAsType(source, R.id.tv_curr_time1, "field 'tvCurrTime1'", TextView.class);
    target.tvDateYTime1 = Utils.findRequiredViewAsType(source, R.id.tv_date_y_time1, "field 'tvDateYTime1'", TextView.class);
    target.linStyle1 = Utils.findRequiredViewAsType(source, R.id.lin_style1, "field 'linStyle1'", LinearLayout.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.tvPsw2 = Utils.findRequiredViewAsType(source, R.id.tv_psw2, "field 'tvPsw2'", TextView.class);
    target.tvId2 = Utils.findRequiredViewAsType(source, R.id.tv_id2, "field 'tvId2'", TextView.class);
    target.linStyle2 = Utils.findRequiredViewAsType(source, R.id.lin_style2, "field 'linStyle2'", LinearLayout.class);
    target.tvName3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'tvName3'", TextView.class);
    target.tvPsw3 = Utils.findRequiredViewAsType(source, R.id.tv_psw3, "field 'tvPsw3'", TextView.class);
    target.tvId3 = Utils.findRequiredViewAsType(source, R.id.tv_id3, "field 'tvId3'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvDateYTime3 = Utils.findRequiredViewAsType(source, R.id.tv_date_y_time3, "field 'tvDateYTime3'", TextView.class);
    target.linStyle3 = Utils.findRequiredViewAsType(source, R.id.lin_style3, "field 'linStyle3'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.msg_share, "field 'msgShare' and method 'onClick'");
    target.msgShare = Utils.castView(view, R.id.msg_share, "field 'msgShare'", ImageView.class);
    msgShareClickView = view;
    // The message-share, WeChat-share and copy views all call the View-taking onClick with the
    // clicked view, so the activity has to tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_share, "field 'wxShare' and method 'onClick'");
    target.wxShare = Utils.castView(view, R.id.wx_share, "field 'wxShare'", ImageView.class);
    wxShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_copy, "field 'imgCopy' and method 'onClick'");
    target.imgCopy = Utils.castView(view, R.id.img_copy, "field 'imgCopy'", ImageView.class);
    copyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    // The delete button has its own handler, onDele, rather than the shared onClick.
    view = Utils.findRequiredView(source, R.id.btn_dele, "field 'btnDele' and method 'onDele'");
    target.btnDele = Utils.castView(view, R.id.btn_dele, "field 'btnDele'", Button.class);
    deleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDele();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv' and method 'onClick'");
    // Despite the TextView-like field name, this view is cast to ImageView, so the layout element
    // must be an ImageView.
    target.titleRightTv = Utils.castView(view, R.id.title_right_tv, "field 'titleRightTv'", ImageView.class);
    rightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // This view calls the no-argument onClick overload, which is separate from the View-taking
        // one used by the share and copy views.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    EditNumLockActivity target = this.target;
    // The field is read into a local and then nulled, so a repeated unbind fails here instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these nulls, any later use of these fields in the activity sees null rather than views
    // from the old layout.
    target.titleBackIv = null;
    target.titleTv = null;
    target.toolbar = null;
    target.tvName1 = null;
    target.tvPsw1 = null;
    target.tvId1 = null;
    target.tvCurrTime1 = null;
    target.tvDateYTime1 = null;
    target.linStyle1 = null;
    target.tvName2 = null;
    target.tvPsw2 = null;
    target.tvId2 = null;
    target.linStyle2 = null;
    target.tvName3 = null;
    target.tvPsw3 = null;
    target.tvId3 = null;
    target.tvType = null;
    target.tvDateYTime3 = null;
    target.linStyle3 = null;
    target.msgShare = null;
    target.wxShare = null;
    target.imgCopy = null;
    target.tvDescribe = null;
    target.btnDele = null;
    target.titleRightTv = null;

    // Each anonymous listener captures the final target, so it is removed to stop the views from
    // keeping the activity reachable.
    backClickView.setOnClickListener(null);
    backClickView = null;
    msgShareClickView.setOnClickListener(null);
    msgShareClickView = null;
    wxShareClickView.setOnClickListener(null);
    wxShareClickView = null;
    copyClickView.setOnClickListener(null);
    copyClickView = null;
    deleClickView.setOnClickListener(null);
    deleClickView = null;
    rightClickView.setOnClickListener(null);
    rightClickView = null;
  }
}
