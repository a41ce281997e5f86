/*
 * Shows a read-only, paged list of one lock's RF cards. initData seeds the adapter by calling
 * getSuc with an empty bean, then toNet asks the presenter for a page built from pageNum, pageSize
 * and lockId, and each response is handled in getSuc. Pull-to-refresh restarts at page 1 and
 * load-more advances one page. Unlike RFListActivity, it has no add row, no more menu, no item
 * clicks and no result for the caller, and its Bluetooth callbacks do nothing.
 */
package com.dornelio.tool.dolphin.blueLock.rfKey.activity;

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
import com.dornelio.tool.dolphin.adapter.RFAdapter;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockPageEvent;
import com.dornelio.tool.dolphin.blueLock.rfKey.model.RFInfoBean;
import com.dornelio.tool.dolphin.blueLock.rfKey.model.RFListModel;
import com.dornelio.tool.dolphin.blueLock.rfKey.presenter.UserRfListPresenter;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class UserRfListActivity extends XSwipeBackActivity<UserRfListPresenter> {


    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.animProgress)
    ImageView animProgress;
    @BindView(R.id.title_right_tv)
    ImageView titleRightTv;
    @BindView(R.id.title_right_new)
    ImageView titleRightNew;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    @BindView(R.id.tv_title_menu)
    TextView tvTitleMenu;
    @BindView(R.id.tv_num)
    ImageView tvNum;
    @BindView(R.id.rel_right)
    RelativeLayout relRight;
    /**
     * Bound to dates itself, so changing dates and calling notifyDataSetChanged updates the rows.
     */
    RFAdapter adapter;
    List<RFInfoBean> dates = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_rf_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        startAni(animProgress);
        titleBackIv.setVisibility(View.VISIBLE);
        titleTv.setText(getString(R.string.title_rf_list));
        // The more icon is hidden here and nothing in this class shows it again.
        titleRightTv.setVisibility(View.GONE);
        tvTitleMenu.setText(getString(R.string.RF_list));

        lockId = getIntent().getStringExtra("lockId");

        // Builds the adapter and empty view before the first response arrives.
        getSuc(new RFListModel.RfListInfoBean());
        showLoading();
        toNet();
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                toNet();
            }
        });
        swipeLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                pageNum += 1;
                toNet();
            }
        });
    }

    private void toNet() {
        // Unlike RFListActivity, no uid is sent, only page, size and lockId.
        getP().getRFList(new LockPageEvent("" + pageNum, "" + pageSize, lockId));
    }

    @Override
    public UserRfListPresenter newP() {
        return new UserRfListPresenter();
    }


    @OnClick(R.id.title_back_iv)
    public void onClick() {
        onBackPressed();
    }

    /**
     * Plain startActivity with no request code; this activity never sets a result.
     */
    public static void lunch(Context context, String lockId) {
        context.startActivity(new Intent(context, UserRfListActivity.class)
                .putExtra("lockId", lockId));
    }

    @Override
    public void getDk(LockIdEvent event) {
    }

    public void getSuc(RFListModel.RfListInfoBean bean) {
        swipeLayout.finishRefresh();
        swipeLayout.finishLoadmore();
        disloading();
        if (bean.getRfList() != null) {
            // Page 1 replaces the list and later pages append; e.g. 10 cards and then 4 more leave
            // 14 rows.
            if (pageNum == 1) {
                dates.clear();
            }
            dates.addAll(bean.getRfList());
        }
        // On the first call only, wires the layout manager and empty-view text; no child click
        // listener is set, so tapping a row opens nothing.
        if (adapter == null) {
            adapter = new RFAdapter(dates);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(RecyclerView.VERTICAL);
            recy.setLayoutManager(manager);
            recy.setAdapter(adapter);
            adapter.setEmptyView(R.layout.nodate_device, recy);
            TextView tvNo = adapter.getEmptyView().findViewById(R.id.tv_nodate);
            tvNo.setText(getString(R.string.tip_add_rf));
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Left empty: this screen sends no Bluetooth commands and handles no replies.
     */
    @Override
    public void onCharacteristic(BlueCmdHelper cmdHelper) {

    }

    @Override
    public void onNotifySuccess() {

    }

    @Override
    public SmartRefreshLayout getSmart() {
        return swipeLayout;
    }
}
