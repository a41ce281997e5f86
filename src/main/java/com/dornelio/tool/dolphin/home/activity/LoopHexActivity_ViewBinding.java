/*
 * Connects LoopHexActivity to its layout. The constructor finds each day's text view, checkbox and
 * row by id, stores them in the activity's fields, and attaches click listeners that send row taps
 * to onClick, the back icon to onBack and the submit button to onSubmit. unbind reverses this: it
 * clears the activity fields and removes the listeners, and it may run only once per binding. The
 * views that carry listeners are also kept in this object's own fields, so unbind can still reach
 * them after the activity's fields are cleared.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

public class LoopHexActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null, which marks the binding as cleared.
   */
  private LoopHexActivity target;

  /**
   * Clickable views kept so unbind can remove their listeners; the back icon and submit button
   * have no activity field, so these are the only references to them.
   */
  private View itemMondayView;
  private View itemTuesdayView;
  private View itemWednesdayView;
  private View itemThursdayView;
  private View itemFridayView;
  private View itemSaturdayView;
  private View itemSundayView;
  private View titleBackView;
  private View submitView;

  /**
   * Uses the window's decor view as the lookup root, so every bound id must already be in the
   * activity's content view when this runs.
   */
  public LoopHexActivity_ViewBinding(LoopHexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception naming the field or method if its id is missing, and the cast
   * throws if the view has another type, so a layout change that drops or retypes a view fails
   * here at bind time rather than later.
   */
  public LoopHexActivity_ViewBinding(final LoopHexActivity target, View source) {
    this.target = target;

    View view;
    target.tvMonday = Utils.findRequiredViewAsType(source, R.id.tv_monday, "field 'tvMonday'", TextView.class);
    target.cbMonday = Utils.findRequiredViewAsType(source, R.id.cb_monday, "field 'cbMonday'", AppCompatCheckBox.class);
    // The row is found once, cast for the field and reused for the listener, so the field and the
    // listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.item_monday, "field 'itemMonday' and method 'onClick'");
    target.itemMonday = Utils.castView(view, R.id.item_monday, "field 'itemMonday'", RelativeLayout.class);
    itemMondayView = view;
    // All seven day rows share the activity's onClick, which tells them apart by view id; the
    // debouncing listener drops repeat clicks that arrive in the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTuesday = Utils.findRequiredViewAsType(source, R.id.tv_tuesday, "field 'tvTuesday'", TextView.class);
    target.cbTuesday = Utils.findRequiredViewAsType(source, R.id.cb_tuesday, "field 'cbTuesday'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.item_tuesday, "field 'itemTuesday' and method 'onClick'");
    target.itemTuesday = Utils.castView(view, R.id.item_tuesday, "field 'itemTuesday'", RelativeLayout.class);
    itemTuesdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvWednesday = Utils.findRequiredViewAsType(source, R.id.tv_wednesday, "field 'tvWednesday'", TextView.class);
    target.cbWednesday = Utils.findRequiredViewAsType(source, R.id.cb_wednesday, "field 'cbWednesday'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.item_wednesday, "field 'itemWednesday' and method 'onClick'");
    target.itemWednesday = Utils.castView(view, R.id.item_wednesday, "field 'itemWednesday'", RelativeLayout.class);
    itemWednesdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvThursday = Utils.findRequiredViewAsType(source, R.id.tv_thursday, "field 'tvThursday'", TextView.class);
    target.cbThursday = Utils.findRequiredViewAsType(source, R.id.cb_thursday, "field 'cbThursday'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.item_thursday, "field 'itemThursday' and method 'onClick'");
    target.itemThursday = Utils.castView(view, R.id.item_thursday, "field 'itemThursday'", RelativeLayout.class);
    itemThursdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvFriday = Utils.findRequiredViewAsType(source, R.id.tv_friday, "field 'tvFriday'", TextView.class);
    target.cbFriday = Utils.findRequiredViewAsType(source, R.id.cb_friday, "field 'cbFriday'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.item_friday, "field 'itemFriday' and method 'onClick'");
    target.itemFriday = Utils.castView(view, R.id.item_friday, "field 'itemFriday'", RelativeLayout.class);
    itemFridayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSaturday = Utils.findRequiredViewAsType(source, R.id.tv_saturday, "field 'tvSaturday'", TextView.class);
    target.cbSaturday = Utils.findRequiredViewAsType(source, R.id.cb_saturday, "field 'cbSaturday'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.item_saturday, "field 'itemSaturday' and method 'onClick'");
    target.itemSaturday = Utils.castView(view, R.id.item_saturday, "field 'itemSaturday'", RelativeLayout.class);
    itemSaturdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSunday = Utils.findRequiredViewAsType(source, R.id.tv_sunday, "field 'tvSunday'", TextView.class);
    target.cbSunday = Utils.findRequiredViewAsType(source, R.id.cb_sunday, "field 'cbSunday'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.item_sunday, "field 'itemSunday' and method 'onClick'");
    target.itemSunday = Utils.castView(view, R.id.item_sunday, "field 'itemSunday'", RelativeLayout.class);
    itemSundayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back icon and submit button are bound only for their click handlers and are not stored
    // in the activity.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onBack'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onSubmit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    LoopHexActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields means it holds no views after unbinding.
    target.tvMonday = null;
    target.cbMonday = null;
    target.itemMonday = null;
    target.tvTuesday = null;
    target.cbTuesday = null;
    target.itemTuesday = null;
    target.tvWednesday = null;
    target.cbWednesday = null;
    target.itemWednesday = null;
    target.tvThursday = null;
    target.cbThursday = null;
    target.itemThursday = null;
    target.tvFriday = null;
    target.cbFriday = null;
    target.itemFriday = null;
    target.tvSaturday = null;
    target.cbSaturday = null;
    target.itemSaturday = null;
    target.tvSunday = null;
    target.cbSunday = null;
    target.itemSunday = null;

    // Listener removal uses this object's stored views, because the activity fields were cleared
    // just above; afterwards these views no longer call back into the activity.
    itemMondayView.setOnClickListener(null);
    itemMondayView = null;
    itemTuesdayView.setOnClickListener(null);
    itemTuesdayView = null;
    itemWednesdayView.setOnClickListener(null);
    itemWednesdayView = null;
    itemThursdayView.setOnClickListener(null);
    itemThursdayView = null;
    itemFridayView.setOnClickListener(null);
    itemFridayView = null;
    itemSaturdayView.setOnClickListener(null);
    itemSaturdayView = null;
    itemSundayView.setOnClickListener(null);
    itemSundayView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
