/*
 * Lists the fingerprints enrolled on a Wi-Fi device in pages, with pull-to-refresh, load-more,
 * rename on a row tap, and an add row that starts a remote fingerprint enrolment. Each request
 * goes through gotoNet with the inherited pageNum and pageSize plus deviceId, and getSuc folds the
 * returned page into dates, the list the adapter was built over. A refresh, or a RESULT_OK from a
 * screen it launched, sets pageNum back to 1, so the next result replaces the rows instead of
 * adding to them.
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
import com.dornelio.tool.dolphin.wifi.present.WifiBoxFingerListPresent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WifiBoxFingerListActivity extends XSwipeBackActivity<WifiBoxFingerListPresent> {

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
     * Read from the intent's deviceId extra; it holds an empty default until initData runs.
     */
    String deviceId = "";
    WifiBoxFingerAdapter adapter;
    List<WifiBoxFingerModel.WifiBoxFingerBean> dates = new ArrayList<>();
    /**
     * Opens the list for a device; the screen reads only the deviceId extra.
     */
    public static void launch(Context context, String deviceId, String finger) {
        context.startActivity(new Intent(context, WifiBoxFingerListActivity.class).putExtra("deviceId", deviceId));
    }

    /**
     * Left empty, like getDk and onNotifySuccess below: this screen reacts to none of these
     * callbacks.
     */
    @Override
    public void onCharacteristic(BlueCmdHelper blueCmdHelper) {

    }
    @Override
    public void getDk(LockIdEvent lockIdEvent) {

    }

    @Override
    public void onNotifySuccess() {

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
        showLoading();
        gotoNet();

        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1, so getSuc clears dates before adding the result.
                pageNum = 1;
                gotoNet();
            }
        });
        swipeLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more asks for the next page, and getSuc appends it after the rows already
                // held.
                pageNum++;
                gotoNet();
            }
        });
        // Runs getSuc on an empty model so the adapter, layout manager and empty view exist before
        // the network answers.
        getSuc(new WifiBoxFingerModel());

    }

    private void gotoNet() {
        getP().getFingerList(new WifiBoxPageEvent(pageNum + "", pageSize + "", deviceId));
    }

    @Override
    public WifiBoxFingerListPresent newP() {
        return new WifiBoxFingerListPresent();
    }

    @OnClick(R.id.title_back_iv)
    public void onBack() {
        onBackPressed();
    }

    /**
     * Stops the refresh or load-more spinner as well as the base loading view, so any response
     * path that calls it resets the pull state.
     */
    @Override
    public void disloading() {
        //关闭加载动画
        if (swipeLayout.isRefreshing()) {
            swipeLayout.finishRefresh();
        }
        if (swipeLayout.isLoading()) {
            swipeLayout.finishLoadmore();
        }
        super.disloading();
    }

    public void getSuc(WifiBoxFingerModel list) {
        disloading();
        if (pageNum == 1) {
            dates.clear();
        }
        dates.addAll(list.list);

        //没有周期，只有数量，判断获取的数据长度 小于 默认获取数据长度则 不加载
        if (list.list.size() < pageSize) {
            swipeLayout.setEnableLoadmore(false);
        } else {
            swipeLayout.setEnableLoadmore(true);
        }


        // The adapter and its listeners are set up once; afterwards dates is changed in place and
        // notifyDataSetChanged redraws the list.
        if (adapter == null) {
            adapter = new WifiBoxFingerAdapter(dates);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recy.setLayoutManager(layoutManager);
            recy.setAdapter(adapter);
            adapter.setEmptyView(R.layout.nodate_device, linCen);
            TextView tvNodate = adapter.getEmptyView().findViewById(R.id.tv_nodate);
            tvNodate.setText(getString(R.string.tip_add_numlock));

            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // A row tap opens the rename screen for that fingerprint bean; position must
                    // match dates, which holds every loaded page in order.
                    NameEditActivity.lunchForResult(context, "finger", dates.get(position));
                }
            });

        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.lin_item)
    public void onClick() {
        // Request code 1001 brings the result back to onActivityResult below once enrolment
        // completes.
        WifiAddOptionActivity.lunchForResult(context, "finger", deviceId);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both handled codes do the same reload from page 1; any other code, or a result other
        // than RESULT_OK, leaves the list as it is.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            pageNum = 1;
            gotoNet();
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            pageNum = 1;
            gotoNet();
        }

    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }
}
