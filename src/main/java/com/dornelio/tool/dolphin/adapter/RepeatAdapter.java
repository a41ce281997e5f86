/*
 * Binds repeat-day choices to popup rows, each with a date label and a checkbox tied to the
 * model's chosen flag.
 */
package com.dornelio.tool.dolphin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.home.model.RepeatModel;

import java.util.List;

public class RepeatAdapter extends BaseQuickAdapter<RepeatModel, BaseViewHolder> {
    public RepeatAdapter(List<RepeatModel> data) {
        super(R.layout.item_popu_repeat, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RepeatModel item) {
        // Taps on the row come back through the child-click listener under the id item_lin_repeat.
        helper.setText(R.id.item_tv_repeat, item.getDate())
                .setChecked(R.id.item_box_repeat, item.isChose())
                .addOnClickListener(R.id.item_lin_repeat);
    }
}
