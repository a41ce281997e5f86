package com.dornelio.tool.dolphin.wifi.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds recy, animProgress, swipeLayout and the back button's click. unbind clears them and may
 * run only once.
 */
public class WifiGalleryActivity_ViewBinding implements Unbinder {
  private WifiGalleryActivity target;

  private View titleBackView;

  public WifiGalleryActivity_ViewBinding(WifiGalleryActivity target) {
    // Uses the decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WifiGalleryActivity_ViewBinding(final WifiGalleryActivity target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has another type.
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.animProgress = Utils.findRequiredViewAsType(source, R.id.animProgress, "field 'animProgress'", ImageView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
    View view;
    // The back button is kept here only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onBack'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    WifiGalleryActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy = null;
    target.animProgress = null;
    target.swipeLayout = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
