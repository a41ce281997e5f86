/*
 * The Builder collects a URL and a rotation. create() inflates dialog_img_pre, rotates the
 * ImageView and starts an asynchronous Glide load into it with loading and error drawables. It
 * then applies the shared TipDialog.styleWindow card.
 */
package com.dornelio.tool.dolphin.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dornelio.tool.dolphin.R;

/**
 * Shows one picture from a URL, loaded with Glide and turned by the device's rotation in degrees.
 * A tap on the picture closes the dialog.
 */
public class ImgePreDialog extends Dialog {

    public ImgePreDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String picUrl;
        /**
         * Applied with View.setRotation, which turns the whole ImageView about its centre rather
         * than the decoded bitmap. The default of 0 leaves the view upright.
         */
        private int rotate;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPicUrl(String picUrl) {
            this.picUrl = picUrl;
            return this;
        }

        public Builder setRotate(int rotate) {
            this.rotate = rotate;
            return this;
        }

        public ImgePreDialog create() {
            final ImgePreDialog dialog = new ImgePreDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_img_pre, null);
            ImageView imageView = view.findViewById(R.id.img_dialog_pic);
            imageView.setRotation(rotate);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_pic_load_loading)
                    .error(R.drawable.ic_pic_load_error);
            // The load runs asynchronously. The placeholder shows until it ends, and the error
            // drawable replaces it if the load fails.
            Glide.with(context).load(picUrl).apply(options).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            TipDialog.styleWindow(dialog, context);
            return dialog;
        }
    }
}
