/*
 * Binds user records into the user row layout. Each row gets a circular avatar loaded with Glide,
 * a name line and an account line built from the mobile number. When the user name is empty, the
 * name line falls back to a red unregistered label. The layout's checkbox is hidden, the mobile
 * line is forced visible, and only the row container is a child-click target.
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
import com.dornelio.tool.dolphin.base.bean.UserInfo;
import com.dornelio.tool.dolphin.util.GlideCircleTransform;
import com.dornelio.tool.dolphin.util.SpaceUnit;

import java.util.List;

public class ManagerPerpleAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    public ManagerPerpleAdapter(List<UserInfo> data) {
        super(R.layout.item_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        ImageView imageView = (ImageView) helper.getView(R.id.img_head);
        helper.setVisible(R.id.tv_mobile,true);
        helper.getView(R.id.checkbox).setVisibility(View.GONE);

        // Options are rebuilt on each bind: a placeholder while loading, the decoded resource
        // cached on disk, a center crop, then the circle transform.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_avatar_default)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .transform(new GlideCircleTransform(mContext));
        // Glide ties the request to mContext and replaces any pending load on this ImageView, so a
        // recycled row does not keep the previous user's picture.
        Glide.with(mContext)
                .load(item.getHeadPic())
                .apply(options)
                .into(imageView);

        // Both branches set the text and the color, because a recycled holder may come from a row
        // that took the other branch.
        if (item.getUserName().isEmpty()){
            helper.setText(R.id.tv_name, mContext.getString(R.string.unregistered));
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.red_normal));
        }else {
            helper.setText(R.id.tv_name, item.getUserName());
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.main_title));
        }

        // The account label prefix is joined to the phone number as spaced by
        // SpaceUnit.spacePhone.
        helper.setText(R.id.tv_mobile, MainApplication.getContext().getString(R.string.account) +SpaceUnit.spacePhone(item.getUserMobile()));
        helper.addOnClickListener(R.id.rel);



    }
}
