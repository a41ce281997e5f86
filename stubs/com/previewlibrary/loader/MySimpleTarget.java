/* Stand-in for ZoomPreviewPicture's com.previewlibrary.loader.MySimpleTarget (not served by any registry): only the members this app calls. */
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

/**
 * Told by an {@link IZoomMediaLoader} how loading one picture ended.
 */
public interface MySimpleTarget {

    void onResourceReady();

    void onLoadFailed(Drawable errorDrawable);
}
