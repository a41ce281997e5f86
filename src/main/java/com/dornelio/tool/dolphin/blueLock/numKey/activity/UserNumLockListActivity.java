/*
 * Shows a paged list of one lock's numeric passwords that can only be viewed: no add, edit or
 * clear action is wired, and the BLE callbacks the base class requires are left empty. initData
 * reads lockId and lockName, seeds the list with a fresh model, then requests page 1 through the
 * presenter with a LockPageEvent. Replies arrive in getDate, which replaces or appends rows.
 * Pull-to-refresh resets pageNum to 1 and load-more increments it; both share pageNum and pageSize
 * with the base class.
 */
package com.dornelio.tool.dolphin.blueLock.numKey.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.adapter.BlueSnapHighAdapter;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockPageEvent;
import com.dornelio.tool.dolphin.blueLock.numKey.model.NumLockListModel;
import com.dornelio.tool.dolphin.blueLock.numKey.presenter.UserNumLockListPresenter;
import com.dornelio.tool.dolphin.boxLock.model.NumInfoBean;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/*
*
* 用户数字密码列表
*
*
* */
public class UserNumLockListActivity extends XSwipeBackActivity<UserNumLockListPresenter> {
    @BindView(R.id.animProgress)
    ImageView animProgress;

    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.lin_cen)
    LinearLayout linCen;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    BlueSnapHighAdapter adapter;

    /**
     * Backing list given to the adapter, so it must be cleared and refilled in place rather than
     * replaced.
     */
    List<NumInfoBean> dates=new ArrayList<>();
    String lockName="";
    @Override
    public int getLayoutId() {
        return R.layout.activity_user_num_lock_list;
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return swipeLayout;
    }

    @Override
    public UserNumLockListPresenter newP() {
        return new UserNumLockListPresenter();
    }


    /**
     * Left empty because this screen sends no lock commands; the three overrides exist only to
     * satisfy the base class.
     */
    @Override
    public void getDk(LockIdEvent event) {

    }

    @Override
    public void onCharacteristic(BlueCmdHelper helper) {

    }

    @Override
    public void onNotifySuccess() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        startAni(animProgress);

        lockId=getIntent().getStringExtra("lockId");
        lockName=getIntent().getStringExtra("lockName");

        // Seeding with a new model builds the adapter and empty view before the first network
        // reply arrives.
        getDate(new NumLockListModel());
        showLoading();
        gotoNet();

        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes getDate clear the rows, so a refresh replaces the list rather than
                // appending to it.
                pageNum=1;
                gotoNet();
            }
        });

        swipeLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {

                pageNum++;
                gotoNet();
            }
        });
    }
    private void gotoNet(){
        // Unlike the other list screen, the request carries only page, size and lockId, with no
        // uid or lock type.
        getP().getDateFromNet(new LockPageEvent(pageNum + "", pageSize + "", lockId));

    }
    /**
     * Started with startActivity, so unlike the other list screen it returns no result or "size"
     * extra to the caller.
     */
    public static void lunch(Context context, String lockId, String name){
        context.startActivity(new Intent(context,UserNumLockListActivity.class)
                .putExtra("lockId",lockId)
                .putExtra("lockName",name));
    }
    /**
     * Same paging logic as the other list screen, but it sets no toolbar summary, no item click
     * handler and no activity result.
     */
    public void getDate(NumLockListModel model){

        loadSuc("");
        if(pageNum==1) {
            dates.clear();
        }
        dates.addAll(model.getNumListInfo().getNumList());

        // A reply shorter than pageSize ends paging: with a page size of 10, 7 items turn
        // load-more off, and a full 10 leave it on.
        if(model.getNumListInfo().getNumList().size()<pageSize){
            swipeLayout.setEnableLoadmore(false);
        }
        else{
            swipeLayout.setEnableLoadmore(true);
        }
        if(adapter==null){
            adapter=new BlueSnapHighAdapter(dates);
            LinearLayoutManager layoutManager=new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recy.setLayoutManager(layoutManager);
            recy.setAdapter(adapter);
            adapter.setEmptyView(R.layout.nodate_device,linCen);
            ((TextView)adapter.getEmptyView().findViewById(R.id.tv_nodate)).setText(getString(R.string.tip_add_numlock));
        }
        else{
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.title_back_iv)
    public void onBack(){
        onBackPressed();
    }


}
