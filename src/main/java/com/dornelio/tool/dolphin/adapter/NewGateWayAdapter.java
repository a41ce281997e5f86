/*
 * Lists scanned BLE devices in the gateway row layout. Each row shows the device name and a
 * checkbox tied to the device's check flag, and the row container is a child-click target.
 */
package com.dornelio.tool.dolphin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.clj.fastble.data.BleDevice;
import com.dornelio.tool.dolphin.R;

import java.util.List;

public class NewGateWayAdapter extends BaseQuickAdapter<BleDevice, BaseViewHolder> {
    public NewGateWayAdapter(List<BleDevice> data) {
        super(R.layout.item_gateway, data);
    }

    public NewGateWayAdapter(int layoutResId, List<BleDevice> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BleDevice item) {
        // No visibility toggle is applied here, so whether the checkbox is visible comes from
        // item_gateway itself.
        helper.setText(R.id.tv_title, item.getName()).addOnClickListener(R.id.item_rel).setChecked(R.id.checkbox_net, item.isCheck());

    }

}
