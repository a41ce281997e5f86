/*
 * Screen that only inflates activity_ele_details. newP and getSmart both return null, so it has no
 * presenter and no refresh layout. Every callback override is empty. lunch starts it with an
 * Intent that carries no extras, so initData has nothing to read.
 */
package com.dornelio.tool.dolphin.blueLock.eleKey.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EleDetailsActivity extends XSwipeBackActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_ele_details;
    }
    public static void lunch(Context mContext){
        mContext.startActivity(new Intent(mContext,EleDetailsActivity.class));
    }
    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void getDk(LockIdEvent event) {

    }

    @Override
    public void onCharacteristic(BlueCmdHelper state) {

    }

    @Override
    public void onNotifySuccess() {

    }

    @Override
    public void tvAddSatute(int ncout) {

    }
}
