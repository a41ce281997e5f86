/*
 * Shows a list of not-yet-received items and lets the user open one or receive it. initData first
 * builds the adapter by passing an empty bean to getRelceSuc, then shows the loading state. After
 * the first layout pass it asks the presenter for the first page, whose results arrive back
 * through getRelceSuc. Tapping a row stores its position in selectPos. setIndex and
 * onActivityResult later update the row at that position and reset selectPos to -1.
 */
package com.dornelio.tool.dolphin.blueLock.eleKey.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.adapter.UnReceiveEleAdapter;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.base.event.BasePageEvent;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.UnReceiveListModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.presenter.ReceiveElePresenter;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.ReceiveEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.UmengHelp;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ReceiveEleActivity extends XSwipeBackActivity<ReceiveElePresenter> {

    /**
     * Created on the first title_right_tv click and reused after that.
     */
    private QMUIPopup mListPopup;

    /**
     * Backing list shared with the adapter; the adapter is built over this same list, so it is
     * changed in place and then refreshed with notifyDataSetChanged rather than replaced.
     */
    List<UnReceiveListModel.UnreceiveListInfoBean.EleListBean> dates;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_right_new)
    ImageView titleRightNew;
    @BindView(R.id.title_right_tv)
    ImageView titleRightTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rel_right)
    RelativeLayout relRight;
    UnReceiveEleAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_receive_ele;
    }

    @Override
    public SmartRefreshLayout getSmart() {
        // Returns null because this screen supplies no SmartRefreshLayout.
        return null;
    }

    @Override
    public void initData(Bundle bundle) {
        titleBackIv.setVisibility(View.VISIBLE);
        titleRightTv.setVisibility(View.GONE);
        titleTv.setText(getString(R.string.title_receive_ele));

        dates = new ArrayList();

        // Runs before showLoading because getRelceSuc starts with disloading; called with an empty
        // bean, it sets up the RecyclerView, adapter and empty view before any data arrives.
        getRelceSuc(new UnReceiveListModel.UnreceiveListInfoBean());

        showLoading();
        // The first page request waits for a global layout pass, and the listener removes itself
        // inside the callback so the request is sent only once, not on every later layout.
        tvTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Page number and page size are passed as strings, so a pageNum of 1 is sent as
                // "1".
                getP().getUnReceiveList(new BasePageEvent(pageNum + "", pageSize + ""));
                tvTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


    @Override
    public ReceiveElePresenter newP() {
        return new ReceiveElePresenter();
    }

    @Override
    public void tvAddSatute(int position) {

    }

    @Override
    public void onCharacteristic(BlueCmdHelper helper) {

    }

    @Override
    public void onNotifySuccess() {

    }

    /**
     * Starts this screen with no extras; everything it shows is loaded after launch.
     */
    public static void lunch(Context context) {
        context.startActivity(new Intent(context, ReceiveEleActivity.class));
    }

    /***
     * 构造List Popup
     */
    private void initListPopupIfNeed() {
        // The popup is built only while mListPopup is null, so one instance is kept; it has a
        // single entry, the clear_key string, and is sized 250 by 200 dp converted to pixels for
        // the screen density.
        if (mListPopup == null) {
            final List<String> texts = new ArrayList<>();
            texts.add(getString(R.string.clear_key));

            final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.simple_list_item, texts);

            mListPopup = QMUIPopups.listPopup(context,
                    QMUIDisplayHelper.dp2px(context, 250),
                    QMUIDisplayHelper.dp2px(context, 200),
                    adapter,
                    (adapterView, view, position, id) -> {

                    })
                    .animStyle(3)
                    .preferredDirection(1)
                    .shadow(true)
                    .onDismiss(() -> {

                    });
        }
    }

    /**
     * Row index of the last child click, or -1 when none; setIndex and onActivityResult read it,
     * so they depend on a click having set it first.
     */
    int selectPos = -1;

    @OnClick({R.id.title_right_tv, R.id.title_back_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right_tv:
                initListPopupIfNeed();
                // The popup is anchored to titleRightNew rather than to the view that was clicked.
                mListPopup.show(titleRightNew);
                break;
            case R.id.title_back_iv:
                onBackPressed();
                break;
        }
    }


    public void getRelceSuc(UnReceiveListModel.UnreceiveListInfoBean bean) {
        disloading();
        // Page 1 replaces the list contents; any other page number appends its rows after the
        // existing ones.
        if (pageNum == 1) {
            dates.clear();
        }
        dates.addAll(bean.getEleList());
        // The adapter, layout manager, empty view and child click listener are set up only on the
        // first call; later calls just refresh the existing adapter.
        if (adapter == null) {
            adapter = new UnReceiveEleAdapter(dates);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recy.setLayoutManager(layoutManager);
            recy.setAdapter(adapter);
            adapter.setEmptyView(R.layout.nodate_device, recy);
            TextView textView = adapter.getEmptyView().findViewById(R.id.tv_nodate);
            textView.setText(getString(R.string.tip_receive_ele_empty));

            // A click on the row body opens the detail screen for that item, and a click on
            // btn_receive asks the presenter to receive it using its eleId and the flag "1"; both
            // first record the position in selectPos.
            adapter.setOnItemChildClickListener((adapter1, view, position) -> {
                selectPos = position;
                switch (view.getId()) {
                    case R.id.rel:
                        LoginContext.getInstance().gotoReceiveEleInfoActivity(context, dates.get(selectPos));
                        break;
                    case R.id.btn_receive:
                        getP().receiveEleLock(new ReceiveEvent(dates.get(selectPos).getEleId(), "1"));
                        break;
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * After a successful receive, shows a toast, records an analytics event and asks the presenter
     * for getIndex.
     */
    public void getReceSuc() {
        ToastUtil.show(getString(R.string.receive_ele_suc));
        UmengHelp.getIntance().eleReceiver();
        getP().getIndex();
    }

    @Override
    public void getDk(LockIdEvent lockIdEvent) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 10037 is handled: the receive and ignore flags of the
        // returned eleListBean are copied onto the row at selectPos, and selectPos is then
        // cleared.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10037:
                    UnReceiveListModel.UnreceiveListInfoBean.EleListBean bean = data.getParcelableExtra("eleListBean");
                    dates.get(selectPos).setReceive(bean.isReceive());
                    dates.get(selectPos).setIgnore(bean.isIgnore());
                    selectPos = -1;
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Requires selectPos to still hold the clicked row, because dates.get(-1) throws
     * IndexOutOfBoundsException; the row is marked as received and selectPos is then reset.
     */
    public void setIndex() {
        disloading();
        dates.get(selectPos).setReceive(true);
        adapter.notifyDataSetChanged();
        selectPos = -1;
    }
}
