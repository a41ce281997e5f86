/*
 * About screen that shows the build's version name and two rows that open the user agreement and
 * the privacy policy. Both rows open the in-app browser through LoginContext, with URLs from
 * ConfigInfo. It uses no presenter, since newP returns null, and its refresh and Bluetooth hooks
 * are empty.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.mvp.IPresent;

import com.dornelio.tool.dolphin.BuildConfig;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.ConfigInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * About page: the app's name and version, and the user agreement and privacy policy, which open in
 * the in-app browser.
 */
public class AboutUsActivity extends XSwipeBackActivity<IPresent> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public IPresent newP() {
        // No presenter is created, because this screen makes no requests.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle(getString(R.string.title_about_us));
        toolbar.setRightImgVisible(false);
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.about_version, BuildConfig.VERSION_NAME));
        findViewById(R.id.rel_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read from ConfigInfo each time the row is tapped, not stored in the
                // activity.
                LoginContext.getInstance().gotoBrowserActivity(context, ConfigInfo.init().getProtocolUrl());
            }
        });
        findViewById(R.id.rel_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginContext.getInstance().gotoBrowserActivity(context, ConfigInfo.init().getPolicyUrl());
            }
        });
    }

    /**
     * Starts the screen with no extras, since initData reads none.
     */
    public static void lunch(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    /**
     * No pull-to-refresh layout is used, so this returns null and the Bluetooth hooks below do
     * nothing.
     */
    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    @Override
    public void getDk(LockIdEvent lockIdEvent) {
    }

    @Override
    public void onNotifySuccess() {
    }

    @Override
    public void onCharacteristic(BlueCmdHelper blueCmdHelper) {
    }
}
