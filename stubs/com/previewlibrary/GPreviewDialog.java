/* Part of the stand-in for ZoomPreviewPicture (not served by any registry): the full-screen preview that GPreviewBuilder.start() shows, in place of the library's preview activity. */
package com.previewlibrary;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.loader.MySimpleTarget;

import java.util.ArrayList;

/**
 * Shows one picture at a time, full screen, loaded through the {@link ZoomMediaLoader}'s loader.
 * A horizontal fling moves to the next or previous picture, a tap closes the preview.
 */
public class GPreviewDialog extends DialogFragment {
    static final String TAG = "GPreviewDialog";
    private static final String ARG_DATA = "imagePaths";
    private static final String ARG_INDEX = "position";
    private static final String ARG_TYPE = "type";

    private ArrayList<IThumbViewInfo> data;
    private int index;
    private GPreviewBuilder.IndicatorType type;
    private ImageView imageView;
    private TextView indicator;

    static GPreviewDialog newInstance(ArrayList<IThumbViewInfo> data, int index, GPreviewBuilder.IndicatorType type) {
        GPreviewDialog dialog = new GPreviewDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_DATA, new ArrayList<>(data));
        args.putInt(ARG_INDEX, index);
        args.putSerializable(ARG_TYPE, type);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Bundle args = requireArguments();
        data = args.getParcelableArrayList(ARG_DATA);
        if (data == null) {
            data = new ArrayList<>();
        }
        index = savedInstanceState != null ? savedInstanceState.getInt(ARG_INDEX) : args.getInt(ARG_INDEX);
        type = (GPreviewBuilder.IndicatorType) args.getSerializable(ARG_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        root.setBackgroundColor(Color.BLACK);
        imageView = new ImageView(requireContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new TextView(requireContext());
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(16);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        indicator.setPadding(pad, pad, pad, pad);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        final GestureDetector detector = new GestureDetector(requireContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                dismissAllowingStateLoss();
                return true;
            }

            // Paging by a horizontal fling, one picture per fling, stands in for the library's
            // swiping pager. There is no pinch zoom and no opening animation from the thumbnail's
            // getBounds(), both of which ZoomPreviewPicture has.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                showPicture(velocityX < 0 ? index + 1 : index - 1);
                return true;
            }
        });
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
        showPicture(index);
        return root;
    }

    /** Shows picture i (kept within the list). */
    public void showPicture(int i) {
        if (data.isEmpty()) {
            return;
        }
        index = Math.max(0, Math.min(i, data.size() - 1));
        IThumbViewInfo info = data.get(index);
        indicator.setText(indicatorText());
        imageView.setImageDrawable(null);
        MySimpleTarget target = new MySimpleTarget() {
            // Left empty: nothing is shown while loading here, so there is nothing to hide once
            // the picture is ready.
            @Override
            public void onResourceReady() {
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (imageView != null) {
                    imageView.setImageDrawable(errorDrawable);
                }
            }
        };
        String url = info.getUrl() == null ? "" : info.getUrl();
        if (url.toLowerCase().endsWith(".gif")) {
            ZoomMediaLoader.getInstance().getLoader().displayGifImage(this, url, imageView, target);
        } else {
            ZoomMediaLoader.getInstance().getLoader().displayImage(this, url, imageView, target);
        }
    }

    public int getCurrentIndex() {
        return index;
    }

    private String indicatorText() {
        if (type == GPreviewBuilder.IndicatorType.Number) {
            return (index + 1) + "/" + data.size();
        }
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            dots.append(i == index ? '\u25CF' : '\u25CB');
        }
        return dots.toString();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ARG_INDEX, index);
    }

    @Override
    public void onStop() {
        super.onStop();
        ZoomMediaLoader.getInstance().getLoader().onStop(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ZoomMediaLoader.getInstance().getLoader().clearMemory(requireContext());
        imageView = null;
    }
}
