/*
 * Shows a paged, pull-to-refresh list of electronic keys for one lock, whose id arrives in the
 * launching intent. initData builds the list and sends the first request through the presenter;
 * refresh and load-more change pageNum and request again, and getSuc or loadFail take the outcome.
 * Tapping an item stores its position and opens the key's detail screen. onActivityResult then
 * removes or updates that row, or prepends newly added keys, in the dates list that the adapter
 * shows.
 */
package com.dornelio.tool.dolphin.blueLock.eleKey.activity;

import android.app.Activity;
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
import com.dornelio.tool.dolphin.adapter.EleListAdapter;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.EleBean;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.EleListModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.presenter.EleListPresenter;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockPageEvent;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.ConfigInfo;
import com.dornelio.tool.dolphin.view.TipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class EleListActivity extends XSwipeBackActivity<EleListPresenter> {
    public static final int ELElistACTIVITY = 10015;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.lin_add)
    LinearLayout linAdd;
    @BindView(R.id.lin_item)
    LinearLayout linItem;
    @BindView(R.id.animProgress)
    ImageView animProgress;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;

    /**
     * The adapter and dates share one list object, so every change to dates appears after
     * notifyDataSetChanged.
     */
    EleListAdapter adapter;
    List<EleBean> dates;
    String lockId;
    /**
     * Row opened in the detail screen, or -1 when none is pending; onActivityResult edits a row
     * only when this is not -1.
     */
    int seletePos = -1;

    @Override
    public void initData(Bundle savedInstanceState) {
        startAni(animProgress);
        lockId = getIntent().getStringExtra("lockId");
        dates = new ArrayList<>();
        // Called with a new, empty info bean so the adapter, layout manager and empty view exist
        // before any network reply.
        getSuc(new EleListModel.EleListInfoBean());
        showDialog();
        toNet();
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting at page 1 makes getSuc clear the list before adding the reply, so a
                // refresh after pages 1 and 2 leaves only page 1.
                pageNum = 1;
                toNet();
            }
        });
        swipeLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page, and getSuc appends it because pageNum is above
                // 1.
                pageNum++;
                toNet();
            }
        });
        toolbar.setRightImgVisible(ConfigInfo.init().getManualModel() != null);
    }

    private void toNet() {
        // The page number and page size are sent as strings together with the lock id.
        getP().getEleList(new LockPageEvent("" + pageNum, "" + pageSize, lockId));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ele_list;
    }

    @Override
    public EleListPresenter newP() {
        return new EleListPresenter();
    }

    @OnClick(R.id.lin_item)
    public void onClick() {
        LoginContext.getInstance().gotoNewEleActivity(context,lockId);
    }

    /**
     * The context must be an Activity, because it is cast to start this screen for a result under
     * ELElistACTIVITY.
     */
    public static void lunch(Context context, String lockId) {
        ((Activity) context).startActivityForResult(new Intent(context, EleListActivity.class)
                .putExtra("lockId", lockId), ELElistACTIVITY);
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return swipeLayout;
    }

    /**
     * Stops whichever of the load-more or refresh animations is running, so it serves both success
     * and failure.
     */
    private void finishLoading(){
        disloading();
        if (swipeLayout.isLoading())
            swipeLayout.finishLoadmore();
        if (swipeLayout.isRefreshing())
            swipeLayout.finishRefresh();
    }

    @Override
    public void loadFail(String err) {
        super.loadFail(err);
        finishLoading();
    }

    public void getSuc(EleListModel.EleListInfoBean data) {
        finishLoading();
        // Page 1 replaces the list; later pages are appended.
        if (pageNum == 1) dates.clear();
        dates.addAll(data.getEleList());
        if (adapter == null) {
            adapter = new EleListAdapter(dates);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recy.setLayoutManager(manager);
            recy.setAdapter(adapter);
            // The empty view uses a shared layout and sets this screen's own hint text on it.
            adapter.setEmptyView(R.layout.nodate_device, recy);
            TextView textView = adapter.getEmptyView().findViewById(R.id.tv_nodate);
            textView.setText(getString(R.string.tip_add_ele));
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position is saved before the detail screen opens so that its result can
                    // be applied to the same row.
                    seletePos = position;
                    LoginContext.getInstance().gotoEleInfo(context, dates.get(position));
                }
            });
        } else adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.title_back_iv)
    public void onClick(View view) {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave the list unchanged.
        if (resultCode == RESULT_OK){
            if (requestCode==10034){  //查看电子钥匙
                String type = data.getStringExtra("isDel");
                if ("1".equals(type)&&seletePos!=-1){   //删除钥匙
                    dates.remove(seletePos);
                    // Resetting to -1 stops a later result from touching a row that no longer
                    // matches.
                    seletePos = -1;
                    adapter.notifyDataSetChanged();
                }else if (seletePos!=-1){   // update the key status
                    EleBean bean = data.getParcelableExtra("bean");
                    // Only the status is copied from the returned bean; the rest of the row is
                    // kept.
                    dates.get(seletePos).setEleStatus(bean.getEleStatus());
                    seletePos = -1;
                    adapter.notifyDataSetChanged();
                }
            }else if (requestCode==10014){ //新增电子钥匙
                Bundle bundle = data.getExtras();
                ArrayList<EleBean> arr = bundle.getParcelableArrayList("info");
                dates.addAll(0,arr);  //新增钥匙 从头部添加
                // seletePos is cleared because inserting at the front shifts every position after
                // it.
                seletePos = -1;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.title_right_tv_img)
    public void onShowTip() {
        // Reads the key help text from the manual model; the icon that triggers this is visible
        // only when initData found that model non-null.
        new TipDialog.Builder(context).setMessage(ConfigInfo.init().getManualModel().getManual().getEle_info())
                .create().show();
    }

    /**
     * These callbacks are left empty, so they have no effect on this screen.
     */
    @Override
    public void getDk(LockIdEvent event) {

    }

    @Override
    public void onNotifySuccess() {

    }

    @Override
    public void onCharacteristic(BlueCmdHelper blueHelper) {

    }

    @Override
    public void tvAddSatute(int retCmd) {

    }
}
