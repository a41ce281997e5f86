/*
 * Gives one shared image loader that loads network images through Glide. getLoader creates the
 * GlideLoader on its first call and returns that same instance afterwards; loadNet fills in
 * default options, applies the scale type and builds a Glide request tied to the target view.
 */
package cn.droidlover.xdroidmvp.imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Gives the app's image loader, which loads through Glide.
 */
public class ILFactory {

    private static ILoader loader;

    public static synchronized ILoader getLoader() {
        if (loader == null) {
            loader = new GlideLoader();
        }
        return loader;
    }

    /**
     * {@link ILoader} over Glide; requests follow the lifecycle of the target view's screen.
     */
    private static class GlideLoader implements ILoader {

        @Override
        public void loadNet(ImageView target, String url, Options options) {
            // Null options mean no placeholder, no error image and the view's current scale type.
            if (options == null) {
                options = Options.defaultOptions();
            }
            if (options.scaleType != null) {
                target.setScaleType(options.scaleType);
            }
            RequestBuilder<Drawable> request = Glide.with(target).load(url);
            // RES_NONE (-1) marks an unset resource, so only ids that were set reach Glide.
            if (options.loadingResId != Options.RES_NONE) {
                request = request.placeholder(options.loadingResId);
            }
            if (options.loadErrorResId != Options.RES_NONE) {
                request = request.error(options.loadErrorResId);
            }
            request.into(target);
        }
    }
}
