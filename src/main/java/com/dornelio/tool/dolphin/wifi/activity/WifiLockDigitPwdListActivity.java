/*
 * Shows a pageable list of a device's digit passwords with pull-to-refresh and load-more. gotoNet
 * sends the current page number and size to the presenter, and getSuc takes each reply, replacing
 * or extending the dates list and setting up the adapter the first time it runs. Tapping an item
 * child opens the name editor, tapping the add row opens the add screen, and a RESULT_OK with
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.wifi.adapter.WifiBoxPwdAdapter;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxDigitPwdModel;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxPageEvent;
import com.dornelio.tool.dolphin.wifi.present.WifiLockDigitPwdListPresent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WifiLockDigitPwdListActivity extends XSwipeBackActivity<WifiLockDigitPwdListPresent> {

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

    /**
     * Set from the "deviceId" extra in initData; the empty default is overwritten, with null when
     * the extra is absent.
     */
    String deviceId = "";
    WifiBoxPwdAdapter adapter;
    /**
     * Backing list for the adapter; getSuc clears it for page 1 and appends to it for later pages.
     */
    List<WifiBoxDigitPwdModel.WifiBoxDigitPwdBean> dates = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_snap_blue;
    }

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
    public void initData(Bundle savedInstanceState) {
        startAni(animProgress);
        toolbar.setTitle(getString(R.string.dight_psw));
        deviceId = getIntent().getStringExtra("deviceId");
        // pageNum and pageSize are inherited; the first load uses whatever page the base class
        // starts with.
        showLoading();
        gotoNet();
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh goes back to page 1, so getSuc clears the list before adding the reply.
                pageNum = 1;
                gotoNet();
            }
        });
        swipeLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page, and getSuc appends because pageNum is no
                // longer 1.
                pageNum++;
                gotoNet();
            }
        });
        // Calls getSuc directly with a new model, which builds the adapter, layout manager and
        // empty view without waiting for the presenter's reply.
        getSuc(new WifiBoxDigitPwdModel());
    }

    public void getSuc(WifiBoxDigitPwdModel dat) {
        // Stops the loading view and any refresh or load-more animation before the list changes.
        disloading();
        if (pageNum == 1) {
            dates.clear();
        }
        dates.addAll(dat.list);
        // A page shorter than pageSize means there is nothing more to load: with a page size of
        // 10, a reply of 4 items turns load-more off and a reply of 10 keeps it on.
        if (dat.list.size() < pageSize)
            swipeLayout.setEnableLoadmore(false);
        else
            swipeLayout.setEnableLoadmore(true);
        // The first call wires the RecyclerView, the empty view with its hint text and the click
        // listener; later calls change dates in place and only notify the existing adapter.
        if (adapter == null) {
            adapter = new WifiBoxPwdAdapter(dates);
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
                    // position indexes dates, the list being shown, so the tapped entry is handed
                    // to the editor.
                    WifiLockNameEditActivity.lunchForResult(context, "password", dates.get(position));
                }
            });
        } else
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes cause the same reload from page 1, so an entry that was added,
        // renamed or removed shows up.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            pageNum = 1;
            gotoNet();
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            pageNum = 1;
            gotoNet();
        }
    }
    private void gotoNet() {
        // The page number and size are sent as decimal strings along with the device id.
        getP().getDigitPwdList(new WifiBoxPageEvent(pageNum + "", pageSize + "", deviceId));
    }

    @OnClick(R.id.title_back_iv)
    public void onBack() {
        onBackPressed();
    }

    @Override
    public WifiLockDigitPwdListPresent newP() {
        return new WifiLockDigitPwdListPresent();
    }

    public static void lunch(Context context, String deviceId) {
        context.startActivity(new Intent(context, WifiLockDigitPwdListActivity.class).putExtra("deviceId", deviceId));
    }

    @Override
    public void disloading() {
        if (swipeLayout.isRefreshing())
            swipeLayout.finishRefresh();
        if (swipeLayout.isLoading())
            swipeLayout.finishLoadmore();
        super.disloading();
    }

    @OnClick(R.id.lin_item)
    public void onClick() {
        // Opens the add screen for a password on this device; its result comes back through
        // onActivityResult.
        WifiLockAddOptionActivity.lunchForResult(context, "password", deviceId, "9");
    }

    @Override
    public void getDk(LockIdEvent dat) {

    }
}
