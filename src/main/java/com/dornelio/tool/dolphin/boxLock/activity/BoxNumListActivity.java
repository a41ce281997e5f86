/*
 * Shows a paged, pull-to-refresh list of number-lock passwords for one box and lets the user open
 * one or add a new one. initData reads the box id and name from the launch intent and asks the
 * presenter for the first page. A refresh resets pageNum to 1 and load-more increments it, and
 * both then send the same request through gotoNet. Results come back through getSuc, which
 * replaces or extends the shared dates list behind the adapter. A password created on the edit
 * screen is returned through onActivityResult and put at the top of the list.
 */
package com.dornelio.tool.dolphin.boxLock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.adapter.BoxNumAdapter;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.boxLock.model.BoxNumInfoBean;
import com.dornelio.tool.dolphin.boxLock.model.BoxNumModel;
import com.dornelio.tool.dolphin.boxLock.presenter.BoxNumListPresenter;
import com.dornelio.tool.dolphin.boxLock.upBean.BoxIdPageEvent;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class BoxNumListActivity extends XSwipeBackActivity<BoxNumListPresenter> {
    @BindView(R.id.animProgress)
    ImageView animProgress;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.lin_add)
    LinearLayout linAdd;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.lin_cen)
    LinearLayout linCen;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    @BindView(R.id.lin_item)
    LinearLayout linItem;
    /**
     * Created on the first getSuc call and reused afterwards, so later pages only need
     * notifyDataSetChanged.
     */
    BoxNumAdapter adapter;
    /**
     * Both start empty and are overwritten in initData from the "boxId" and "boxName" extras that
     * lunch puts on the intent.
     */
    String boxId = "";
    String boxName = "";
    /**
     * Single backing list shared with the adapter; it is changed in place rather than replaced, so
     * the adapter always sees the current rows.
     */
    List<BoxNumInfoBean> dates = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        startAni(animProgress);
        toolbar.setTitle(getString(R.string.numlock_psw));
        boxId = getIntent().getStringExtra("boxId");
        boxName = getIntent().getStringExtra("boxName");
        showLoading();
        gotoNet();
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh starts over from the first page, which also makes getSuc clear the
                // existing rows.
                pageNum = 1;
                gotoNet();
            }
        });
        swipeLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // pageNum is advanced before the request so the presenter fetches the next page,
                // e.g. page 2 after the first load.
                pageNum++;
                gotoNet();
            }
        });
        getSuc(new BoxNumModel());

    }

    private void gotoNet() {
        // Page number and size are sent as strings; the leading unary plus leaves pageNum
        // unchanged.
        getP().getLockNumList(new BoxIdPageEvent(boxId, +pageNum + "", pageSize + ""));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_snap_blue;
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return swipeLayout;
    }

    @Override
    public BoxNumListPresenter newP() {
        return new BoxNumListPresenter();
    }

    @Override
    public void onCharacteristic(BlueCmdHelper blueCmdHelper) {

    }

    @Override
    public void onNotifySuccess() {

    }

    @Override
    public void getDk(LockIdEvent event) {
    }

    /**
     * Stores the box id and name under the same keys that initData reads back.
     */
    public static void lunch(Context context, String boxid, String boxName) {
        context.startActivity(new Intent(context, BoxNumListActivity.class)
                .putExtra("boxId", boxid)
                .putExtra("boxName", boxName)
        );
    }

    @OnClick(R.id.title_back_iv)
    public void onBack() {
        onBackPressed();
    }

    /**
     * Stops whichever SmartRefreshLayout animation is running before the base class hides its own
     * loading state, so a pull gesture does not keep spinning after the response.
     */
    @Override
    public void disloading() {
        if (swipeLayout.isRefreshing()) {
            swipeLayout.finishRefresh();
        }
        if (swipeLayout.isLoading()) {
            swipeLayout.finishLoadmore();
        }
        super.disloading();
    }

    public void getSuc(BoxNumModel model) {
        disloading();
        // Page 1 means a first load or a refresh, so old rows are dropped; later pages are
        // appended.
        if (pageNum == 1) {
            dates.clear();
        }
        dates.addAll(model.getNumListInfo().getNumList());
        // A short page marks the end of the data: if pageSize were 10, a response of 7 rows
        // disables load-more, while exactly 10 keeps it on, so one further page may still be
        // requested.
        if (model.getNumListInfo().getNumList().size() < pageSize) {
            swipeLayout.setEnableLoadmore(false);
        } else {
            swipeLayout.setEnableLoadmore(true);
        }
        if (adapter == null) {
            adapter = new BoxNumAdapter(dates);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recy.setLayoutManager(layoutManager);
            recy.setAdapter(adapter);
            // The empty view is placed in linCen for when the list has no rows, and its text is
            // replaced with the add-number-lock tip.
            adapter.setEmptyView(R.layout.nodate_device, linCen);
            TextView viewById = adapter.getEmptyView().findViewById(R.id.tv_nodate);
            viewById.setText(getString(R.string.tip_add_numlock));
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes dates directly, which matches the adapter's rows
                    // because both use the same list.
                    LoginContext.getInstance().gotoBoxNumDetailActivity(context, boxId, dates.get(position), boxName);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.lin_item)
    public void onClick() {
        // Same navigation as an item click, but with no bean, for the add row.
        LoginContext.getInstance().gotoBoxNumDetailActivity(context, boxId, null, boxName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the edit screen's request code is handled; the bean
        // returned under "numInfo" is inserted at index 0 so the newest password appears first.
        if (requestCode == EditBoxNumActivity.EDITBOXRESULT) {
            if (resultCode == RESULT_OK) {
                BoxNumInfoBean bean = (BoxNumInfoBean) data.getSerializableExtra("numInfo");
                dates.add(0, bean);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
