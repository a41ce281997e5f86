/*
 * Binds each step string to a numbered row in a vertical step list, hiding the top connector on
 * the first row and the bottom connector on the last so the line only joins neighbouring steps.
 */
package com.dornelio.tool.dolphin.wifi.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornelio.tool.dolphin.R;

import java.util.List;

public class DeviceResetAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DeviceResetAdapter(List<String> data) {
        super(R.layout.item_device_rest_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int position = helper.getBindingAdapterPosition();
        helper.setText(R.id.step_content, item);
        // Numbers start at 1 and come from the bound position, so with three steps the rows read
        // 1, 2 and 3, and the third row hides line_below because 2 equals size minus 1.
        helper.setText(R.id.step_num, "" + (position + 1));
        helper.setVisible(R.id.line_top, position != 0);
        helper.setVisible(R.id.line_below, position != getData().size() - 1);
    }
}
