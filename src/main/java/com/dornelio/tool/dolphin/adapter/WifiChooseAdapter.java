package com.dornelio.tool.dolphin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.gatway.model.WifiModel;

import java.util.List;

/**
 * Saved Wi-Fi networks, one name per item_wifi_choose row. The row (lin_wifi) is the child-click
 * target that picks the network.
 */
public class WifiChooseAdapter extends BaseQuickAdapter<WifiModel, BaseViewHolder> {

    public WifiChooseAdapter(List<WifiModel> data) {
        super(R.layout.item_wifi_choose, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WifiModel item) {
        helper.setText(R.id.tv_wifi_name, item.getWifiName())
                .addOnClickListener(R.id.lin_wifi);
    }
}
