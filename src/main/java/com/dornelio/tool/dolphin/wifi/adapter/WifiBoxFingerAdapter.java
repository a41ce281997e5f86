/*
 * Shows each fingerprint entry from WifiBoxFingerModel as a row in the shared item_box_numlock
 * layout, with the key name and creation time. Taps on the rel view are routed through the
 * adapter's child-click mechanism.
 */
package com.dornelio.tool.dolphin.wifi.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxFingerModel;

import java.util.List;

public class WifiBoxFingerAdapter extends BaseQuickAdapter<WifiBoxFingerModel.WifiBoxFingerBean, BaseViewHolder> {

    public WifiBoxFingerAdapter(List<WifiBoxFingerModel.WifiBoxFingerBean> data) {
        super(R.layout.item_box_numlock, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WifiBoxFingerModel.WifiBoxFingerBean item) {
        helper.setText(R.id.tv_title, item.keyName)
                .setText(R.id.tv_no, String.format(mContext.getString(R.string.box_num), item.fingerId))
                .setText(R.id.tv_time, item.createTime);
        // tv_no gets the formatted fingerId first and is then set to GONE, so only the title and
        // the time are visible. The right_top view is hidden as well.
        helper.getView(R.id.tv_no).setVisibility(View.GONE);
        helper.getView(R.id.right_top).setVisibility(View.GONE);
        // Registers rel as a clickable child, so a tap reaches the adapter's item-child click
        // listener and not only the whole-row click.
        helper.addOnClickListener(R.id.rel);
    }
}
