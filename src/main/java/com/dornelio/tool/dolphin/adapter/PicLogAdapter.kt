/*
 * Binds WifiBoxInfo.RecordContent entries into rows of a layout chosen by the caller, which must
 * contain tv_title, tv_time and img views; each row shows the record's content and datetime, and
 * shows the picture only when a URL is present.
 */
package com.dornelio.tool.dolphin.adapter

import android.view.View
import android.widget.ImageView
import cn.droidlover.xdroidmvp.imageloader.ILFactory
import cn.droidlover.xdroidmvp.imageloader.ILoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dornelio.tool.dolphin.R
import com.dornelio.tool.dolphin.base.bean.WifiBoxInfo

class PicLogAdapter : BaseQuickAdapter<WifiBoxInfo.RecordContent, BaseViewHolder> {
    constructor(layoutId: Int, data: ArrayList<WifiBoxInfo.RecordContent>) : super(
        layoutId,
        data
    )

    override fun convert(helper: BaseViewHolder?, item: WifiBoxInfo.RecordContent?) {
        helper?.setText(R.id.tv_title, item?.content)
        helper?.setText(R.id.tv_time, item?.datetime)

        val img = helper?.getView<ImageView>(R.id.img)

        // Visibility is set in both branches because rows are recycled, and a reused row would
        // otherwise keep the previous item's image state.
        if (item?.picUrl.isNullOrBlank()) {
            img?.visibility = View.GONE
        } else {
            img?.visibility = View.VISIBLE

            // The xdroidmvp loader shows the loading drawable during the fetch and the error
            // drawable on failure; FIT_XY stretches the picture to the view's bounds.
            ILFactory.getLoader().loadNet(
                img, item?.picUrl, ILoader.Options(
                    R.drawable.ic_pic_load_loading,
                    R.drawable.ic_pic_load_error
                )
                    .scaleType(ImageView.ScaleType.FIT_XY)
            )
        }

        // Registered even when the image is gone; a GONE view receives no touches, so these clicks
        // only come from rows that show a picture.
        helper?.addOnClickListener(R.id.img)

    }

}
