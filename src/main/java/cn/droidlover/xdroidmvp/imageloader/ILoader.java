package cn.droidlover.xdroidmvp.imageloader;

import android.widget.ImageView;

/**
 * Image loading: {@link ILFactory#getLoader()} gives the implementation.
 */
public interface ILoader {

    /**
     * Loads the image at url into target, showing the options' placeholder while loading and its
     * error image on failure.
     */
    void loadNet(ImageView target, String url, Options options);

    class Options {
        public static final int RES_NONE = -1;

        public int loadingResId = RES_NONE;
        public int loadErrorResId = RES_NONE;
        public ImageView.ScaleType scaleType = null;

        public Options(int loadingResId, int loadErrorResId) {
            this.loadingResId = loadingResId;
            this.loadErrorResId = loadErrorResId;
        }

        /**
         * No placeholder and no error image.
         */
        public static Options defaultOptions() {
            return new Options(RES_NONE, RES_NONE);
        }

        public Options scaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }
    }
}
