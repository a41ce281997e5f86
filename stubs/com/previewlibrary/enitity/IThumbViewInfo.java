/* Stand-in for ZoomPreviewPicture's com.previewlibrary.enitity.IThumbViewInfo (not served by any registry): only the members this app implements. */
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

/**
 * One picture of a preview: its URL, the on-screen bounds of its thumbnail, and an optional video.
 */
public interface IThumbViewInfo extends Parcelable {

    String getUrl();

    Rect getBounds();

    String getVideoUrl();
}
