/*
 * Shows a paged list of notices in a RecyclerView inside a pull-to-refresh layout. Pages are
 * requested through NotifyPresenter, and the results come back in getListSuc and clearSuc. Refresh
 * resets the inherited pageNum to 1, and load-more increments it before each request. getListSuc
 * then replaces the rows on page 1 and appends them on any later page. The title's right view
 * opens a confirmed clear that calls the presenter's clearNotice, and clearSuc then empties the
 * list.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.adapter.NotifyAdapter;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.base.event.BasePageEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.model.NotifyModel;
import com.dornelio.tool.dolphin.home.presenter.NotifyPresenter;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Message centre: the paged list of notices, pull to refresh and load more. A tapped notice opens
 * in full, and the title's "Clear" empties the list after a confirmation.
 */
public class NotifyActivity extends XSwipeBackActivity<NotifyPresenter> {

    RecyclerView recy;
    SmartRefreshLayout swipeLayout;
    NotifyAdapter adapter;
    /**
     * The adapter holds this list instance; it is only cleared and refilled.
     */
    List<NotifyModel.NoticeListInfoBean.NoticeListBean> notices = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_notify;
    }

    @Override
    public NotifyPresenter newP() {
        return new NotifyPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // These views are looked up by id here rather than bound, and toolbar comes from the base
        // class.
        recy = findViewById(R.id.recy);
        swipeLayout = findViewById(R.id.swipeLayout);
        toolbar.setTitle(getString(R.string.title_notify));
        toolbar.setRightImgVisible(false);
        toolbar.setSummary(getString(R.string.clear));
        // Tapping the title's right view runs onClear.
        toolbar.findViewById(R.id.title_right_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClear();
            }
        });

        adapter = new NotifyAdapter(notices);
        recy.setLayoutManager(new LinearLayoutManager(context));
        recy.setAdapter(adapter);
        // The empty view is attached to the adapter, and its tv_nodate text is then replaced with
        // the notice-specific message.
        adapter.setEmptyView(R.layout.nodate_device, recy);
        ((TextView) adapter.getEmptyView().findViewById(R.id.tv_nodate)).setText(getString(R.string.tip_notify_empty));
        // Only child clicks on lin_root open a notice, and position indexes notices, the same list
        // the adapter displays.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.lin_root) {
                showNotice(notices.get(position));
            }
        });
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes getListSuc discard the current rows when this page
                // arrives.
                pageNum = 1;
                toNet();
            }
        });
        swipeLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // pageNum moves forward before the request, so toNet asks for the next page. For
                // example, after page 1 a load-more requests page 2.
                pageNum++;
                toNet();
            }
        });
        // The first page is requested as soon as the screen is set up, and the loading indicator
        // stays until getListSuc.
        showLoading();
        toNet();
    }

    private void toNet() {
        // The page number and page size go to the presenter as strings inside a BasePageEvent.
        getP().getMessageList(new BasePageEvent(pageNum + "", pageSize + ""));
    }

    private void showNotice(NotifyModel.NoticeListInfoBean.NoticeListBean notice) {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(notice.getTitle())
                .setMessage(notice.getContent())
                .addAction(getString(R.string.ok), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    private void onClear() {
        // With nothing to clear, no confirmation dialog is shown.
        if (notices.isEmpty()) {
            return;
        }
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(getString(R.string.tip))
                .setMessage(getString(R.string.tip_clear_notify))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.clear), QMUIDialogAction.ACTION_PROP_NEGATIVE,
                        new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                // The list is not touched here; it is emptied only in clearSuc.
                                dialog.dismiss();
                                showLoading();
                                getP().clearNotice();
                            }
                        })
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * Page 1 replaces the rows, later pages append.
     */
    public void getListSuc(List<NotifyModel.NoticeListInfoBean.NoticeListBean> list) {
        // Both finish calls run on every result, so whichever of refresh or load-more started the
        // request has its animation stopped.
        disloading();
        swipeLayout.finishRefresh();
        swipeLayout.finishLoadmore();
        // For example, if notices holds 10 rows and pageNum is 2, a list of 10 more leaves 20
        // rows. With pageNum 1, the same call leaves exactly those 10.
        if (pageNum == 1) {
            notices.clear();
        }
        // A null list adds nothing. On page 1 the rows have still been cleared, so the list ends
        // up empty.
        if (list != null) {
            notices.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    public void clearSuc() {
        disloading();
        notices.clear();
        // Resetting pageNum means the next load-more requests page 2 again.
        pageNum = 1;
        adapter.notifyDataSetChanged();
        ToastUtil.show(getString(R.string.clear_suc));
    }

    public static void lunch(Context context) {
        context.startActivity(new Intent(context, NotifyActivity.class));
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return swipeLayout;
    }

    /**
     * This callback and the two below are left empty, so this screen takes no action on them.
     */
    @Override
    public void getDk(LockIdEvent lockIdEvent) {
    }

    @Override
    public void onNotifySuccess() {
    }

    @Override
    public void onCharacteristic(BlueCmdHelper blueCmdHelper) {
    }
}
