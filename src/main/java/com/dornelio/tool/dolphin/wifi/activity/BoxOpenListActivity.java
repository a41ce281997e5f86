/*
 * Shows one Wi-Fi box's log as a list that can be pulled to refresh and scrolled to load more.
 * initData reads the device id and the log type from the intent, sets the title and makes the
 * first request. Refresh resets pageNum to 1 and load-more raises it, then toNet asks the
 * presenter for that page of the log matching type. Results come back through getSuc, which ends
 * the loading indicators, merges the rows into the shared list and builds the adapter on its first
 * call. type and pageNum are read by both the request path and the result path.
 */
package com.dornelio.tool.dolphin.wifi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.base.bean.WifiBoxInfo;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.wifi.adapter.WifiLogAdapter;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxPageEvent;
import com.dornelio.tool.dolphin.wifi.present.BoxOpenListPresent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged open (type 0), operation (1) or warning (2) log of a Wi-Fi box. The box counterpart of
 * WifiLockOpenListActivity, on the same layout.
 */
public class BoxOpenListActivity extends XSwipeBackActivity<BoxOpenListPresent> {

    TextView titleTv;
    ImageView animProgress;
    RecyclerView recy;
    SmartRefreshLayout swipeLayout;
    /**
     * The adapter holds this list instance; it is only cleared and refilled.
     */
    List<WifiBoxInfo.RecordContent> lists = new ArrayList<>();
    /**
     * Created by the first getSuc call, not in initData, so the list and its empty view only
     * appear after a first response.
     */
    WifiLogAdapter adapter;
    String deviceId;
    int type;

    @Override
    public void onNotifySuccess() {
    }

    @Override
    public void onCharacteristic(BlueCmdHelper response) {
    }

    @Override
    public BoxOpenListPresent newP() {
        return new BoxOpenListPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_open_box;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ImageView titleBackIv = findViewById(R.id.title_back_iv);
        titleTv = findViewById(R.id.title_tv);
        animProgress = findViewById(R.id.animProgress);
        recy = findViewById(R.id.recy);
        swipeLayout = findViewById(R.id.swipeLayout);
        titleBackIv.setVisibility(View.VISIBLE);
        titleBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        startAni(animProgress);

        deviceId = getIntent().getStringExtra("deviceId");
        type = getIntent().getIntExtra("type", 0);
        // Any type other than 1 or 2 is stored as 0, so the final else in toNet and in getSuc only
        // ever sees 2. For example, an extra of 5 shows and requests the open log.
        if (type == 1) {
            titleTv.setText(getString(R.string.message_log));
        } else if (type == 2) {
            titleTv.setText(getString(R.string.warning_tip));
        } else {
            type = 0;
            titleTv.setText(getString(R.string.open_log));
        }
        // The dialog shown here is closed by disloading in finishLoad once getSuc runs.
        showDialog();
        toNet();
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, so getSuc clears the old rows before adding the new
                // ones.
                pageNum = 1;
                toNet();
            }
        });
        swipeLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // pageNum is raised before the request, so getSuc sees a value above 1 and
                // appends. After the first load of page 1, one load-more asks for page 2.
                pageNum++;
                toNet();
            }
        });
    }

    /**
     * Requests the current page of the chosen log.
     */
    private void toNet() {
        // pageNum and pageSize are inherited fields; the event carries both as strings together
        // with deviceId.
        WifiBoxPageEvent event = new WifiBoxPageEvent(pageNum + "", pageSize + "", deviceId);
        if (type == 0) {
            getP().getOpenlogList(event);
        } else if (type == 1) {
            getP().getOperatelogList(event);
        } else {
            getP().getWarnlogList(event);
        }
    }

    @Override
    public void getDk(LockIdEvent event) {
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return swipeLayout;
    }

    public static void lunch(Context context, String deviceId, int type) {
        context.startActivity(new Intent(context, BoxOpenListActivity.class)
                .putExtra("deviceId", deviceId).putExtra("type", type));
    }

    private void finishLoad() {
        disloading();
        // Each indicator is finished only while it runs, so the first load from initData, which
        // started neither, only dismisses the dialog.
        if (swipeLayout.isRefreshing())
            swipeLayout.finishRefresh();
        if (swipeLayout.isLoading())
            swipeLayout.finishLoadmore();
    }

    /**
     * Page 1 replaces the rows, later pages append. The first result sets up the list and its
     * empty view.
     */
    public void getSuc(List<WifiBoxInfo.RecordContent> records) {
        finishLoad();
        if (pageNum == 1) {
            lists.clear();
        }
        // A null page counts as empty: on page 1 the list stays cleared and the empty view shows.
        if (records != null) {
            lists.addAll(records);
        }
        if (adapter == null) {
            adapter = new WifiLogAdapter(R.layout.item_openlog_more, lists);
            recy.setLayoutManager(new LinearLayoutManager(context));
            recy.setAdapter(adapter);
            // The empty text is chosen once from type, which does not change after initData.
            adapter.setEmptyView(R.layout.nodate_device, recy);
            TextView tvNodate = adapter.getEmptyView().findViewById(R.id.tv_nodate);
            if (type == 0) {
                tvNodate.setText(getString(R.string.tip_open_log));
            } else if (type == 1) {
                tvNodate.setText(getString(R.string.tip_message_log));
            } else {
                tvNodate.setText(getString(R.string.show_warning));
            }
        } else {
            // Later results only notify, because the adapter already holds this same list
            // instance.
            adapter.notifyDataSetChanged();
        }
    }
}
