/* Stand-in for ZoomPreviewPicture's com.previewlibrary.GPreviewBuilder (not served by any registry): only the members this app calls. The preview is shown as a full-screen dialog (GPreviewDialog) of the calling activity. */
package com.previewlibrary;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the full-screen picture preview: the pictures, the one to start at, and the indicator.
 */
public class GPreviewBuilder {

    public enum IndicatorType {
        /** "2/5" */
        Number,
        /** a row of dots */
        Dot
    }

    private final Activity activity;
    private final ArrayList<IThumbViewInfo> data = new ArrayList<>();
    private int currentIndex;
    private IndicatorType type = IndicatorType.Dot;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> imgUrls) {
        data.clear();
        data.addAll(imgUrls);
        return this;
    }

    /** Previews only this one picture. */
    public <T extends IThumbViewInfo> GPreviewBuilder setSingleData(T imgUrl) {
        data.clear();
        data.add(imgUrl);
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        this.type = type;
        return this;
    }

    /** Shows the preview over the activity, which must be a FragmentActivity. */
    public void start() {
        if (!(activity instanceof FragmentActivity)) {
            throw new IllegalStateException("GPreviewBuilder needs a FragmentActivity");
        }
        if (data.isEmpty()) {
            return;
        }
        GPreviewDialog.newInstance(data, Math.max(0, Math.min(currentIndex, data.size() - 1)), type)
                .show(((FragmentActivity) activity).getSupportFragmentManager(), GPreviewDialog.TAG);
    }
}
