/*
 * Home screen activity that loads the user's lock index and shows it in one of two ways, chosen by
 * the index's group flag: a grouped, searchable device list, or a swipeable pager with a title
 * strip. A pull-to-refresh runs once automatically after the first layout. While the manual has
 * not been loaded this session, the refresh fetches the manual first; getMauSuc caches it and then
 * asks for the index, and later refreshes ask for the index only. New index data goes through
 * setIndex into setDate, which builds each adapter once and reuses it, and onrefush pushes changes
 * to the pager, the indicator and the unread badge. Tapping a list row records selectPos and
 * lockType, which a getSuc overload later uses to store the fetched lock in AllDateInfo before
 * opening the lock function screen.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.adapter.DeviceAdapter;
import com.dornelio.tool.dolphin.adapter.ExamplePagerAdapter;
import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.base.bean.BasicLockInfo;
import com.dornelio.tool.dolphin.base.bean.BasicLockSimple;
import com.dornelio.tool.dolphin.base.bean.BoxLockInfo;
import com.dornelio.tool.dolphin.base.bean.BoxLockSimple;
import com.dornelio.tool.dolphin.base.bean.EleSimple;
import com.dornelio.tool.dolphin.base.bean.GroupId;
import com.dornelio.tool.dolphin.base.bean.LockDetails;
import com.dornelio.tool.dolphin.base.bean.LockSimple;
import com.dornelio.tool.dolphin.base.bean.PeepholeSimple;
import com.dornelio.tool.dolphin.base.bean.WifiBoxSimple;
import com.dornelio.tool.dolphin.base.bean.WifiLockSimple;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.EleDetailModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.LockDetailModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.EleIdEvent;
import com.dornelio.tool.dolphin.blueLock.lock.model.UpDateModel;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.AddLockSucEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.fragment.LockDetailFragment;
import com.dornelio.tool.dolphin.home.model.IndexModel;
import com.dornelio.tool.dolphin.home.model.ManualModel;
import com.dornelio.tool.dolphin.home.presenter.MainPresenter;
import com.dornelio.tool.dolphin.home.upBean.UpManualEvent;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.mqtt.TenantNotify;
import com.dornelio.tool.dolphin.peephole.activity.PeepholeRemoteOpenActivity;
import com.dornelio.tool.dolphin.peephole.model.DeviceInfoBean;
import com.dornelio.tool.dolphin.peephole.model.PeepholeDetailModel;
import com.dornelio.tool.dolphin.provider.ProviderHelper;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.ConfigInfo;
import com.dornelio.tool.dolphin.util.StatusBarUtil;
import com.dornelio.tool.dolphin.view.ScaleTransitionPagerTitleView;
import com.dornelio.tool.dolphin.view.SimpleComponent;
import com.dornelio.tool.dolphin.view.UpgradeDialog;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxDetail;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxEvent;
import com.dornelio.tool.dolphin.wifi.model.WifiLockDetail;
import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MainActivity extends XSwipeBackActivity<MainPresenter> {

    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_right_add)
    ImageView titleRightAdd;
    @BindView(R.id.title_right_tv)
    ImageView titleRightTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_pager)
    ViewPager2 mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    @BindView(R.id.animProgress)
    ImageView animProgress;
    @BindView(R.id.fab)
    ImageView fab;
    @BindView(R.id.rel_fab)
    RelativeLayout relFab;
    @BindView(R.id.rel_right)
    RelativeLayout relRight;
    @BindView(R.id.rel_search_root)
    RelativeLayout relSearchRoot;
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.lin_less)
    LinearLayout linLess;
    @BindView(R.id.recy_more)
    RecyclerView recyMore;
    @BindView(R.id.rel_magic)
    RelativeLayout relMagic;
    @BindView(R.id.rel_root)
    RelativeLayout relRoot;
    RelativeLayout rel_root;
    @BindView(R.id.tv_num)
    ImageView tvNum;
    /**
     * Page data handed to ExamplePagerAdapter and also read by the indicator's adapter, which
     * counts its entries and, when there is more than one, titles the last entry as the add-lock
     * page.
     */
    private List<LockDetails> mDataList = new ArrayList<>();
    private ExamplePagerAdapter mExamplePagerAdapter = null;
    /**
     * Current index model; it starts empty and is replaced on every setIndex call, including the
     * one onResume makes with the model cached in AllDateInfo.
     */
    IndexModel indexModel = new IndexModel();
    /**
     * Position in the ungrouped lock list of the last lock whose upgrade flag is 2, or -1 when
     * none matched; the Update button in showUpDialog reads it, so it must still match the list
     * the dialog was built from.
     */
    int importPosition = -1;

    /**
     * Upgrade dialog text. initUpDialog rebuilds it and checkSuc extends it with version notes, so
     * checkSuc must follow the initUpDialog run that picked the lock.
     */
    StringBuffer lockUp = new StringBuffer();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Log.e("mainaActivity","initData");
        // The home screen opens after every login: join the user's notice and logout topics.
        TenantNotify.getIntance(context).subscribeMqtt();
        startAni(animProgress);
        initManual();

        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black_alpha_90), 0);
        //设置状态栏深色模式
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        AllDateInfo.getInstance().init();
        titleTv.setText(getString(R.string.smart_lock));
        titleRightAdd.setVisibility(View.GONE);
        titleRightTv.setVisibility(View.VISIBLE);
        titleRightTv.setImageResource(R.drawable.ic_main_mine);
        titleBackIv.setVisibility(View.GONE);

        // Pull-down refresh only; load-more is disabled.
        swipeLayout.setEnableLoadmore(false);
        // Each refresh first resets the search box. While ConfigInfo says the manual is not
        // loaded, it requests the manual, sending the cached manual's version or "1" when none is
        // held, and getMauSuc then requests the index. Once the manual is loaded, a refresh
        // fetches only the index.
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                searchView.setQuery("", false);
                searchView.setIconified(true);
                if(!ConfigInfo.init().isInitManual()){
                    String version="1";
                    if(ConfigInfo.init().getManualModel()!=null)
                         version = ConfigInfo.init().getManualModel().getManual().getVersion();
                    getP().getManual(new UpManualEvent(version));
                }else{
                    getP().getIndex();
                }

            }
        });
        showDialog();
        searchView.setSubmitButtonEnabled(false);
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setIconifiedByDefault(true);
        searchView.clearFocus();
        // Searching happens only on submit, replacing the grouped rows with AllDateInfo's name
        // matches; clearing the text restores the full group list through initMoreView. The box
        // sits in relSearchRoot, which setDate shows only in group mode, where initMoreView has
        // already built the adapter.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                dates.clear();
                dates.addAll(AllDateInfo.getInstance().getLockFromName(s));
                adapter.notifyDataSetChanged();

                // Returning false leaves SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (s.length() == 0) {
                    Log.e("searchView", "数据变化:" + s.length());
                    initMoreView();
                }

                return false;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return false;
            }
        });
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("searchView", "setOnClickListener");
                // A tap anywhere on the collapsed view expands it, not only a tap on the icon.
                searchView.setIconified(false);

            }
        });

        // Starts the first automatic refresh after the first layout pass, once the refresh layout
        // has been measured.
        swipeLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        swipeLayout.autoRefresh();
                        //移除监听器，只刷新一次
                        swipeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });



    }

    /**
     * Restores the manual that getMauSuc saved as JSON under "manual_version", so the first
     * refresh can send its version; with nothing saved, ConfigInfo is left unchanged.
     */
    private void initManual() {

        String s = SharedPref.getInstance(context).getString("manual_version", "");
        if(!s.isEmpty()){
            Gson gson = new Gson();
            ManualModel manualModel = gson.fromJson(s, ManualModel.class);
            ConfigInfo.init().setManualModel(manualModel);
        }

    }


    /**
     * Marks the manual as loaded for this session so later refreshes skip it. It saves and
     * installs the response only when that response carries a manual, and it requests the index in
     * either case.
     */
    public void getMauSuc(ManualModel m){
        ConfigInfo.init().setInitManual(true);
        if(m.getManual()!=null){
            Gson gson = new Gson();
            String s = gson.toJson(m);
            SharedPref.getInstance(context).putString("manual_version",s);
            ConfigInfo.init().setManualModel(m);

        }
        getP().getIndex();
    }

    /**
     * When an intent reaches this existing instance, the index is fetched again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("mainaActivity","onNewIntent");
        getP().getIndex();
    }

    @Override
    public MainPresenter newP() {
        return new MainPresenter();
    }

    CommonNavigator commonNavigator7;

    /**
     * Builds the pager's title strip; titles are created on demand from mDataList. Example: with
     * three entries the titles are the first two device names followed by the add-lock label; with
     * a single entry the lone title is the lock-name label.
     */
    private void initMagicIndicator() {

        commonNavigator7 = new CommonNavigator(this);
        commonNavigator7.setScrollPivotX(0.65f);
        commonNavigator7.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {

                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                if(getCount()==1){
                    simplePagerTitleView.setText(getString(R.string.lock_name));
                }else{
                    if(index == getCount() - 1 ){
                        simplePagerTitleView.setText(getString(R.string.add_lock));
                    }else{
                        simplePagerTitleView.setText(mDataList.get(index).getDeviceName());
                    }

                }
                simplePagerTitleView.setNormalColor(Color.parseColor("#66ffffff"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A title tap only moves the pager; the page callback registered in
                        // setDate then moves the indicator.
                        mViewPager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // A fixed 16dp-wide, 2dp-tall line with 3dp rounded ends marks the selected title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 16));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#FFB400"));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator7);


    }

    /**
     * Opens this activity from the given context.
     */
    public static void lunch(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @OnClick(R.id.title_right_tv)
    public void onMineShow() {
        startActivity(new Intent(MainActivity.this, MineActivity.class));
    }


    /**
     * Each of the three Bluetooth callbacks finds the current page's fragment by the tag
     * ExamplePagerAdapter builds from the pager id and current item, casts it and forwards the
     * call. They depend on the pager adapter, which setDate creates only in the ungrouped layout.
     */
    @Override
    public void getDk(LockIdEvent id) {

        ((LockDetailFragment) getSupportFragmentManager().findFragmentByTag(
                mExamplePagerAdapter.makeFragmentName(mViewPager.getId(), mViewPager.getCurrentItem())))
                .getDk(id);
    }

    @Override
    public void onCharacteristic(BlueCmdHelper help) {
        ((LockDetailFragment) getSupportFragmentManager().findFragmentByTag(
                mExamplePagerAdapter.makeFragmentName(mViewPager.getId(), mViewPager.getCurrentItem())))
                .onCharacteristic(help);
    }

    @Override
    public void onNotifySuccess() {
        ((LockDetailFragment) getSupportFragmentManager().findFragmentByTag(
                mExamplePagerAdapter.makeFragmentName(mViewPager.getId(), mViewPager.getCurrentItem())))
                .onNotifySuccess();
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return swipeLayout;
    }

    /**
     * Clears the search, then picks a layout from the group flag. A value of 1 shows the
     * searchable list and the add button; any other value shows the pager with its indicator. The
     * pager adapter, indicator and page callback are created only on the first ungrouped call and
     * reused afterwards, and onrefush then refreshes them with the new data.
     */
    public void setDate() {
        searchView.setQuery("", false);
        searchView.clearFocus();
        if (indexModel != null && indexModel.getIndexInfo().getIsGroup() == 1) {
            //列表显示
            recyMore.setVisibility(View.VISIBLE);
            linLess.setVisibility(View.GONE);
            relSearchRoot.setVisibility(View.VISIBLE);
            relFab.setVisibility(View.VISIBLE);
            initMoreView();

        } else {
            recyMore.setVisibility(View.GONE);
            linLess.setVisibility(View.VISIBLE);
            relSearchRoot.setVisibility(View.GONE);
            relFab.setVisibility(View.GONE);
            if (mExamplePagerAdapter == null) {
                mExamplePagerAdapter = new ExamplePagerAdapter(this, mDataList);
                mExamplePagerAdapter.isAdd();
                mViewPager.setAdapter(mExamplePagerAdapter);
                initMagicIndicator();
                // Keeps up to five pages on each side of the current one alive instead of
                // recreating them on swipe.
                mViewPager.setOffscreenPageLimit(5);
                mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        if (magicIndicator != null)
                            magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Records the shown page as the selected card in AllDateInfo, then syncs
                        // the indicator.
                        AllDateInfo.getInstance().setSelectCard(position);
                        if (magicIndicator != null)
                            magicIndicator.onPageSelected(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        if (magicIndicator != null)
                            magicIndicator.onPageScrollStateChanged(state);
                    }
                });

            }

            // The guide tour starts only when the ungrouped list has a lock and the stored
            // "inFirst" flag is still true. The flag is cleared at once, so later refreshes cannot
            // start the tour again; the tour begins after a one-second delay.
            if (indexModel.getIndexInfo().getWithoutGroup().getLockList().size() > 0 && SharedPref.getInstance(context).getBoolean("inFirst", true)) {
                SharedPref.getInstance(context).putBoolean("inFirst", false);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //execute the task
                        showGuideView();
                    }
                }, 1000);
            }

        }
        onrefush();

    }

    /**
     * Runs only in the ungrouped layout. It rescans the lock list for upgrade flag 2, collecting
     * names and the last match's position. Several matches show a notice listing them; a single
     * match asks the presenter for that lock's update info, and checkSuc shows the dialog.
     * Example: flags 2, 0, 2 on locks A, B, C give count 2, importPosition 2 and the message
     * "A,C," followed by the upgrade text. With no match, no dialog appears.
     */
    public void initUpDialog() {
        if (indexModel!=null) {
            if (indexModel.getIndexInfo().getIsGroup() != 1) {
                importPosition = -1;
                // Empties the shared buffer so that names from an earlier scan are not repeated.
                lockUp.delete(0, lockUp.length());
                int count = 0;
                for (int i = 0; i < indexModel.getIndexInfo().getWithoutGroup().getLockList().size(); i++) {
                    if (indexModel.getIndexInfo().getWithoutGroup().getLockList().get(i).getLockInfo().getIsUpgrade() == 2) {
                        count++;
                        importPosition = i;
                        lockUp.append(indexModel.getIndexInfo().getWithoutGroup().getLockList().get(i).getLockInfo().getLockName() + ",");
                    }
                }
                lockUp.append(getString(R.string.Need_to_upgrade) + "\n");
                Log.e("MainActivity", "count=" + count);
                if (count > 1) {
                    showUpDialog(lockUp.toString(), null);
                } else if (count == 1) {
                    showLoading();
                    getP().checkUpDate(new LockIdEvent(indexModel.getIndexInfo().getWithoutGroup().getLockList().get(importPosition).getLockInfo().getLockId()));
                }
            }
        }
    }

    /**
     * Finishes the single-lock case: it appends the version notes to the text initUpDialog built
     * and passes the model, which makes the second button an Update button.
     */
    public void checkSuc(UpDateModel model) {
        disloading();
        lockUp.append(model.getUpInfo().getVersionContent());
        showUpDialog(lockUp.toString(), model);
    }

    /**
     * With no model, both buttons only dismiss. With a model, the second button opens the upgrade
     * screen for the lock at importPosition, passing its id, current version and the model.
     * Touches outside the dialog do not close it.
     */
    private void showUpDialog(String msg, UpDateModel model) {
        Log.e("log", "initUpDialog");
        UpgradeDialog dialog = new UpgradeDialog.Builder(context)
                .setTitle(getString(R.string.tip_lock_upgrade))
                .setMessage(msg)
                .setPositiveButton(getString(R.string.skip), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton(getString(model == null ? R.string.ok : R.string.Update), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (model == null) {
                            dialog.dismiss();
                        } else {
                            LoginContext.getInstance().gotoLockUpgradeActivity(context, indexModel.getIndexInfo().getWithoutGroup().getLockList().get(importPosition).getLockInfo().getLockId(), indexModel.getIndexInfo().getWithoutGroup().getLockList().get(importPosition).getLockInfo().getLockVersion(), model);
                        }
                    }
                }).create();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * First step of a chained tour that highlights the title strip; dismissing it opens
     * showGuideView2, which may in turn open showGuideView3.
     */
    public void showGuideView() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(magicIndicator)
                .setAlpha(200);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onDismiss() {
                showGuideView2();
            }

            @Override
            public void onShown() {
            }
        });
        String s = getString(R.string.tip_gudie_left_right);
        Log.e("语言长度", "" + s.length());
        SimpleComponent ex = new SimpleComponent(s);
        ex.setAction(4);
        ex.setFitPosition(32);
        builder.addComponent(ex);
        Guide guide = builder.createGuide();
        guide.show(this);

    }

    /**
     * Highlights the view given to setViewMore, so that setter must have run before this step. On
     * dismiss, the tour stops if the first ungrouped lock has type 5 or 6 and otherwise continues
     * to showGuideView3.
     */
    public void showGuideView2() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(viewMore)
                .setAlpha(200);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onDismiss() {
                if (indexModel.getIndexInfo().getWithoutGroup().getLockList().get(0).getLockType() == 5 || indexModel.getIndexInfo().getWithoutGroup().getLockList().get(0).getLockType() == 6)
                    return;
                showGuideView3();
            }

            @Override
            public void onShown() {
            }
        });
        SimpleComponent ex = new SimpleComponent(getString(R.string.tip_guide_details));
        ex.setAction(4);
        ex.setFitPosition(48);
        builder.addComponent(ex);
        Guide guide = builder.createGuide();
        guide.show(this);

    }

    /**
     * Final step, highlighting the view given to setViewOpen; dismissing it ends the tour.
     */
    public void showGuideView3() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(viewOpen)
                .setAlpha(200);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onDismiss() {

            }

            @Override
            public void onShown() {
            }
        });
        SimpleComponent ex = new SimpleComponent(getString(R.string.tip_open_now));
        ex.setAction(2);
        ex.setFitPosition(32);
        ex.setYOffset(-10);
        builder.addComponent(ex);
        Guide guide = builder.createGuide();
        guide.show(this);

    }

    /**
     * Targets for the second and third guide steps, supplied through the setters below and null
     * until then.
     */
    View viewMore;
    View viewOpen;

    public void setViewMore(View viewMore) {
        this.viewMore = viewMore;
    }

    public void setViewOpen(View viewOpen) {
        this.viewOpen = viewOpen;
    }

    /**
     * Refills the shared dates list with the full grouped list and builds the list adapter on
     * first use; later calls only notify it. A row click dispatches on the row's lock type and
     * casts it to the matching simple class. Types 5 and 6 open the function screen straight from
     * the row, types 1, 2, 3, 8, 9 and 10 first request details and finish in a getSuc overload,
     * and any other type opens the group screen at that position.
     */
    private void initMoreView() {
        dates.clear();
        dates.addAll(indexModel.getIndexInfo().getWithGroup().getGroupLockList());
        if (adapter == null) {
            adapter = new DeviceAdapter(dates);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyMore.setLayoutManager(manager);
            recyMore.setAdapter(adapter);
            adapter.setEmptyView(R.layout.nodate_device, recyMore);
            ((TextView) adapter.getEmptyView().findViewById(R.id.tv_nodate)).setText(getString(R.string.no_device));
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The getSuc overloads later store the fetched detail with the lockType
                    // recorded in the branches below.
                    selectPos = position;
                    if (dates.get(selectPos).getLockType() == 3) {
                        EleSimple detailBeans = (EleSimple) dates.get(selectPos);
                        lockType = detailBeans.getLockType();
                        getP().getEleDetail(new EleIdEvent(detailBeans.getEleId()));
                    } else if (dates.get(selectPos).getLockType() == 5) {
                        // Types 5 and 6 need no request: the row is wrapped in its info class,
                        // stored as the current lock and opened directly.
                        AllDateInfo.getInstance().setCurrLockDetail(new BasicLockInfo((BasicLockSimple) dates.get(selectPos)), 5);
                        LoginContext.getInstance().gotoLockFunctionActivity(context
                                , new LockDetails(new BasicLockInfo((BasicLockSimple) dates.get(selectPos))));
                    } else if (dates.get(selectPos).getLockType() == 6) {
                        AllDateInfo.getInstance().setCurrLockDetail(new BoxLockInfo((BoxLockSimple) dates.get(selectPos)), 6);
                        LoginContext.getInstance().gotoLockFunctionActivity(context
                                , new LockDetails(new BoxLockInfo((BoxLockSimple) dates.get(selectPos))));
                    } else if (dates.get(selectPos).getLockType() == 8) {
                        WifiBoxSimple detailBeans = (WifiBoxSimple) dates.get(selectPos);
                        lockType = detailBeans.getLockType();
                        getP().getWifiDetail(new WifiBoxEvent(detailBeans.getDeviceId()));
                    } else if (dates.get(selectPos).getLockType() == 9) {
                        WifiLockSimple detailBeans = (WifiLockSimple) dates.get(selectPos);
                        lockType = detailBeans.getLockType();
                        getP().getWifiLockDetail(new WifiBoxEvent(detailBeans.getDeviceId()));
                    } else if (dates.get(selectPos).getLockType() == 1 || dates.get(selectPos).getLockType() == 2) {
                        LockSimple detail = (LockSimple) dates.get(selectPos);
                        lockType = detail.getLockType();
                        getP().getLockDetail(new LockIdEvent(detail.getLockId()));
                    } else if (dates.get(selectPos).getLockType() == 10) {
                        PeepholeSimple detail = (PeepholeSimple) dates.get(selectPos);
                        lockType = detail.getLockType();
                        //猫眼锁
                        WifiBoxEvent event = new WifiBoxEvent(detail.getDeviceId());
                        // The peephole request carries the device type as well as the device id.
                        event.device_type = detail.getDeviceType();
                        getP().getPeepholeLockDetail(event);
                    } else {
                        LoginContext.getInstance().gotoLockGroupActivity(context, selectPos, 1);
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();

        }


    }

    /**
     * List adapter, created by initMoreView on first use and null while only the pager layout has
     * been shown.
     */
    DeviceAdapter adapter;
    /**
     * Notifies whichever of the pager adapter and indicator exist, then shows the unread marker
     * only when the index's unread flag is the string "1".
     */
    private void onrefush() {
        if (mExamplePagerAdapter != null) {
            mExamplePagerAdapter.isAdd();
            mExamplePagerAdapter.notifyDataSetChanged();
        }

        if(commonNavigator7!=null)
        commonNavigator7.notifyDataSetChanged();
        if (indexModel.getIndexInfo() != null) {
            if ("1".equals(indexModel.getIndexInfo().getIsUnread())) {
                tvNum.setVisibility(View.VISIBLE);
            } else {
                tvNum.setVisibility(View.GONE);
            }
        }
    }



    /**
     * Each return to the screen redraws from AllDateInfo's cached model through setIndex, without
     * a network request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        int ori = getResources().getConfiguration().orientation; //获取屏幕方向
        if (ori == 2) {
            Log.e("mainaActivity", "横屏");
        } else if (ori == 1) {
            Log.e("mainaActivity", "竖屏");
        }
        Log.e("mainaActivity","onResume");
        setIndex(AllDateInfo.getInstance().getModel());
    }

    /**
     * Common entry point for new index data: it stops the loading and refresh indicators, replaces
     * indexModel and rebuilds the visible layout.
     */
    public void setIndex(IndexModel model) {
        disloading();
        if(swipeLayout!=null){
            swipeLayout.finishRefresh();
        }
        indexModel = model;
        setDate();

    }

    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    long exitTime;

    /**
     * Exiting takes two back presses within 2000 ms; any later press shows the hint again and
     * restarts the window, while a press inside the window resets selectPos and closes all
     * activities. Example: presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s only show
     * the hint twice. The back key is always consumed, and other keys return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), getString(R.string.tip_exit), Toast.LENGTH_SHORT).show();
                Constants.myLog("手动退出");
                exitTime = System.currentTimeMillis();
            } else {
                selectPos = 0;
                removeALLActivity();
            }
            return true;
        }
        return false;
    }

    /**
     * The add button opens the connection-type screen.
     */
    @OnClick(R.id.rel_fab)
    public void onClick() {
        LoginContext.getInstance().gotoConnectType(context);
    }

    /**
     * Count of successful adds, starting at 1.
     */
    int addCount = 1;

    public String lockId = "";
    String lockName = "";

    /**
     * Registers a Bluetooth lock under the current lockId, with a name made of a fixed prefix plus
     * three random characters and fixed values for the remaining fields; each call makes a new
     * name.
     */
    public void getDate() {
        lockName = "测试锁" + getRandomString2(3);
        getP().addBtLockSuc(new AddLockSucEvent(lockId, lockName, "110", "1111", "99", 15));

    }

    /**
     * Success and failure both reopen the connection flow; only success advances addCount.
     */
    public void addSuc() {
        addCount++;
        onClick();
    }

    public void addFail() {
        onClick();
    }


    /**
     * Each character is one of three kinds, picked with equal chance. Rounding 65 plus up to 25
     * gives codes 65 to 90, an uppercase letter; the same with 97 gives 97 to 122, a lowercase
     * letter; the third kind is a digit from 0 to 9. A length of 3 can give, say, "aZ7", and a
     * length of 0 or less returns an empty string.
     */
    public static String getRandomString2(int length) {
        String val = "";
        Random random = new Random();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int num = random.nextInt(3);
            switch (num) {
                case 0:
                    long result1 = Math.round(Math.random() * 25 + 65);
                    stringBuffer.append(String.valueOf((char) result1));
                    break;
                case 1:
                    long result2 = Math.round(Math.random() * 25 + 97);
                    stringBuffer.append(String.valueOf((char) result2));
                    break;
                case 2:
                    stringBuffer.append(String.valueOf(new Random().nextInt(10)));
                    break;
            }
        }
        val = stringBuffer.toString();
        return val;
    }


    /**
     * Index of the last tapped list row; it is reset to 0 on exit.
     */
    int selectPos = 0;
    /**
     * Rows of the grouped list, shared by DeviceAdapter and the search. Rows hold mixed lock
     * kinds, and each row's getLockType decides how it is cast on click.
     */
    List<GroupId> dates = new ArrayList<>();

    /**
     * Type of the last tapped row that needed a detail request; it is set only in those branches.
     */
    int lockType = 0;

    /**
     * The ordinary, electronic, Wi-Fi box and Wi-Fi lock overloads each finish a list request the
     * same way. Each stores the detail as the current lock with the remembered lockType, clears
     * focus and the loading state, and opens the function screen.
     */
    public void getSuc(LockDetailModel model) {
        AllDateInfo.getInstance().setCurrLockDetail(model.getLockInfo(), lockType);
        swipeLayout.clearFocus();
        disloading();
        LoginContext.getInstance().gotoLockFunctionActivity(context, new LockDetails(model.getLockInfo()));
    }

    public void getSuc(EleDetailModel model) {
        AllDateInfo.getInstance().setCurrLockDetail(model.getEleInfo(), lockType);
        swipeLayout.clearFocus();
        disloading();
        LoginContext.getInstance().gotoLockFunctionActivity(context, new LockDetails(model.getEleInfo()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("mainaActivity","onDestroy");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("mainaActivity","onStop");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("mainaActivity","onPause");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 10040 and RESULT_OK triggers a refresh.
        if (requestCode == 10040 && resultCode == RESULT_OK) {
            swipeLayout.autoRefresh();
        }
    }

    @Override
    public void tvAddSatute(int id) {

    }

    /**
     * Follows a pending jump held by ProviderHelper. A value of 0 means there is none, and 6 opens
     * the favourite-lock screen for the stored lock's id. Any other value stores that lock as
     * current and opens its function screen.
     */
    public void jump() {
        if (ProviderHelper.getInstance().getCurJumpToAcitivty() != 0) {
            if (ProviderHelper.getInstance().getCurJumpToAcitivty() == 6)
                LoginContext.getInstance().gotoFavouriteLock(context, ProviderHelper.getInstance().getJumpLock().getLockId());
            else {
                AllDateInfo.getInstance().setCurrLockDetail(ProviderHelper.getInstance().getJumpLock());
                LoginContext.getInstance().gotoLockFunctionActivity(context, ProviderHelper.getInstance().getJumpLock());
            }
        }

    }


    public void getSuc(WifiBoxDetail model) {
        AllDateInfo.getInstance().setCurrLockDetail(model.safeInfo, lockType);
        swipeLayout.clearFocus();
        disloading();
        LoginContext.getInstance().gotoLockFunctionActivity(context, new LockDetails(model.safeInfo));
    }

    public void getSuc(WifiLockDetail model) {
        AllDateInfo.getInstance().setCurrLockDetail(model.wifiLockInfo, lockType);
        swipeLayout.clearFocus();
        disloading();
        LoginContext.getInstance().gotoLockFunctionActivity(context, new LockDetails(model.wifiLockInfo));
    }

    /**
     * Opens the function screen from the peephole detail, without calling setCurrLockDetail as the
     * other overloads do.
     */
    public void getSuc(PeepholeDetailModel model) {
        swipeLayout.clearFocus();
        disloading();
        LoginContext.getInstance().gotoLockFunctionActivity(context, new LockDetails(model.getDetail()));
    }

    /**
     * The dialog is built on the activity held by MainApplication.activityRef rather than on this
     * one. Confirming dismisses it and opens PeepholeRemoteOpenActivity for the bean's device id
     * and type.
     */
    public void hasRemote(DeviceInfoBean mInfo) {
        UpgradeDialog dialog = new UpgradeDialog.Builder(MainApplication.activityRef.get())
                .setTitle("远程开门")
                .setMessage("你有一个远程开门请求,点击立即处理")
                .setPositiveButton("取消", (dialog1, which) -> {
                    dialog1.dismiss();
                }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PeepholeRemoteOpenActivity.lunchDeviceType(context, mInfo.getDevice_id(), mInfo.getDevice_type());
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
