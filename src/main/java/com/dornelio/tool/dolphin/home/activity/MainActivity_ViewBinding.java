/*
 * Connects MainActivity to its layout. It finds twenty views by id under the given root, stores
 * each in an activity field with the listed widget type, and attaches click listeners to two of
 * them: the fab calls onClick and the title_right_tv view calls onMineShow. unbind clears all
 * those fields and removes both listeners, and it works only once. The two clickable views are
 * also held here, so their listeners can be removed after the activity's fields are set to null.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null to mark the binding as cleared.
   */
  private MainActivity target;

  /**
   * These two views are kept only so unbind can detach their click listeners.
   */
  private View fabView;
  private View titleRightTvView;

  /**
   * Binds against the window's decor view, so the activity's layout must already be set.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of a different type, throws at bind time; tvNum, for example, must
    // be an ImageView in the layout.
    target.animProgress = Utils.findRequiredViewAsType(source, R.id.animProgress, "field 'animProgress'", ImageView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", ImageView.class);
    target.relRight = Utils.findRequiredViewAsType(source, R.id.rel_right, "field 'relRight'", RelativeLayout.class);
    target.linLess = Utils.findRequiredViewAsType(source, R.id.lin_less, "field 'linLess'", LinearLayout.class);
    target.recyMore = Utils.findRequiredViewAsType(source, R.id.recy_more, "field 'recyMore'", RecyclerView.class);
    target.relRoot = Utils.findRequiredViewAsType(source, R.id.rel_root, "field 'relRoot'", RelativeLayout.class);
    target.titleRightAdd = Utils.findRequiredViewAsType(source, R.id.title_right_add, "field 'titleRightAdd'", ImageView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.relSearchRoot = Utils.findRequiredViewAsType(source, R.id.rel_search_root, "field 'relSearchRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", ImageView.class);
    fabView = view;
    // The fab handler calls the no-argument onClick, so the clicked view is not passed on;
    // debouncing drops repeat taps in the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.relFab = Utils.findRequiredViewAsType(source, R.id.rel_fab, "field 'relFab'", RelativeLayout.class);
    target.relMagic = Utils.findRequiredViewAsType(source, R.id.rel_magic, "field 'relMagic'", RelativeLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    // title_back_iv is bound here only as a field; this class attaches no click handler to it.
    target.titleBackIv = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv' and method 'onMineShow'");
    target.titleRightTv = Utils.castView(view, R.id.title_right_tv, "field 'titleRightTv'", ImageView.class);
    titleRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMineShow();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind again throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animProgress = null;
    target.swipeLayout = null;
    target.tvNum = null;
    target.relRight = null;
    target.linLess = null;
    target.recyMore = null;
    target.relRoot = null;
    target.titleRightAdd = null;
    target.searchView = null;
    target.relSearchRoot = null;
    target.fab = null;
    target.relFab = null;
    target.relMagic = null;
    target.root = null;
    target.titleBackIv = null;
    target.titleTv = null;
    target.titleRightTv = null;
    target.toolbar = null;
    target.magicIndicator = null;
    target.mViewPager = null;

    // Uses the stored views, because target.fab and target.titleRightTv are already null at this
    // point.
    fabView.setOnClickListener(null);
    fabView = null;
    titleRightTvView.setOnClickListener(null);
    titleRightTvView = null;
  }
}
