package com.dornelio.tool.dolphin.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.UnReceiveListModel;
import com.dornelio.tool.dolphin.util.GlideCircleTransform;
import com.dornelio.tool.dolphin.util.PutUnit;
import com.dornelio.tool.dolphin.util.SpaceUnit;

import java.util.List;

/**
 * Binds electronic keys offered to the user into item_unreceive_ele rows: the lock, the sender and
 * the key type. The receive button shows only while the key is neither received nor ignored; rel
 * (the whole row) and btn_receive are child-click targets.
 */
public class UnReceiveEleAdapter extends BaseQuickAdapter<UnReceiveListModel.UnreceiveListInfoBean.EleListBean, BaseViewHolder> {

    public UnReceiveEleAdapter(List<UnReceiveListModel.UnreceiveListInfoBean.EleListBean> data) {
        super(R.layout.item_unreceive_ele, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnReceiveListModel.UnreceiveListInfoBean.EleListBean item) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_avatar_default)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .transform(new GlideCircleTransform(mContext));
        Glide.with(mContext).load(item.getFromHeadPic()).apply(options)
                .into((ImageView) helper.getView(R.id.img_head));

        helper.setText(R.id.tv_name, item.getLockName())
                .setText(R.id.tv_mobile, item.getFromName() + "(" + SpaceUnit.spacePhone(item.getFromMobile()) + ")")
                .setText(R.id.tv_type, PutUnit.getKeyType(item.getEleType()));

        // A received key says so, an ignored one too; only a pending key offers the button.
        boolean pending = !item.isReceive() && !item.isIgnore();
        helper.setVisible(R.id.btn_receive, pending)
                .setVisible(R.id.tv_statue, !pending);
        if (item.isReceive()) {
            helper.setText(R.id.tv_statue, mContext.getString(R.string.ele_received));
        } else if (item.isIgnore()) {
            helper.setText(R.id.tv_statue, mContext.getString(R.string.ele_ignored));
        }
        helper.addOnClickListener(R.id.rel)
                .addOnClickListener(R.id.btn_receive);
    }
}
