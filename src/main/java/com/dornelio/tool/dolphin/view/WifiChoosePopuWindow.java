/*
 * Popup listing WifiModel entries in a vertical RecyclerView. The caller pushes data with setDates
 * and receives taps through a BaseQuickAdapter item-click listener, after which the popup closes.
 * The list field is the adapter's own backing list and is refilled in place, never reassigned.
 */
package com.dornelio.tool.dolphin.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.adapter.WifiChooseAdapter;
import com.dornelio.tool.dolphin.gatway.model.WifiModel;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class WifiChoosePopuWindow extends BasePopupWindow{
    RecyclerView recyclerView;
    WifiChooseAdapter adapter;
    /**
     * Shared with the adapter from initAdapter onward; assigning a new list here would detach it
     * from the adapter.
     */
    List<WifiModel> dates=new ArrayList<>();

    /**
     * Sets no content view, so recyclerView and adapter stay null and setDates only fills the
     * list; the width-and-height constructor builds the view and the adapter.
     */
    public WifiChoosePopuWindow(Context context) {
        super(context);
    }

    BaseQuickAdapter.OnItemClickListener onItemClickListener;

    public WifiChoosePopuWindow(Context context, int width, int height) {
        super(context, width, height);
        setContentView(R.layout.popu_choose_wifi);
        initView();
        initAdapter();
    }

    /**
     * Copies the items into dates, so later changes to the caller's list are not seen; d must not
     * be null. Before the adapter exists, no refresh is needed.
     */
    public void setDates(List<WifiModel> d){
        dates.clear();
        dates.addAll(d);
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    public BaseQuickAdapter.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void initAdapter(){
        if (adapter==null){
            adapter=new WifiChooseAdapter(dates);
            LinearLayoutManager manager=new LinearLayoutManager(getContext());
            manager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
            // Child-view clicks are forwarded as item clicks with the same adapter, view and
            // position. The popup dismisses after forwarding and stays open when no listener is
            // set.
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (onItemClickListener!=null){
                        onItemClickListener.onItemClick(adapter,view,position);
                        dismiss();
                    }
                }
            });
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    private void initView(){
        recyclerView=findViewById(R.id.recy);
    }

    /**
     * create a TranslateAnimation
     * @param startX 动画起始位置的 X 坐标
     * @param endX 动画结束位置的 X 坐标
     * @param startY 动画起始位置的 Y 坐标
     * @param endY 动画结束位置的 Y 坐标
     */
    private Animation createTranslateAnimation(float startX, float endX, float startY, float endY) {
        // RELATIVE_TO_SELF makes the values fractions of the animated view's own size, so startY 1
        // to endY 0 slides it up by one full height over 500 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, startX, TranslateAnimation.RELATIVE_TO_SELF, endX,
                TranslateAnimation.RELATIVE_TO_SELF, startY, TranslateAnimation.RELATIVE_TO_SELF, endY);
        translateAnimation.setDuration(500);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        return translateAnimation;
    }
}
