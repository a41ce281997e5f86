/*
 * Binds BleDevice items into rows with a name and a checkbox. The one-argument constructor uses
 * item_blue and always shows the checkbox, while the two-argument one uses item_gateway and lets
 * the caller hide it. Taps on item_rel reach the adapter's item-child click listener.
 */
package com.dornelio.tool.dolphin.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.clj.fastble.data.BleDevice;
import com.dornelio.tool.dolphin.R;

import java.util.List;

public class BlueToothAdapter extends BaseQuickAdapter<BleDevice,BaseViewHolder> {
    boolean  isCheckVisible = true ;
    public BlueToothAdapter(List<BleDevice> data) {
        super(R.layout.item_blue, data);
        isCheckVisible = true;
    }
    public BlueToothAdapter(List<BleDevice> data,boolean isCheckVisible) {
        super(R.layout.item_gateway, data);
        this.isCheckVisible = isCheckVisible;
    }

    @Override
    protected void convert(BaseViewHolder helper, BleDevice item) {
        helper.setText(R.id.tv_title,item.getName())
                .addOnClickListener(R.id.item_rel)
                .setChecked(R.id.checkbox_net,item.isCheck());
        ((TextView)helper.getView(R.id.tv_title)).setEnabled(item.getUseInt() % 2 != 1);
        helper.setVisible(R.id.checkbox_net,isCheckVisible);

    }
}
