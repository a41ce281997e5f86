/*
 * Displays a sectioned product list. Header entries put their header text into the category
 * layout. Content entries show the wrapped settings bean's category name, its type name in
 * parentheses and its image in the detail layout.
 */
package com.dornelio.tool.dolphin.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornelio.tool.dolphin.R;

import java.util.ArrayList;

public class ManualConnectAdapter  extends BaseSectionQuickAdapter<ManualConnectModel, BaseViewHolder> {

    public ManualConnectAdapter(ArrayList<ManualConnectModel> data) {
        // The first layout id is for content rows and the second is for section headers.
        super(R.layout.item_product_detail, R.layout.item_product_category, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ManualConnectModel item) {
        helper.setText(R.id.category_name, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, ManualConnectModel item) {
        // item.t is the SettingsBean passed to ManualConnectModel's content constructor; header
        // entries are routed to convertHead instead of here.
        helper.setText(R.id.product_text, item.t.category_name);
        helper.setText(R.id.type_text, "(" + item.t.type_name + ")");
        helper.setImageResource(R.id.product_img, item.t.getDrawableRes());

        helper.addOnClickListener(R.id.content);
    }

}
