/* Stand-in for ZoomPreviewPicture's com.previewlibrary.loader.IZoomMediaLoader (not served by any registry): only the members this app implements. */
package com.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * The image loader the preview uses (the app's is backed by Glide).
 */
public interface IZoomMediaLoader {

    void displayImage(@NonNull Fragment context, @NonNull String path, @NonNull ImageView imageView, @NonNull MySimpleTarget simpleTarget);

    void displayGifImage(@NonNull Fragment context, @NonNull String path, @NonNull ImageView imageView, @NonNull MySimpleTarget simpleTarget);

    void onStop(@NonNull Fragment context);

    void clearMemory(@NonNull Context c);
}
