/*
 * Shows a paged two-column grid of images for one device, fetched through the presenter, with
 * pull-to-refresh, load-more and a full-screen previewer on tap. initData reads the device id,
 * requests page 1, and wires handlers that reset or advance pageNum before requesting again.
 * loadSuc receives each page, ends the active indicators, and either replaces or extends the
 * shared datas list that the adapter shows. Before the previewer opens, each item's on-screen
 * thumbnail rectangle is stored on its model for the zoom animation.
 */
package com.dornelio.tool.dolphin.wifi.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.adapter.WifiImageAdapter;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxPageEvent;
import com.dornelio.tool.dolphin.wifi.model.WifiImageModel;
import com.dornelio.tool.dolphin.wifi.present.WifiGalleryPresent;
import com.dornelio.tool.dolphin.wifi.tools.PreviewImageLoader;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.ZoomMediaLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 开箱记录
 */
public class WifiGalleryActivity extends XSwipeBackActivity<WifiGalleryPresent> {

    /**
     * Kept as a field because computeBoundsBackward asks it for the first visible position and for
     * each item's laid-out view.
     */
    GridLayoutManager gridLayoutManager;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.animProgress)
    ImageView animProgress;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    WifiImageAdapter adapter;
    String deviceId = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        // Replaces the empty default with the intent extra, which may be null if the caller did
        // not supply one.
        deviceId = getIntent().getStringExtra("deviceId");

        // The page number and page size are sent as strings; the first load always asks for page
        // 1.
        pageNum = 1;
        getP().requestNet(new WifiBoxPageEvent("" + pageNum, "" + pageSize, deviceId));
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1, so loadSuc will clear the old list before adding the
                // new results.
                pageNum = 1;
                getP().requestNet(new WifiBoxPageEvent("" + pageNum, "" + pageSize, deviceId));
            }
        });
        swipeLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more advances the page before requesting it. For example, after page 1 the
                // next request sends "2", and loadSuc appends those items because pageNum is no
                // longer 1.
                pageNum++;
                getP().requestNet(new WifiBoxPageEvent("" + pageNum, "" + pageSize, deviceId));
            }
        });

        // The adapter holds this same list, so later clear and addAll calls in loadSuc change what
        // it displays.
        datas = new ArrayList<>();
        gridLayoutManager = new GridLayoutManager(this, 2);
        recy.setLayoutManager(gridLayoutManager);
        adapter = new WifiImageAdapter(datas);
        recy.setAdapter(adapter);
        // Shown while the list is empty, with its text replaced by a no-photos message.
        adapter.setEmptyView(R.layout.nodate_device, recy);
        TextView tvNodate = adapter.getEmptyView().findViewById(R.id.tv_nodate);
        tvNodate.setText("暂无开箱照片");
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            //更新从第一个可见项起所有ImageView的Rect，供预览动画使用
            computeBoundsBackward(gridLayoutManager.findFirstVisibleItemPosition());
            GPreviewBuilder.from(context).setData(datas).setCurrentIndex(position).setType(GPreviewBuilder.IndicatorType.Number).start();
        });

        // Gives the previewer its image loader; it must be set before a preview can load images.
        ZoomMediaLoader.getInstance().init(new PreviewImageLoader());
    }

    ArrayList<WifiImageModel> datas;

    /**
     * 更新Rect
     */
    private void computeBoundsBackward(int fromIndex) {
        // Runs from the first visible position to the end of the list; items before fromIndex keep
        // the bounds they already had.
        for (int i = fromIndex, j = datas.size(); i < j; i++) {
            View itemView = gridLayoutManager.findViewByPosition(i);
            // Positions with no laid-out view, such as rows scrolled off below, get an all-zero
            // Rect.
            Rect bounds = new Rect();
            if (itemView != null) {
                ImageView thumbView = itemView.findViewById(R.id.img);
                thumbView.getGlobalVisibleRect(bounds);
            }
            datas.get(i).mBounds = bounds;
        }
    }
    @Override
    public WifiGalleryPresent newP() {
        return new WifiGalleryPresent();
    }

    @Override
    public void getDk(LockIdEvent event) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_gallery;
    }

    @Override
    public void onCharacteristic(BlueCmdHelper helper) {

    }

    @Override
    public void onNotifySuccess() {

    }

    /**
     * Closes the progress display and whichever of load-more or refresh is active, so the swipe
     * layout is not left spinning.
     */
    private void finishLoading() {
        disloading();
        if (swipeLayout.isLoading()) {
            swipeLayout.finishLoadmore();
        }
        if (swipeLayout.isRefreshing()) {
            swipeLayout.finishRefresh();
        }
    }
    /**
     * The incoming list is added after any clearing. On page 1 it becomes the whole list; on later
     * pages it is appended.
     */
    public void loadSuc(ArrayList<WifiImageModel> datas) {
        finishLoading();
        if (pageNum == 1) {
            this.datas.clear();
        }
        this.datas.addAll(datas);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.title_back_iv)
    public void onBack() {
        onBackPressed();
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return swipeLayout;
    }
}
