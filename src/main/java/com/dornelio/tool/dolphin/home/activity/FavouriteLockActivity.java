/*
 * Lets the user pick one favourite device from the index data in AllDateInfo and saves the choice.
 * lunch starts it for a result with request code FAVOURITEACTIVITY. initView fills dates from the
 * grouped or ungrouped list, preselects the entry whose id matches the lockId extra, and makes a
 * tapped item the only one selected. onSubmit sends the selected id to the presenter, and setSuc
 * sets RESULT_OK, tells the widget provider and leaves.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.adapter.DeviceSimpleAdapter;
import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.base.bean.EleSimple;
import com.dornelio.tool.dolphin.base.bean.LockSimple;
import com.dornelio.tool.dolphin.base.bean.LockType;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.presenter.FavouriteLockPresenter;
import com.dornelio.tool.dolphin.provider.MyAppWidgetProvider;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.ConfigInfo;
import com.dornelio.tool.dolphin.view.TipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FavouriteLockActivity extends XSwipeBackActivity<FavouriteLockPresenter> {

    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.btn_before)
    Button btnBefore;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.lin_item)
    LinearLayout linItem;
    @BindView(R.id.root)
    LinearLayout root;
    DeviceSimpleAdapter adapter;

    /**
     * Backs the adapter; it is cleared and refilled in place so the adapter keeps the same list.
     */
    List<LockType> dates = new ArrayList<>();

    /**
     * Position in dates of the selected entry, or -1 when nothing is selected; onSubmit reads it.
     */
    int select = -1;
    private String favoriteLockId = "";
    /**
     * Request code that DynamicShortcutLike.onActivityResult checks for.
     */
    public static int FAVOURITEACTIVITY = 10047;

    /**
     * The context must be an Activity, because the cast throws for any other context.
     */
    public static void lunch(Context context, String lockId) {
        ((Activity) context).startActivityForResult(new Intent(context, FavouriteLockActivity.class).putExtra("lockId", lockId), FAVOURITEACTIVITY);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        btnBefore.setVisibility(View.GONE);
        btnNext.setText(getString(R.string.setting));
        favoriteLockId = getIntent().getStringExtra("lockId");
        if (favoriteLockId == null)
            favoriteLockId = "";
        initView();
        // The help icon is shown only when manual data exists; onShowTip reads that data without a
        // null check.
        toolbar.setRightImgVisible((ConfigInfo.init().getManualModel()!=null));
    }

    private void initView() {
        dates.clear();
        // isGroup 0 takes the ungrouped type list; any other value takes the grouped list.
        if (AllDateInfo.getInstance().getModel().getIndexInfo().getIsGroup() == 0)
            dates.addAll(AllDateInfo.getInstance().getModel().getIndexInfo().getWithoutGroup().getLockTypeList());
        else
            dates.addAll(AllDateInfo.getInstance().getModel().getIndexInfo().getWithGroup().getLockListWithBE());
        // If the adapter already exists, the refilled list is only announced to it; the
        // preselection and listener below run only when the adapter is first built.
        if (adapter != null)
            adapter.notifyDataSetChanged();
        else {
            // Types 1 and 2 are read as LockSimple, type 3 as EleSimple, and other types are
            // cleared. Example: with id "L7" and entries [lock L3, device L7], select becomes 1;
            // if several entries match, the last one wins.
            if (!favoriteLockId.isEmpty()) {
                for (int i = 0; i < dates.size(); i++) {
                    if (dates.get(i).getLockType() == 1 || dates.get(i).getLockType() == 2) {
                        dates.get(i).setSelect(((LockSimple) dates.get(i)).getLockId().equals(favoriteLockId));
                    } else if (dates.get(i).getLockType() == 3) {
                        dates.get(i).setSelect(((EleSimple) dates.get(i)).getLockId().equals(favoriteLockId));
                    } else dates.get(i).setSelect(false);
                    if (dates.get(i).isSelect())
                        select = i;
                }
            }
            adapter = new DeviceSimpleAdapter(dates);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recy.setLayoutManager(manager);
            recy.setAdapter(adapter);
            // Shown with a no-favourite message when dates is empty.
            adapter.setEmptyView(R.layout.nodate_device, recy);
            ((TextView) adapter.getEmptyView().findViewById(R.id.tv_nodate)).setText(getString(R.string.tip_no_favorite_device));

            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                    // Every flag is cleared first, so the toggle below always sets true: tapping
                    // the selected item again keeps it selected and select becomes i.
                    for (int k = 0; k < dates.size(); k++) {
                        dates.get(k).setSelect(false);

                    }
                    dates.get(i).setSelect(!dates.get(i).isSelect());
                    if (dates.get(i).isSelect())
                        select = i;
                    else select = -1;
                    adapter.notifyDataSetChanged();
                }
            });
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_favourite;
    }

    @Override
    public FavouriteLockPresenter newP() {
        return new FavouriteLockPresenter();
    }

    @OnClick(R.id.title_back_iv)
    public void onClick() {
        onBackFinish();
    }

    /**
     * 设置成功
     */
    public void setSuc() {
        disloading();
        ToastUtil.show(getString(R.string.setting_suc));
        setResult(Activity.RESULT_OK);
        sendAppWidget();
        onBackPressed();

    }

    /**
     * Sends an explicit broadcast to MyAppWidgetProvider with the connect_http action.
     */
    private void sendAppWidget() {
        Intent intent = new Intent();
        intent.setClass(context, MyAppWidgetProvider.class);
        intent.setAction("com.dornelio.connect_http");
        context.sendBroadcast(intent);
    }

    /**
     * Builds a widget layout whose lin1 view sends a click broadcast to the provider, using
     * request code 4 and an immutable PendingIntent, then pushes it to all widgets of that
     * provider.
     */
    private void onWidgetUpdate() {
        //小部件调整
        ComponentName provider = new ComponentName(this, MyAppWidgetProvider.class);
        RemoteViews views = new RemoteViews(getPackageName(),
                R.layout.widget);
        //点击事件
        Intent intent = new Intent(this, MyAppWidgetProvider.class);
        //对Action进行标识，用来判断是否点击事件
        intent.setAction("com.example.action.CLICK");
        //添加点击事件
        PendingIntent displayButton = PendingIntent.getBroadcast(this, 4, intent, PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.lin1, displayButton);
        //更新插件
        AppWidgetManager.getInstance(this).updateAppWidget(provider, views);
    }

    @OnClick(R.id.btn_next)
    public void onSubmit() {
        // Types 1 and 2 are read as LockSimple and every other type as EleSimple; with nothing
        // selected only a toast is shown.
        if (select != -1) {
            String lockId;

            if (dates.get(select).getLockType() == 1 || dates.get(select).getLockType() == 2) {
                lockId = ((LockSimple) dates.get(select)).getLockId();
            } else {
                lockId = ((EleSimple) dates.get(select)).getLockId();
            }


            getP().setFavouriteLock(new LockIdEvent(lockId));
        } else
            ToastUtil.show(getString(R.string.select_one_lock));

    }

    @Override
    public void getDk(LockIdEvent event) {

    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    @Override
    public void onCharacteristic(BlueCmdHelper value) {

    }

    @Override
    public void onNotifySuccess() {

    }

    @OnClick(R.id.title_right_tv_img)
    public void onShowTip() {

        TipDialog dialog = new TipDialog.Builder(context).setMessage(ConfigInfo.init().getManualModel().getManual().getQuick_unlock_info()).create();
        dialog.show();
    }
}
