/*
 * Shows the fingerprint entries of one lock as a paged, pull-to-refresh list fetched through
 * UserFingerListPresenter. initData first runs getSuc with an empty bean so the adapter and empty
 * view exist before any data, then asks for the current page. Refresh resets pageNum to 1 and
 * load-more increments it, and both fetch through toNet. getSuc is the result path: it stops both
 * refresh indicators and the loading state, then replaces the list on page 1 or appends on later
 * pages.
 */
package com.dornelio.tool.dolphin.blueLock.fingerKey.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.adapter.FingerAdapter;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.fingerKey.model.FingerInfoBean;
import com.dornelio.tool.dolphin.blueLock.fingerKey.model.FingerListModel;
import com.dornelio.tool.dolphin.blueLock.fingerKey.presenter.UserFingerListPresenter;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockPageEvent;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class UserFingerListActivity extends XSwipeBackActivity<UserFingerListPresenter> {


    @BindView(R.id.animProgress)
    ImageView animProgress;
    @BindView(R.id.tv_title_menu)
    TextView tvTitleMenu;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_finger_list;

    }


    FingerAdapter adapter;
    /**
     * Backing list handed to the adapter once; it is changed in place and never replaced, so
     * notifyDataSetChanged shows every update.
     */
    List<FingerInfoBean> dates=new ArrayList<>();


    @Override
    public SmartRefreshLayout getSmart() {
        return swipeLayout;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        startAni(animProgress);
        lockId = getIntent().getStringExtra("lockId");
        // Builds the adapter from an empty bean so the empty view is in place while the first
        // request runs.
        getSuc(new FingerListModel.FingerListInfoBean());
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
                // Load-more asks for the next page; its result is appended because pageNum is then
                // above 1.
                pageNum++;
                toNet();
            }
        });
    }

    private void toNet() {
        // Page number, page size and lockId are all sent as strings.
        getP().getFingerList(new LockPageEvent(pageNum + "", pageSize + "", lockId));
    }

    @OnClick(R.id.title_back_iv)
    public void onClick() {
        this.onBackPressed();
    }




    @Override
    public UserFingerListPresenter newP() {
        return new UserFingerListPresenter();
    }

    public static void lunch(Context context, String lockID) {
        context.startActivity(new Intent(context, UserFingerListActivity.class).putExtra("lockId", lockID));
    }


    public void getSuc(FingerListModel.FingerListInfoBean fingerListInfoBean) {
        swipeLayout.finishRefresh();
        swipeLayout.finishLoadmore();
        disloading();
        // A null list leaves dates unchanged, though the indicators still stop and the adapter is
        // still notified. E.g. page 1 with 10 items and page 2 with 5 give 15 entries, and a
        // refresh returning 8 leaves 8.
        if (fingerListInfoBean.getFingerList() != null) {
            if(pageNum==1){
                dates.clear();
            }
            dates.addAll(fingerListInfoBean.getFingerList());
        }
        // The adapter is created only on the first call; later calls just notify it.
        if (adapter == null) {
            adapter = new FingerAdapter(dates);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(RecyclerView.VERTICAL);
            recy.setLayoutManager(manager);
            recy.setAdapter(adapter);
            // The empty view's text is set after attaching it, because the view is looked up
            // through the adapter.
            adapter.setEmptyView(R.layout.nodate_device,recy);
            TextView tvNodate=adapter.getEmptyView().findViewById(R.id.tv_nodate);
            tvNodate.setText(getString(R.string.tip_add_finger));
        } else {
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void getDk(LockIdEvent event) {

    }

    @Override
    public void onNotifySuccess() {

    }

    @Override
    public void onCharacteristic(BlueCmdHelper blueCmdHelper) {

    }

}
