/*
 * Shows a paged, pull-to-refresh list of gateways and opens the detail, add and clear screens from
 * it. The first request waits until lin_item has been laid out; after that, refresh, load-more and
 * returning from certain screens all call toNet with the current pageNum. Results arrive through
 * setIndex and failures through loadFail, and both end the loading indicators. A single list
 * object is shared with the adapter, so rows change by mutating it in place and then notifying the
 * adapter. delSuc removes the row at pos.
 */
package com.dornelio.tool.dolphin.gatway.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.adapter.GateWayAdapter;
import com.dornelio.tool.dolphin.adapter.PopuMarkAdapter;
import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.base.bean.PopuMarkBean;
import com.dornelio.tool.dolphin.base.event.BasePageEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.gatway.model.GateWayModel;
import com.dornelio.tool.dolphin.gatway.presenter.GateWayManagerPresenter;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 网关管理
 */
public class GateWayManagerActivity extends XSwipeBackActivity<GateWayManagerPresenter> {
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_right_new)
    ImageView titleRightNew;
    @BindView(R.id.title_right_tv)
    ImageView titleRightTv;
    @BindView(R.id.rel_right)
    RelativeLayout relRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.animProgress)
    ImageView animProgress;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.lin_add)
    LinearLayout linAdd;
    @BindView(R.id.lin_item)
    LinearLayout linItem;
    /**
     * Handed to the adapter in initAdapter and mutated in place, so the adapter sees every change;
     * item clicks and delSuc index straight into it.
     */
    public List<GateWayModel.GwListInfoBean.GwListBean> list = new ArrayList<>();
    GateWayAdapter adapter;
    /**
     * Built lazily by initListPopupIfNeed and reused after that.
     */
    private QMUIPopup mListPopup;

    @Override
    public void initData(Bundle savedInstanceState) {
        startAni(animProgress);
        titleTv.setText(getString(R.string.title_gateway_manager));
        // Hiding title_right_tv also hides the only trigger for the list popup in onClick.
        titleRightTv.setVisibility(View.GONE);
        showDialog();
        // Defers the first load until lin_item has been laid out. The listener removes itself
        // after the first callback, so this path calls toNet once rather than on every layout
        // pass.
        linItem.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                toNet();
                linItem.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, so setIndex clears the old rows before adding new
                // ones.
                pageNum = 1;
                toNet();
            }
        });
        swipeLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more moves to the next page, and setIndex appends it to the existing rows.
                pageNum++;
                toNet();
            }
        });
        // Runs synchronously inside initData, before the deferred layout callback sends the first
        // request.
        initAdapter();
    }

    private void toNet() {
        // Both numbers are sent as strings; for example, page 2 with a pageSize of 10 becomes
        // ("2", "10").
        getP().getGatewayList(new BasePageEvent(pageNum + "", pageSize + ""));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gate_way_manager;
    }

    @Override
    public GateWayManagerPresenter newP() {
        return new GateWayManagerPresenter();
    }

    @Override
    public void loadFail(String error) {
        super.loadFail(error);
        // Without this, a failed request would leave the dialog and the refresh or load-more
        // header open.
        finishLoading();
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return swipeLayout;
    }

    @Override
    public void onNotifySuccess() {

    }

    @Override
    public void onCharacteristic(BlueCmdHelper blueCmdHelper) {

    }

    @Override
    public void tvAddSatute(int connected) {

    }

    @Override
    public void getDk(LockIdEvent stringEvent) {

    }

    /**
     * Checks each state first, so only an active refresh or load-more is finished.
     */
    private void finishLoading() {
        disloading();
        if (swipeLayout.isRefreshing()) {
            swipeLayout.finishRefresh();
        }
        if (swipeLayout.isLoading()) {
            swipeLayout.finishLoadmore();
        }
    }

    /**
     * 启动当前Activity
     */
    public static void lunch(Context context) {
        context.startActivity(new Intent(context, GateWayManagerActivity.class));
    }

    /**
     * Merges a loaded page. Page 1 replaces the rows and any later page appends, so pages 1 then 2
     * of 10 rows leave 20. data and its gateway list info must be non-null.
     */
    public void setIndex(GateWayModel data) {
        finishLoading();
        disloading();
        swipeLayout.finishRefresh();
        if (list == null) {
            list = new ArrayList<>();
        } else {
            if (pageNum == 1) {
                list.clear();
            }
            list.addAll(data.getGwListInfo().getGwList());
        }
        adapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        // Sets the adapter up once; any later call only redraws.
        if (adapter == null) {
            adapter = new GateWayAdapter(list, false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recy.setLayoutManager(linearLayoutManager);
            // Shown while list is empty, with the text changed to the no-gateway message.
            adapter.setEmptyView(R.layout.nodate_device, recy);
            TextView view = adapter.getEmptyView().findViewById(R.id.tv_nodate);
            view.setText(getString(R.string.no_gatway));
            recy.setAdapter(adapter);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // position maps straight to list, so list and adapter contents must stay in
                    // step.
                    LoginContext.getInstance().gotoGatewayDetails(context, list.get(position));
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either request code with RESULT_OK reloads from page 1 behind the dialog, the same as a
        // pull-to-refresh.
        if (resultCode == RESULT_OK && requestCode == 10038) {
            pageNum = 1;
            showDialog();
            toNet();
        }
        if (resultCode == RESULT_OK && requestCode == 10012) {
            pageNum = 1;
            showDialog();
            toNet();
        }
    }

    @OnClick({R.id.title_back_iv, R.id.title_right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                onBackPressed();
                break;
            case R.id.title_right_tv:
                initListPopupIfNeed();
                // The popup is anchored to titleRightNew, not to the clicked view.
                mListPopup.show(titleRightNew);
                break;
        }
    }

    @OnClick({R.id.lin_item})
    public void onClick() {
        // Tapping lin_item opens the add-gateway screen.
        LoginContext.getInstance().gotoAddGateWay(context);
    }

    private void initListPopupIfNeed() {
        if (mListPopup == null) {
            List<PopuMarkBean> list = new ArrayList<>();
            list.add(new PopuMarkBean("清空网关", false));
            PopuMarkAdapter adapter = new PopuMarkAdapter(context, list);
            // The popup is 250dp wide and 200dp high, converted to pixels for this device.
            mListPopup = QMUIPopups.listPopup(context,
                    QMUIDisplayHelper.dp2px(context, 250),
                    QMUIDisplayHelper.dp2px(context, 200),
                    adapter,
                    (parent, itemView, position, id) -> {
                        Toast.makeText(context, "Item " + (position + 1), Toast.LENGTH_SHORT).show();
                        // Only the first entry, the clear-gateways item, navigates anywhere.
                        if (position == 0) {
                            LoginContext.getInstance().gotoReceiveEleActivity(context);
                        }
                        // Every selection closes the popup, whichever position was tapped.
                        mListPopup.dismiss();
                    })
                    .animStyle(3)
                    .preferredDirection(1)
                    .shadow(true)
                    .onDismiss(() -> {
                    });
        }
    }

    /**
     * Index of the row that delSuc removes.
     */
    public int pos;
    String gwId;
    /**
     * Gives every row two right-side swipe actions, upgrade and delete, both as wide as the dp_70
     * dimension and as tall as the row.
     */
    public SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            SwipeMenuItem delItem = new SwipeMenuItem(context)
                    .setBackground(R.drawable.selector_red)
                    .setTextColor(getResources().getColor(R.color.white))
                    .setText(MainApplication.getContext().getString(R.string.delete))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            SwipeMenuItem upItem = new SwipeMenuItem(context)
                    .setBackground(R.color.house_green)
                    .setTextColor(getResources().getColor(R.color.white))
                    .setText(MainApplication.getContext().getString(R.string.upgread))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Items appear in the order they are added, so upgrade comes before delete.
            rightMenu.addMenuItem(upItem);
            rightMenu.addMenuItem(delItem);
        }
    };

    public void delSuc() {
        // pos must be a valid index into list, otherwise remove throws IndexOutOfBoundsException.
        list.remove(pos);
        adapter.notifyDataSetChanged();
        disloading();
    }
}
