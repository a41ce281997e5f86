/*
 * Shows one image per string, loading each with Glide from the string into the row's image view
 * and reporting taps on that view to the child-click listener.
 */
package com.dornelio.tool.dolphin.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornelio.tool.dolphin.R;

import java.util.List;

public class FeedbackAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FeedbackAdapter(List<String> data) {
        super(R.layout.item_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.addOnClickListener(R.id.imageView);
        // A failed load shows icon_add instead, and DiskCacheStrategy.RESOURCE stores the decoded
        // result on disk rather than the source data.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_add)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(mContext).load(item).apply(options)
                .into((ImageView) helper.getView(R.id.imageView));
    }
}
