/*
 * Wires the views of MineActivity's layout into the activity's fields and routes their clicks to
 * its handler methods, then undoes both on unbind. The two-argument constructor does all the work.
 * It looks up each required view under the source root and casts it where a field needs it. It
 * then stores it on the target and, if the view is clickable, gives it a debouncing listener that
 * calls one target method. Clickable views are also kept in this class's own View fields so unbind
 * can detach their listeners. Unbind runs once per binding and clears the target's fields and all
 * thirteen listeners.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

public class MineActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private MineActivity target;

  /**
   * Holds the back icon so unbind can remove its listener; each View field below plays the same
   * role for one other clickable view.
   */
  private View view7f09035d;

  private View view7f090361;

  private View view7f0901af;

  private View view7f09019d;

  private View view7f0901a7;

  private View view7f09048e;

  private View view7f090192;

  private View view7f090077;

  private View view7f0901ad;

  private View view7f0901ab;

  private View view7f0901bb;

  private View view7f0901d2;

  private View view7f0901b8;

  /**
   * Uses the activity window's decor view as the search root, so it must run after the content
   * view is set; otherwise the required lookups fail.
   */
  public MineActivity_ViewBinding(MineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is missing under source, and the
    // description string names the field and method in that error; castView fails the same way if
    // the view is not the expected class.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'titleBackIv' and method 'onBack'");
    target.titleBackIv = Utils.castView(view, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    view7f09035d = view;
    // The anonymous listener captures target, which is why unbind removes it later;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on a posted
    // callback, so a quick double tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv' and method 'toNotify'");
    target.titleRightTv = Utils.castView(view, R.id.title_right_tv, "field 'titleRightTv'", ImageView.class);
    view7f090361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNotify();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", ImageView.class);
    target.tvMobileNum = Utils.findRequiredViewAsType(source, R.id.tv_mobile_num, "field 'tvMobileNum'", TextView.class);
    // The header row calls the no-argument onClick(), unlike the group and gateway rows further
    // down, which pass the clicked view.
    view = Utils.findRequiredView(source, R.id.lin_head, "field 'linHead' and method 'onClick'");
    target.linHead = Utils.castView(view, R.id.lin_head, "field 'linHead'", RelativeLayout.class);
    view7f0901af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_description, "field 'linDescription' and method 'onDescription'");
    target.linDescription = Utils.castView(view, R.id.lin_description, "field 'linDescription'", LinearLayout.class);
    view7f09019d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDescription();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_feed_back, "field 'linFeedBack' and method 'onFeedBack'");
    target.linFeedBack = Utils.castView(view, R.id.lin_feed_back, "field 'linFeedBack'", LinearLayout.class);
    view7f0901a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_share, "field 'wxShare' and method 'onShare'");
    target.wxShare = Utils.castView(view, R.id.wx_share, "field 'wxShare'", LinearLayout.class);
    view7f09048e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_about, "field 'linAbout' and method 'onAboutUs'");
    target.linAbout = Utils.castView(view, R.id.lin_about, "field 'linAbout'", LinearLayout.class);
    view7f090192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutUs();
      }
    });
    target.imgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgSex'", ImageView.class);
    target.titleRightNew = Utils.findRequiredViewAsType(source, R.id.title_right_new, "field 'titleRightNew'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", ImageView.class);
    target.relRight = Utils.findRequiredViewAsType(source, R.id.rel_right, "field 'relRight'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onExit'");
    target.btnExit = Utils.castView(view, R.id.btn_exit, "field 'btnExit'", Button.class);
    view7f090077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExit();
      }
    });
    target.linItem = Utils.findRequiredViewAsType(source, R.id.lin_item, "field 'linItem'", LinearLayout.class);
    // Group and gateway rows share onClick(View); the target receives p0, the clicked view, and
    // must tell the two apart by its id.
    view = Utils.findRequiredView(source, R.id.lin_group_manager, "field 'linGroupManager' and method 'onClick'");
    target.linGroupManager = Utils.castView(view, R.id.lin_group_manager, "field 'linGroupManager'", LinearLayout.class);
    view7f0901ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_gateway_manager, "field 'linGatewayManager' and method 'onClick'");
    target.linGatewayManager = Utils.castView(view, R.id.lin_gateway_manager, "field 'linGatewayManager'", LinearLayout.class);
    view7f0901ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgReceive = Utils.findRequiredViewAsType(source, R.id.img_receive, "field 'imgReceive'", ImageView.class);
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
    // These last three rows are bound only for clicks: no target field is set, so unbind clears
    // only their listeners.
    view = Utils.findRequiredView(source, R.id.lin_receiver_ele, "method 'onReceiver'");
    view7f0901bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReceiver();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_user_manual, "method 'onClickUserManual'");
    view7f0901d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserManual();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_one_key, "method 'onOneKey'");
    view7f0901b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOneKey();
      }
    });
  }

  /**
   * Clears everything the constructor set; calling it a second time throws because target is
   * already null.
   */
  @Override
  public void unbind() {
    MineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rest means the binding counts as cleared even if a later step
    // fails.
    this.target = null;

    // Drops the activity's reference to every bound view, in the same order they were bound.
    target.titleBackIv = null;
    target.titleTv = null;
    target.titleRightTv = null;
    target.toolbar = null;
    target.imgHead = null;
    target.tvNickname = null;
    target.tvMobile = null;
    target.tvMobileNum = null;
    target.linHead = null;
    target.linDescription = null;
    target.linFeedBack = null;
    target.wxShare = null;
    target.linAbout = null;
    target.imgSex = null;
    target.titleRightNew = null;
    target.tvNum = null;
    target.relRight = null;
    target.btnExit = null;
    target.linItem = null;
    target.linGroupManager = null;
    target.linGatewayManager = null;
    target.imgReceive = null;
    target.tvGroup = null;

    // Detaching each listener removes the view's path back to target through the anonymous class;
    // nulling the field then leaves this binding holding no views either.
    view7f09035d.setOnClickListener(null);
    view7f09035d = null;
    view7f090361.setOnClickListener(null);
    view7f090361 = null;
    view7f0901af.setOnClickListener(null);
    view7f0901af = null;
    view7f09019d.setOnClickListener(null);
    view7f09019d = null;
    view7f0901a7.setOnClickListener(null);
    view7f0901a7 = null;
    view7f09048e.setOnClickListener(null);
    view7f09048e = null;
    view7f090192.setOnClickListener(null);
    view7f090192 = null;
    view7f090077.setOnClickListener(null);
    view7f090077 = null;
    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
    view7f0901ab.setOnClickListener(null);
    view7f0901ab = null;
    view7f0901bb.setOnClickListener(null);
    view7f0901bb = null;
    view7f0901d2.setOnClickListener(null);
    view7f0901d2 = null;
    view7f0901b8.setOnClickListener(null);
    view7f0901b8 = null;
  }
}
