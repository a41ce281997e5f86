/*
 * Shows a sorting screen opened through lunch. initData titles the toolbar, hides btnBefore,
 * relabels btnNext as complete, and takes the current IndexModel from the AllDateInfo singleton
 * before calling initView. The other base-class callbacks have empty bodies, and getSmart returns
 * null.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.adapter.SortAdapter;
import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.model.IndexModel;
import com.dornelio.tool.dolphin.home.presenter.SortPresenter;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SortActivity extends XSwipeBackActivity<SortPresenter> {


    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.btn_before)
    Button btnBefore;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.lin_item)
    LinearLayout linItem;
    /**
     * Holds the model object AllDateInfo had when initData ran; a model set on AllDateInfo later
     * is not picked up here.
     */
    IndexModel indexModel;
    SortAdapter adapter;


    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle(getString(R.string.title_sort));
        // Hiding btnBefore and relabelling btnNext leaves a single button that reads as complete.
        btnBefore.setVisibility(View.GONE);
        btnNext.setText(getString(R.string.complete));
        // indexModel is assigned before initView runs.
        indexModel = AllDateInfo.getInstance().getModel();
        initView();
    }


    @Override
    public SortPresenter newP() {
        return new SortPresenter();
    }

    @Override
    public void getDk(LockIdEvent lockId) {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_sort;
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    @Override
    public void onNotifySuccess() {

    }

    @Override
    public void onCharacteristic(BlueCmdHelper helper) {

    }

    @Override
    public void tvAddSatute(int type) {

    }


    @OnClick(R.id.title_back_iv)
    public void onClick(View view) {
        // The id check limits the handler to the back icon, the only view bound to it.
        if (view.getId() == R.id.title_back_iv) {
            onBackPressed();
        }
    }


    /**
     * Starts the screen with no extras; its data comes from AllDateInfo.
     */
    public static void lunch(Context context) {
        Intent intent = new Intent(context, SortActivity.class);
        context.startActivity(intent);
    }


    private void initView() {
    }
}
