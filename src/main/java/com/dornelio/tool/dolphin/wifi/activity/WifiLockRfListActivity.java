/*
 * Shows a paged, refreshable list of RF cards for one lock device. initData reads the deviceId and
 * requests the first page through the presenter. Pull-to-refresh resets the inherited pageNum to
 * 1, and load-more increments it. Presenter results return through getSuc, which replaces or
 * extends the shared dates list and decides whether more pages may load. Tapping an item opens the
 * name editor. The add row opens the add-option screen, and a RESULT_OK for request code 1000 or
 * 1001 reloads the first page.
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
import com.dornelio.tool.dolphin.wifi.adapter.WifiBoxFingerAdapter;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxFingerModel;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxPageEvent;
import com.dornelio.tool.dolphin.wifi.present.WifiLockRfListPresent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WifiLockRfListActivity extends XSwipeBackActivity<WifiLockRfListPresent> {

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
     * Set from the "deviceId" extra, which lunch supplies, and sent with every page request.
     */
    String deviceId = "";
    WifiBoxFingerAdapter adapter;
    /**
     * This list instance is handed to the adapter, so it is changed in place and the adapter is
     * then notified, never replaced.
     */
    List<WifiBoxFingerModel.WifiBoxFingerBean> dates = new ArrayList<>();


    @Override
    public WifiLockRfListPresent newP() {
        return new WifiLockRfListPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_snap_blue;
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    @Override
    public void getDk(LockIdEvent idEvent) {

    }

    @Override
    public void onCharacteristic(BlueCmdHelper bean) {

    }

    @Override
    public void onNotifySuccess() {

    }

    @Override
    public void initData(Bundle bundle) {
        startAni(animProgress);
        toolbar.setTitle(getString(R.string.rf_card));
        deviceId = getIntent().getStringExtra("deviceId");
        showLoading();
        // Requests page pageNum with the inherited page size; the reply arrives later through
        // getSuc.
        gotoNet();

        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                gotoNet();
            }
        });
        swipeLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageNum++;
                gotoNet();
            }
        });
        // Runs getSuc once with a freshly built model, so the adapter, layout manager and empty
        // view exist before any network reply.
        getSuc(new WifiBoxFingerModel());

    }

    private void gotoNet() {
        // Page number and page size are sent as strings together with the device id.
        getP().getRfList(new WifiBoxPageEvent("" + pageNum, "" + pageSize, deviceId));
    }

    @OnClick(R.id.title_back_iv)
    public void onBack() {
        onBackPressed();
    }


    @Override
    public void disloading() {
        // Stops whichever spinner is running, refresh or load-more, before the base class hides
        // its loading state.
        if (swipeLayout.isRefreshing()) {
            swipeLayout.finishRefresh();
        }
        if (swipeLayout.isLoading()) {
            swipeLayout.finishLoadmore();
        }
        super.disloading();
    }


    public void getSuc(WifiBoxFingerModel model) {
        disloading();
        // Page 1 replaces the list; any later page is appended.
        if (pageNum == 1) {
            dates.clear();
        }

        dates.addAll(model.list);
        // A page shorter than pageSize is treated as the last one. With pageSize 10 and 7 items,
        // load-more is turned off; a full 10 keeps it on.
        if (model.list.size() < pageSize) {
            swipeLayout.setEnableLoadmore(false);
        } else {
            swipeLayout.setEnableLoadmore(true);
        }
        // The first call builds the adapter and its empty view; later calls only refresh the
        // shared list.
        if (adapter == null) {
            adapter = new WifiBoxFingerAdapter(dates);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(RecyclerView.VERTICAL);
            recy.setLayoutManager(manager);
            recy.setAdapter(adapter);

            // The empty-state layout is inflated into linCen, and its text is replaced with the
            // add-card hint.
            adapter.setEmptyView(R.layout.nodate_device, linCen);
            TextView emtyTv = adapter.getEmptyView().findViewById(R.id.tv_nodate);
            emtyTv.setText(getString(R.string.tip_add_numlock));
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Opens the name editor for the card at that position in dates, with the "rf"
                    // type.
                    WifiLockNameEditActivity.lunchForResult(context, "rf", dates.get(position));

                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes lead to the same reload from page 1; any other result leaves the list
        // as it is.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            pageNum = 1;
            gotoNet();
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            pageNum = 1;
            gotoNet();
        }
    }

    public static void lunch(Context context, String deviceId) {
        context.startActivity(new Intent(context, WifiLockRfListActivity.class).putExtra("deviceId", deviceId));
    }

    @OnClick(R.id.lin_item)
    public void onClick() {
        // Opens the add screen for an RF card on this device, passing the type "9".
        WifiLockAddOptionActivity.lunchForResult(context, "rf", deviceId, "9");
    }
}
