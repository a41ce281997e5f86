/*
 * Paged list of a Wi-Fi lock box's records that shows open logs, operation logs or warnings for
 * the integer "type" extra 0, 1 or 2. initData sets the title and starts the first request through
 * toNet. It also sets pull-to-refresh to reset pageNum to 1 and load-more to raise it. toNet maps
 * the type to one of three presenter calls and sends pageNum, pageSize and lockId as strings.
 * getSuc takes a page, stops any spinner, and either replaces or extends the list; the adapter and
 * its empty view are built on the first response and only notified after that.
 */
package com.dornelio.tool.dolphin.wifi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.base.bean.WifiBoxInfo;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.AddBlueOpenLogEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.wifi.adapter.WifiLogAdapter;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxPageEvent;
import com.dornelio.tool.dolphin.wifi.present.WifiLockOpenListPresent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WifiLockOpenListActivity extends XSwipeBackActivity<WifiLockOpenListPresent> {

    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.animProgress)
    ImageView animProgress;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    @BindView(R.id.rel_right)
    RelativeLayout relRightContent;
    /**
     * Rows shown so far; getSuc clears it on page 1 and appends every other page.
     */
    List<WifiBoxInfo.RecordContent> lists;
    @BindView(R.id.title_right_tv)
    ImageView titleRightTv;
    private static final String TAG = "门锁信息";
    WifiLogAdapter adapter;
    /**
     * Starts at -1, but initData sets it from the extra with default 0, so a launch without type
     * shows open logs.
     */
    int type = -1;
    AddBlueOpenLogEvent event;


    @Override
    public void onNotifySuccess() {

    }

    @Override
    public void onCharacteristic(BlueCmdHelper response) {

    }

    @Override
    public WifiLockOpenListPresent newP() {
        return new WifiLockOpenListPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_open_box;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        startAni(animProgress);
        titleBackIv.setVisibility(View.VISIBLE);
        // Replaced below for types 0 to 2; any other type keeps this title, and toNet then sends
        // no request.
        titleTv.setText(R.string.title_open_list);
        lockId = getIntent().getStringExtra("lockId");
        type = getIntent().getIntExtra("type", 0);
        relRightContent.setVisibility(View.GONE);
        lists = new ArrayList<>();
        if (type == 0) {
            titleTv.setText(getString(R.string.open_log));
        }else if (type == 1) {
            titleTv.setText(getString(R.string.message_log));
        }else if (type == 2) {
            titleTv.setText(getString(R.string.warning_tip));
        }
        showDialog();
        // First load; later loads come only from the refresh and load-more listeners below.
        toNet();
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, so getSuc clears the list before adding rows.
                pageNum = 1;
                toNet();
            }
        });
        swipeLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more moves to the next page; after pages 1 and 2 the next request asks for
                // page 3, and getSuc appends those rows.
                pageNum++;
                toNet();
            }
        });
    }

    private void toNet() {
        if (type == 0) {
            // The numbers are sent as strings, so page 2 goes as "2".
            getP().getOpenlogList(new WifiBoxPageEvent(pageNum + "", pageSize + "", lockId));
        }else if (type == 1) {
            getP().getOperatelogList(new WifiBoxPageEvent(pageNum + "", pageSize + "", lockId));
        }else if (type == 2) {
            getP().getWarnlogList(new WifiBoxPageEvent(pageNum + "", pageSize + "", lockId));
        }
    }

    @Override
    public void getDk(LockIdEvent event) {
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return swipeLayout;
    }

    @Override
    public void loadFail(String error) {
        super.loadFail(error);

    }

    @Override
    public void loadSuc(String result) {
        super.loadSuc(result);
    }

    @Override
    public void blueAdapterClosed() {
        super.blueAdapterClosed();
    }

    @Override
    public void tvAddSatute(int statute) {

    }

    @OnClick(R.id.title_back_iv)
    public void onBack() {
        onBackPressed();
    }

    /**
     * lockId and type go out as extras that initData reads back; type should be 0, 1 or 2.
     */
    public static void lunch(Context context, String lockId, int type) {
        context.startActivity(new Intent(context, WifiLockOpenListActivity.class)
                .putExtra("lockId", lockId).putExtra("type",type));
    }

    /**
     * Hides loading and ends whichever spinner is running, so the same call serves the first load,
     * refresh and load-more.
     */
    private void finishLoad() {
        disloading();
        if (swipeLayout.isRefreshing())
            swipeLayout.finishRefresh();
        if (swipeLayout.isLoading())
            swipeLayout.finishLoadmore();
    }

    public void upSuc() {
    }

    public void upSucNoNet() {
    }

    public void getSuc(List<WifiBoxInfo.RecordContent> lockOpenRecordBeans) {
        finishLoad();
        // Page 1 replaces the rows and other pages append: 10 records on page 1 leave 10 rows,
        // then 4 on page 2 leave 14.
        if (pageNum == 1) {
            lists.clear();
        }
        lists.addAll(lockOpenRecordBeans);
        // The adapter, layout manager and empty view are set up once. The empty-view text depends
        // on type and is set only here.
        if (adapter == null) {
            adapter = new WifiLogAdapter(R.layout.item_openlog_more, lists);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recy.setLayoutManager(manager);
            recy.setAdapter(adapter);
            adapter.setEmptyView(R.layout.nodate_device, recy);
            TextView tv_nodate = (TextView) adapter.getEmptyView().findViewById(R.id.tv_nodate);
            if (type == 0) {
                tv_nodate.setText(getString(R.string.tip_open_log));
            }else if (type == 1) {
                tv_nodate.setText(getString(R.string.tip_message_log));
            }else if (type == 2) {
                tv_nodate.setText(getString(R.string.show_warning));
            }
        } else {
            // Later responses only notify the existing adapter that lists changed.
            adapter.notifyDataSetChanged();
        }
    }

    public void onClick() {
        showLoading();
        checePermission();
    }

    @OnClick(R.id.title_right_tv)
    public void onShowPopu() {

    }
}
