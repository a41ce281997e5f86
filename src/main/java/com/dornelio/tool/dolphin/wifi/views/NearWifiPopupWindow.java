/*
 * Shows nearby Wi-Fi networks as a vertical list in a popup, with each row showing the network
 * name, a signal icon and a band label. The adapter is bound to the dates list once at
 * construction, so setDates refreshes the rows by refilling that same list. A tap on a row's root
 * view is forwarded to the listener set by setOnItemClickListener, and then the popup closes.
 */
package com.dornelio.tool.dolphin.wifi.views;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.wifi.model.WifiScanResult;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class NearWifiPopupWindow extends BasePopupWindow {

    RecyclerView recyclerView;

    NearWifiAdapter adapter;

    List<WifiScanResult> dates = new ArrayList<>();

    public NearWifiPopupWindow(Context context) {
        this(context, -1, -1);
    }

    public NearWifiPopupWindow(Context context, int width, int height) {
        super(context, width, height);
        // The content view must be set before initView, since the RecyclerView is looked up inside
        // it.
        setContentView(R.layout.popu_choose_wifi);
        initView();
        initAdapter();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recy);
    }

    private void initAdapter() {
        // During construction adapter is always null, so the first branch runs; the else branch
        // only refreshes an adapter that is already bound.
        if (adapter == null) {
            adapter = new NearWifiAdapter(dates);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The listener is read at click time, so it may be set after construction.
                    // Without one the tap is ignored and the popup stays open.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(adapter, view, position);
                        dismiss();
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Contents are replaced in place to keep the list the adapter holds, and the adapter is
     * notified so the new rows are shown at once.
     */
    public void setDates(List<WifiScanResult> list) {
        dates.clear();
        dates.addAll(list);
        adapter.notifyDataSetChanged();
    }

    BaseQuickAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private static class NearWifiAdapter extends BaseQuickAdapter<WifiScanResult, BaseViewHolder> {

        public NearWifiAdapter(@Nullable List<WifiScanResult> data) {
            super(R.layout.item_near_wifi, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, WifiScanResult item) {
            helper.setText(R.id.tv_name, item.ssid)
                    .addOnClickListener(R.id.root);
            // When rssi is anything other than -2, the icon treats rssi as a bar count. For
            // example, 3 gives the three-bar icon, 5 or more still gives four bars, and 0 or less
            // gives the empty icon.
            if (item.rssi != -2) {
                if (item.rssi >= 4) {
                    helper.setImageResource(R.id.ic_signal, R.drawable.ic_signal_wifi_4_bar);
                } else if (item.rssi >= 3) {
                    helper.setImageResource(R.id.ic_signal, R.drawable.ic_signal_wifi_3_bar);
                } else if (item.rssi >= 2) {
                    helper.setImageResource(R.id.ic_signal, R.drawable.ic_signal_wifi_2_bar);
                } else if (item.rssi >= 1) {
                    helper.setImageResource(R.id.ic_signal, R.drawable.ic_signal_wifi_1_bar);
                } else {
                    helper.setImageResource(R.id.ic_signal, R.drawable.ic_signal_wifi_0_bar);
                }
            } else {
                // Otherwise level is bucketed in steps of 10. For example, -65 is not above -60
                // but is above -70, so it gets three bars, while -95 gets the empty icon.
                if (item.level > -60) {
                    helper.setImageResource(R.id.ic_signal, R.drawable.ic_signal_wifi_4_bar);
                } else if (item.level > -70) {
                    helper.setImageResource(R.id.ic_signal, R.drawable.ic_signal_wifi_3_bar);
                } else if (item.level > -80) {
                    helper.setImageResource(R.id.ic_signal, R.drawable.ic_signal_wifi_2_bar);
                } else if (item.level > -90) {
                    helper.setImageResource(R.id.ic_signal, R.drawable.ic_signal_wifi_1_bar);
                } else {
                    helper.setImageResource(R.id.ic_signal, R.drawable.ic_signal_wifi_0_bar);
                }
            }
            // The band label is hidden for 2.4G-only networks. For the others it reads 2.4G/5G or
            // 5G, and the dual-band check comes first.
            helper.setVisible(R.id.wifi_type_text, !item.is24G());
            if(item.is24G5G()){
                helper.setText(R.id.wifi_type_text, "2.4G/5G");
            } else if (item.is5G()){
                helper.setText(R.id.wifi_type_text, "5G");
            }
        }
    }

}
