/*
 * Lists a device's stored fingerprints one page at a time, with pull-to-refresh and load-more.
 * gotoNet passes the current page and page size to the presenter; the reply goes to getSuc, which
 * resets or grows the dates list and builds the adapter the first time. An item child tap opens
 * the name editor for that fingerprint, the add row opens the add screen, and RESULT_OK from
 * request code 1000 or 1001 reloads from page 1.
 */
package com.dornelio.tool.dolphin.wifi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.wifi.adapter.WifiBoxFingerAdapter;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxFingerModel;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxPageEvent;
import com.dornelio.tool.dolphin.wifi.present.WifiLockFingerListPresent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WifiLockFingerListActivity extends XSwipeBackActivity<WifiLockFingerListPresent> {

    @BindView(R.id.animProgress)
    ImageView animProgress;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.lin_cen)
    LinearLayout linCen;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.lin_add)
    LinearLayout linAdd;
    @BindView(R.id.lin_item)
    LinearLayout linItem;

    ActivityResultLauncher<String> stringActivityResultLauncher;

    /**
     * Set from the "deviceId" extra; getStringExtra gives null when the extra is missing.
     */
    String deviceId = "";
    WifiBoxFingerAdapter adapter;
    /**
     * Shared by the adapter and getSuc, which clears it for page 1 and appends to it otherwise.
     */
    List<WifiBoxFingerModel.WifiBoxFingerBean> dates = new ArrayList<>();

    @Override
    public void onNotifySuccess() {

    }

    @Override
    public void onCharacteristic(BlueCmdHelper helper) {

    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_snap_blue;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        startAni(animProgress);
        toolbar.setTitle(getString(R.string.finger_psw));
        deviceId = getIntent().getStringExtra("deviceId");

        // pageNum and pageSize come from the base class; this first request uses its starting
        // page.
        showLoading();
        gotoNet();
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1, so the next getSuc drops the old rows.
                pageNum = 1;
                gotoNet();
            }
        });
        swipeLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more moves to the following page, which getSuc appends to the rows already
                // shown.
                pageNum++;
                gotoNet();
            }
        });
        // Feeds getSuc a new model directly, so the list view and its empty hint are built before
        // any server reply arrives.
        getSuc(new WifiBoxFingerModel());
    }

    private void gotoNet() {
        // Page number and size are converted to strings for the request event.
        getP().getFingerList(new WifiBoxPageEvent(pageNum + "", pageSize + "", deviceId));
    }

    @Override
    public WifiLockFingerListPresent newP() {
        return new WifiLockFingerListPresent();
    }

    @OnClick(R.id.title_back_iv)
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void disloading() {
        if (swipeLayout.isRefreshing())
            swipeLayout.finishRefresh();
        if (swipeLayout.isLoading())
            swipeLayout.finishLoadmore();
        super.disloading();
    }

    public void getSuc(WifiBoxFingerModel dat) {
        disloading();
        if (pageNum == 1) {
            dates.clear();
        }
        dates.addAll(dat.list);
        // Load-more stays on only for full pages: with a page size of 10, 10 rows keep it enabled
        // and 7 rows switch it off.
        if (dat.list.size() < pageSize)
            swipeLayout.setEnableLoadmore(false);
        else
            swipeLayout.setEnableLoadmore(true);
        // The RecyclerView, empty view and click listener are set up only on the first call; after
        // that the changed dates list is announced with notifyDataSetChanged.
        if (adapter == null) {
            adapter = new WifiBoxFingerAdapter(dates);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recy.setLayoutManager(manager);
            recy.setAdapter(adapter);
            adapter.setEmptyView(R.layout.nodate_device, linCen);
            TextView nodate = adapter.getEmptyView().findViewById(R.id.tv_nodate);
            nodate.setText(getString(R.string.tip_add_numlock));
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped position is read from dates, the same list the adapter shows.
                    WifiLockNameEditActivity.lunchForResult(context, "finger", dates.get(position));
                }
            });
        } else
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return under either code triggers a fresh load from page 1.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            pageNum = 1;
            gotoNet();
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            pageNum = 1;
            gotoNet();
        }
    }

    public static void lunch(Context context, String deviceId) {
        context.startActivity(new Intent(context, WifiLockFingerListActivity.class).putExtra("deviceId", deviceId));
    }

    @OnClick(R.id.lin_item)
    public void onClick() {
        // Starts the add flow for a fingerprint on this device; a RESULT_OK return leads to the
        // reload in onActivityResult.
        WifiLockAddOptionActivity.lunchForResult(context, "finger", deviceId, "9");
    }

    @Override
    public void getDk(LockIdEvent dat) {

    }
}
