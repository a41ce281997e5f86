/*
 * Finds the views of FavouriteLockActivity by id and puts them into its fields. It wires the
 * submit button, back icon and help icon to onSubmit, onClick and onShowTip, and unbind undoes all
 * of it.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

public class FavouriteLockActivity_ViewBinding implements Unbinder {
  private FavouriteLockActivity target;

  private View btnNextView;

  private View titleBackIvView;

  private View titleRightTvImgView;

  public FavouriteLockActivity_ViewBinding(FavouriteLockActivity target) {
    // Uses the activity's window decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public FavouriteLockActivity_ViewBinding(final FavouriteLockActivity target, View source) {
    this.target = target;

    View view;
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.btnBefore = Utils.findRequiredViewAsType(source, R.id.btn_before, "field 'btnBefore'", Button.class);
    // btn_next is both stored in a field and wired to onSubmit, so its view is kept in btnNextView
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onSubmit'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // The debouncing listener drops taps that come too fast after one another, so one double tap
    // does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    target.linItem = Utils.findRequiredViewAsType(source, R.id.lin_item, "field 'linItem'", LinearLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    // The back icon only gets a click listener and no field, but the view is still kept so its
    // listener can be removed.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    titleBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The lookup throws if the layout has no help icon view with this id.
    view = Utils.findRequiredView(source, R.id.title_right_tv_img, "method 'onShowTip'");
    titleRightTvImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowTip();
      }
    });
  }

  @Override
  public void unbind() {
    FavouriteLockActivity target = this.target;
    // A second unbind throws, because target was set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy = null;
    target.btnBefore = null;
    target.btnNext = null;
    target.linItem = null;
    target.root = null;

    // Each click listener is removed so none of the views keeps a reference to the activity.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;
    titleRightTvImgView.setOnClickListener(null);
    titleRightTvImgView = null;
  }
}
