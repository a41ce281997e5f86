/*
 * Supplies the image-loading hooks that the preview library calls, backed by Glide. displayImage
 * loads a path into the given ImageView and reports the outcome to the library's MySimpleTarget.
 * onStop pauses Glide requests bound to the fragment, and clearMemory drops Glide's memory cache.
 */
package com.dornelio.tool.dolphin.wifi.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dornelio.tool.dolphin.R;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

/**
 * ImageLoader 的具体实现
 */
public class PreviewImageLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(@NonNull Fragment fragment, @NonNull String path, @NonNull ImageView imageView, @NonNull MySimpleTarget simpleTarget) {
        // Binding the request to the fragment ties it to that fragment's lifecycle, so Glide
        // pauses or clears it along with the fragment.
        Glide.with(fragment)
                .load(path)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                        // Returning true marks the failure as handled, so Glide does not apply its
                        // own error handling to the view; the preview library gets the error
                        // drawable instead.
                        simpleTarget.onLoadFailed(ContextCompat.getDrawable(fragment.getContext(), R.drawable.ic_pic_load_error));
                        return true;
                    }
                    @Override
                    public boolean onResourceReady(Drawable resource, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        simpleTarget.onResourceReady();
                        // Returning false lets Glide go on to set the drawable into imageView; the
                        // target only learns that loading finished.
                        return false;
                    }
                }).into(imageView);
    }

    @Override
    public void displayGifImage(@NonNull Fragment fragment, @NonNull String path, @NonNull ImageView imageView, @NonNull MySimpleTarget simpleTarget) {

    }
    @Override
    public void onStop(@NonNull Fragment fragment) {
        Glide.with(fragment).onStop();
    }

    @Override
    public void clearMemory(@NonNull Context c) {
        Glide.get(c).clearMemory();
    }
}
