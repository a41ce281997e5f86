/*
 * Screen listing the locks in the current group, taken from the IndexModel that AllDateInfo holds.
 * initData starts the loading animation, sets up the title bar and builds the list through
 * initView. setIndex and onResume swap in a newer model and call initView again. initView refills
 * one shared list in place, so the adapter made on the first pass stays valid. The right title
 * button opens a lazily built popup whose rows go to LoginContext routes, and the bottom item goes
 * to the connect-type flow.
 */
package com.dornelio.tool.dolphin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.adapter.DeviceAdapter;
import com.dornelio.tool.dolphin.adapter.PopuMarkAdapter;
import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.base.bean.GroupId;
import com.dornelio.tool.dolphin.base.bean.PopuMarkBean;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.model.IndexModel;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.ui.presenter.LockPresenter;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class LockActivity extends XSwipeBackActivity<LockPresenter> {

    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_right_tv)
    ImageView titleRightTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.lin_add)
    LinearLayout linAdd;
    @BindView(R.id.lin_item)
    LinearLayout linItem;
    @BindView(R.id.rel_right)
    RelativeLayout relRight;
    @BindView(R.id.title_right_new)
    ImageView titleRightNew;
    @BindView(R.id.animProgress)
    ImageView animProgress;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock;
    }

    /**
     * The same list instance is handed to DeviceAdapter, so it has to be changed in place, never
     * reassigned, for notifyDataSetChanged to show the change.
     */
    List<GroupId> dates;
    DeviceAdapter adapter;
    IndexModel indexModel;

    @Override
    public void initData(Bundle savedInstanceState) {
        startAni(animProgress);
        titleBackIv.setVisibility(View.VISIBLE);
        titleRightTv.setVisibility(View.VISIBLE);
        titleTv.setText(getString(R.string.all_lock));
        indexModel = AllDateInfo.getInstance().getModel();
        dates = new ArrayList<>();
        initView();
        // onRefresh does nothing here; setIndex is what ends the refresh spinner.
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }
        });

    }

    /**
     * Applies a fresh model: ends any running pull-to-refresh, replaces indexModel and rebuilds
     * the list.
     */
    public void setIndex(IndexModel model) {
        swipeLayout.finishRefresh();
        indexModel = model;
        initView();
    }

    /**
     * Assumes indexModel, its index info, the group and its lock list are all non-null; a null
     * anywhere in that chain throws.
     */
    private void initView() {
        // Calling "1".equals means a null flag simply hides the new-item badge.
        if ("1".equals(indexModel.getIndexInfo().getIsUnreceive())) {
            titleRightNew.setVisibility(View.VISIBLE);
        } else {
            titleRightNew.setVisibility(View.GONE);
        }
        // clear followed by addAll keeps the list object the adapter already holds.
        dates.clear();
        dates.addAll(indexModel.getIndexInfo().getWithGroup().getGroupLockList());
        // The first call creates the adapter, layout manager, empty view and click listener; later
        // calls only notify, so none of these are set up twice. The empty view appears when the
        // group has no locks.
        if (adapter == null) {
            adapter = new DeviceAdapter(dates);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recy.setLayoutManager(manager);
            recy.setAdapter(adapter);
            adapter.setEmptyView(R.layout.nodate_device, recy);
            TextView textView = adapter.getEmptyView().findViewById(R.id.tv_nodate);
            textView.setText(getString(R.string.no_device));
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Records the position of the last item-child click in selectPos.
                    selectPos = position;
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onNotifySuccess() {

    }

    @Override
    public void onCharacteristic(BlueCmdHelper cmdHelper) {

    }

    @Override
    public void getDk(LockIdEvent model) {

    }

    @Override
    public LockPresenter newP() {
        return new LockPresenter();
    }

    /**
     * Puts the model in the "IndexModel" extra; initData, however, reads its model from
     * AllDateInfo, not from the intent.
     */
    public static void lunch(Context context, IndexModel model) {
        context.startActivity(new Intent(context, LockActivity.class).putExtra("IndexModel", model));
    }

    @OnClick({R.id.title_back_iv, R.id.rel_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                onBackPressed();
                break;
            case R.id.rel_right:
                // The popup is built once and reused; it is anchored to titleRightTv, even though
                // the click comes from rel_right.
                initListPopupIfNeed();
                mListPopup.show(titleRightTv);
                break;
        }
    }

    @OnClick(R.id.lin_item)
    public void onNext() {
        LoginContext.getInstance().gotoConnectType(context);
    }

    private QMUIPopup mListPopup;

    /**
     * Builds the popup only on first use, 250 by 200 dp. Row order in datas must match the switch
     * on position (0, 1, 2), so adding or reordering a row needs a matching case change.
     */
    private void initListPopupIfNeed() {
        if (mListPopup == null) {
            List<PopuMarkBean> datas = new ArrayList<>();
            datas.add(new PopuMarkBean("接收电子钥匙", false));
            datas.add(new PopuMarkBean("智能网关管理", false));
            datas.add(new PopuMarkBean("调整门锁顺序", false));

            final PopuMarkAdapter adapter = new PopuMarkAdapter(context, datas);
            mListPopup = QMUIPopups.listPopup(context,
                    QMUIDisplayHelper.dp2px(context, 250),
                    QMUIDisplayHelper.dp2px(context, 200),
                    adapter,
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            switch (position) {
                                case 0:
                                    LoginContext.getInstance().gotoReceiveEleActivity(context);
                                    break;
                                case 1:
                                    LoginContext.getInstance().gotoGatewayManagerActivity(context);
                                    break;
                                case 2:
                                    LoginContext.getInstance().gotoSortActivity(context);
                                    break;
                            }
                            // Dismisses after any row click, including a position that no case
                            // handles.
                            mListPopup.dismiss();
                        }
                    })
                    .animStyle(3)
                    .preferredDirection(1)
                    .shadow(true)
                    .onDismiss(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {

                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only after the list has been built does a resume reload the model from AllDateInfo, so
        // changes made in other screens show up on return.
        if (adapter!=null){
        indexModel = AllDateInfo.getInstance().getModel();
        initView();
        }
    }

    /**
     * Called on a successful delete and only hides the loading indicator.
     */
    public void deleSuc() {
        disloading();
    }

    int selectPos;

    @Override
    public void tvAddSatute(int status) {

    }

    @Override
    public SmartRefreshLayout getSmart() {
        return swipeLayout;
    }
}
