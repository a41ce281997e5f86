/*
 * Binds recommended users to the user row layout with a circular avatar loaded by Glide, the name,
 * and an account line from the spaced mobile number. The checkbox is bound to each model's check
 * flag but stays hidden. The row container is the only child-click target.
 */
package com.dornelio.tool.dolphin.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.home.model.RecommendUserModel;
import com.dornelio.tool.dolphin.util.GlideCircleTransform;
import com.dornelio.tool.dolphin.util.SpaceUnit;

import java.util.List;

public class RecommedUserAdapter extends BaseQuickAdapter<RecommendUserModel, BaseViewHolder> {

    public RecommedUserAdapter(List<RecommendUserModel> data) {
        super(R.layout.item_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendUserModel item) {
        ImageView imageView = (ImageView) helper.getView(R.id.img_head);

        helper.setVisible(R.id.tv_mobile,true);
        // The checkbox is hidden even though its checked state is set below, so the flag has no
        // visible effect in this row.
        helper.getView(R.id.checkbox).setVisibility(View.GONE);

        // The same Glide setup as the manager user list: a placeholder while loading, the decoded
        // resource cached on disk, a center crop, then the circle transform.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_avatar_default)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .transform(new GlideCircleTransform(mContext));
        Glide.with(mContext)
                .load(item. getHeadPic())
                .apply(options)
                .into(imageView);

        // Unlike the manager list, the name is shown as given, with no fallback label or color
        // change when it is empty.
        helper.setText(R.id.tv_name, item.getUserName()).setText(R.id.tv_mobile, MainApplication.getContext().getString(R.string.account) +SpaceUnit.spacePhone(item.getUserMobile())).setChecked(R.id.checkbox, item.isCheck());

        helper.addOnClickListener(R.id.rel);

    }
}
