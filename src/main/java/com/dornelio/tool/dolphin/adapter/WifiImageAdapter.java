package com.dornelio.tool.dolphin.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.util.DateUnit;
import com.dornelio.tool.dolphin.wifi.model.WifiImageModel;

import java.util.ArrayList;

/**
 * Open-box photos in a grid: the picture, loaded by Glide into img, and the time it was taken.
 * The picture is the child-click target that opens the preview.
 */
public class WifiImageAdapter extends BaseQuickAdapter<WifiImageModel, BaseViewHolder> {

    public WifiImageAdapter(ArrayList<WifiImageModel> data) {
        super(R.layout.item_wifi_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WifiImageModel item) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_pic_load_loading)
                .error(R.drawable.ic_pic_load_error)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(mContext).load(item.img_url).apply(options)
                .into((ImageView) helper.getView(R.id.img));
        // create_time is a Unix time in seconds; any other text is shown as it is.
        helper.setText(R.id.tv_time, DateUnit.getNow(item.create_time, 1))
                .addOnClickListener(R.id.img);
    }
}
