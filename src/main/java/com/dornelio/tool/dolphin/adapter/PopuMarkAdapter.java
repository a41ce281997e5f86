/*
 * A ListView BaseAdapter for a popup list, where each row shows a bean's title and a mark icon
 * that is visible only when the bean is marked. Rows are inflated once and then reused through a
 * holder stored in the view tag.
 */
package com.dornelio.tool.dolphin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.bean.PopuMarkBean;

import java.util.List;

public class PopuMarkAdapter extends BaseAdapter {


    /**
     * The list is held by reference rather than copied, so the caller's changes show after
     * notifyDataSetChanged.
     */
    List<PopuMarkBean> dates;

    private LayoutInflater mInflater;

    public PopuMarkAdapter(Context c, List<PopuMarkBean> dates) {
        this.dates = dates;
        mInflater = LayoutInflater.from(c); }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public Object getItem(int i) {
        return dates.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change when items move.
        return i;
    }

    @Override
    public android.view.View getView(int i, View view, ViewGroup parent) {
        Viewholder holder = null;
        // A null convert view means there is no recycled row, so one is inflated and its child
        // views are cached in a holder.
        if (view == null) {
            holder = new Viewholder();
            // Inflating with a null parent ignores the layout params declared on the item root.
            view = mInflater.inflate(
                    R.layout.item_popu_mark, null);
            holder.textView = (TextView) view
                    .findViewById(R.id.text);
            holder.imageMark = (ImageView) view.findViewById(R.id.img_mark);
            view.setTag(holder); } else {
            // For a reused row, the holder from the tag avoids repeated findViewById calls.
            holder = (Viewholder) view.getTag(); }
        holder.textView.setText(dates.get(i).getTitle());
        // Visibility is set both ways every time, because a reused row carries the previous item's
        // state.
        holder.imageMark.setVisibility(dates.get(i).isMark()?View.VISIBLE:View.GONE);
        return view;
    }

    static class Viewholder {
        TextView textView;
        ImageView imageMark;
    }
}
