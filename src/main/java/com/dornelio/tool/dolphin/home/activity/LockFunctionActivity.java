/*
 * Shows the detail screen for one lock, passed in as a serializable LockDetails extra. initData
 * restores that object from the launch intent or from saved state, sets the title from the lock's
 * device name, and puts a LockDetailFragment built from it into the fragment container. For lock
 * type 1 whose lock info reports upgrade flag 2, it asks the presenter to check for an update, and
 * checkSuc then shows the upgrade dialog. Bluetooth callbacks are forwarded to that fragment, so
 * they depend on initData having created it.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.base.bean.LockDetails;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.LockDetailModel;
import com.dornelio.tool.dolphin.blueLock.lock.model.UpDateModel;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.fragment.LockDetailFragment;
import com.dornelio.tool.dolphin.home.presenter.LockFunctionPresenter;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.view.UpgradeDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LockFunctionActivity extends XSwipeBackActivity<LockFunctionPresenter> {
    /**
     * Key for the LockDetails object, used both as the intent extra written by lunch and as the
     * saved-state entry written by onSaveInstanceState.
     */
    public static final String KEY_LOCK_DETAIL = "lockDetail";
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rel_fragment)
    RelativeLayout relFragment;
    @BindView(R.id.title_right_add)
    ImageView titleRightAdd;
    @BindView(R.id.title_right_tv)
    ImageView titleRightTv;
    @BindView(R.id.rel_right)
    RelativeLayout relRight;
    /**
     * The lock this screen shows. It is set once in initData and written back to outState, so a
     * recreated activity shows the same lock.
     */
    private LockDetails lockDetail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_function;
    }

    /**
     * Returns null because this screen has no pull-to-refresh layout.
     */
    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    FragmentManager mFragmentManager;
    FragmentTransaction fragmentTransactiontwo;
    /**
     * Receives the forwarded Bluetooth callbacks below. It stays null until initData reaches the
     * fragment transaction.
     */
    LockDetailFragment mainFragment;

    @Override
    public void initData(Bundle savedInstanceState) {
        titleBackIv.setVisibility(View.VISIBLE);
        titleBackIv.setImageResource(R.drawable.top_back_white);
        relRight.setVisibility(View.GONE);

        // A fresh launch reads the lock from the intent extras; after recreation the copy stored
        // by onSaveInstanceState is read instead.
        if (savedInstanceState == null) {
            lockDetail = (LockDetails) getIntent().getExtras().getSerializable(KEY_LOCK_DETAIL);
        } else {
            lockDetail = (LockDetails) savedInstanceState.getSerializable(KEY_LOCK_DETAIL);
        }
        // With no lock there is nothing to show, so the activity closes and skips both fragment
        // setup and the update check.
        if (lockDetail == null) {
            finish();
            return;
        }
        initView();
        //这里启动第二个Fragment
        mFragmentManager = getSupportFragmentManager();
        fragmentTransactiontwo = mFragmentManager.beginTransaction();
        mainFragment = LockDetailFragment.newInstance(lockDetail);
        // Using replace rather than add swaps out any fragment already in rel_fragment instead of
        // stacking a second one.
        fragmentTransactiontwo.replace(R.id.rel_fragment, mainFragment);
        fragmentTransactiontwo.commit();
        //检测更新
        if (lockDetail.getLockType() == 1) {
            if (lockDetail
                    .getLockInfo()
                    .getIsUpgrade() == 2) {
                showLoading();
                getP().checkUpDate(new LockIdEvent(lockDetail
                        .getLockInfo()
                        .getLockId()));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the lock after the base state so initData can restore it when savedInstanceState
        // is non-null.
        outState.putSerializable(KEY_LOCK_DETAIL, lockDetail);
    }


    private void initView() {
        // Also called from onResume, so the title is refreshed from the lock's device name each
        // time the screen returns to the foreground.
        titleTv.setText(lockDetail.getLock().getDeviceName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the lock type is 0 on resume, the screen leaves through back navigation instead of
        // refreshing its title.
        if (lockDetail.getLockType() == 0) {
            onBackPressed();
        } else {
            initView();
        }
    }

    @Override
    public LockFunctionPresenter newP() {
        return new LockFunctionPresenter();
    }

    /**
     * 标题栏返回按钮
     */
    @OnClick(R.id.title_back_iv)
    public void onClick() {
        onWeidgetBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed (returns true) and routed to onWeidgetBack, matching the
        // toolbar back icon. All other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onWeidgetBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts this screen with the lock stored under KEY_LOCK_DETAIL, which is the extra initData
     * reads on a fresh launch.
     */
    public static void lunch(Context mContext, LockDetails lockDetail) {
        mContext.startActivity(new Intent(mContext, LockFunctionActivity.class)
                .putExtra(LockFunctionActivity.KEY_LOCK_DETAIL, lockDetail));
    }

    @Override
    public void getDk(LockIdEvent lockIdEvent) {
        mainFragment.getDk(lockIdEvent);
    }

    @Override
    public void onCharacteristic(BlueCmdHelper blueCmdHelper) {
        mainFragment.onCharacteristic(blueCmdHelper);
    }

    @Override
    public void onNotifySuccess() {

        mainFragment.onNotifySuccess();
    }

    @Override
    public void tvAddSatute(int statute) {

    }

    public void getSuc(LockDetailModel model) {

    }

    /**
     * The "skip" button only dismisses the dialog. The other button depends on model: when it is
     * null the button reads "ok" and dismisses; otherwise it reads "Update" and opens the lock
     * upgrade screen with the lock id, the current lock version and the model. Tapping outside the
     * dialog does not close it.
     */
    private void showUpDialog(String upCont, UpDateModel model) {
        Log.e("log", "initUpDialog");
        UpgradeDialog up = new UpgradeDialog.Builder(context)
                .setTitle(getString(R.string.tip_lock_upgrade))
                .setMessage(upCont)
                .setPositiveButton(getString(R.string.skip), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(model == null ? R.string.ok : R.string.Update), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (model == null) {
                            dialog.dismiss();
                        } else {
                            LoginContext.getInstance()
                                    .gotoLockUpgradeActivity(context,
                                            lockDetail
                                                    .getLockInfo()
                                                    .getLockId(),
                                            lockDetail
                                                    .getLockInfo()
                                                    .getLockVersion(),
                                            model);

                        }
                    }
                })
                .create();
        up.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        up.setCanceledOnTouchOutside(false);
        up.show();
    }

    /**
     * Hides the loading view shown by initData. It then shows the version content text in the
     * dialog, passing the model so the "Update" branch applies.
     */
    public void checkSuc(UpDateModel updateModel) {
        disloading();

        StringBuffer sb = new StringBuffer()
                .append(updateModel
                        .getUpInfo()
                        .getVersionContent());
        showUpDialog(sb.toString(), updateModel);
    }

    /**
     * Starts true and is set to false when any activity result arrives, whatever the request or
     * result code.
     */
    public boolean openJump = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        openJump = false;
    }
}
