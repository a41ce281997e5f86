/*
 * Shows the one-key unlock screen for one lock or device, started with lockId, eleId and lockType
 * extras or from a deep-link URI. initData restores the cached login, asks the presenter for a
 * detail record when a user was found, and installs a LockDetailFragment built from an empty
 * LockDetails. Each getSuc overload stores its reply in the AllDateInfo singleton, sets the title
 * and refreshes the fragment, or creates it if there is none. Bluetooth callbacks are passed
 * straight to that fragment. Coming back from FavouriteLockActivity with RESULT_OK repeats the
 * request, and any other result closes the screen.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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

import cn.droidlover.xdroidmvp.utils.SystemUtil;
import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.clj.fastble.BleManager;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.base.bean.LockDetails;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.EleDetailModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.LockDetailModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.EleIdEvent;
import com.dornelio.tool.dolphin.blueLock.lock.model.UpDateModel;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.fragment.LockDetailFragment;
import com.dornelio.tool.dolphin.home.model.IndexModel;
import com.dornelio.tool.dolphin.home.model.UserInfoModel;
import com.dornelio.tool.dolphin.home.presenter.DynamicShortcutLikePresenter;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.loginState.LoginState;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.view.UpgradeDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DynamicShortcutLike extends XSwipeBackActivity<DynamicShortcutLikePresenter> {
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
     * Stays null until getAutoLogin reads the cache; toNet only runs when it is non-null.
     */
    UserInfoModel userModel = null;
    /**
     * -1 until read from the intent; toNet sends a lock request for 1 and a device request for 3,
     * and getSuc(LockDetails) overwrites it with the reply's type.
     */
    int lockType = -1;
    /**
     * Set by every initFragment call; getDk, onCharacteristic and onNotifySuccess call it
     * directly.
     */
    LockDetailFragment mainFragment;

    FragmentManager mFragmentManager;
    FragmentTransaction fragmentTransactiontwo;
    String eleId = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        //返回键暂时不展示
        titleBackIv.setVisibility(View.GONE);
        titleBackIv.setImageResource(R.drawable.top_back_white);
        relRight.setVisibility(View.GONE);
        titleTv.setText(getString(R.string.one_key_unlcok));
        // A missing extra gives null here; it is turned into "" further down, before toNet reads
        // it.
        lockId = getIntent().getStringExtra("lockId");
        eleId = getIntent().getStringExtra("eleId");
        lockType = getIntent().getIntExtra("lockType", -1);
        Intent h5Intent = getIntent();
        // Only a launch through a URI reaches this check; a plain intent goes straight on to
        // login.
        if (h5Intent != null && h5Intent.getData() != null) {
            Uri data = h5Intent.getData();
            /** 获取协议内容 */
            String urls = data.toString();
            /** 协议名称 */
            data.getScheme();
            /** 机子地址 */
            data.getHost();
            /** 端口 */
            data.getPort();
            /** 端口后面的地址 */
            data.getPath();
            /** 参数 */
            String query = data.getQuery();
            // A URI without a query gives null, so it is mapped to "" before equals is called on
            // it.
            query = query == null ? "" : query;
            Log.e("tag", "url=" + urls + ":query=" + query);
            // The toast-and-finish path needs the whole URI string to equal the literal exactly,
            // and then either a query other than "dianqu" or a version code below 35; it returns
            // before login, any request or the fragment.
            if (urls.equals("dolphin://com.dqinfo.tool:8080/dolphin") && (!query.equals("dianqu") || SystemUtil.getVersionCode(context) < 35)) {
                ToastUtil.show("未发现可跳转页面");
                finish();
                return;
            }

        }
        // Must run before the userModel check below, because this is where userModel gets its
        // value.
        getAutoLogin();
        // Null ids become "" so the isEmpty checks in toNet cannot throw.
        if (null == lockId)
            lockId = "";
        if (null == eleId)
            eleId = "";
        // With no cached user nothing is requested here; getAutoLogin has queued a re-login
        // instead.
        if (userModel != null)
            toNet();
        // Resets the shared current-detail record to an empty LockDetails, and the first fragment
        // is built from another empty one.
        AllDateInfo.getInstance().setCurrLockDetail(new LockDetails());
        initFragment(new LockDetails());
    }

    private void toNet() {
        // Both ids empty asks for the favourite device. Otherwise lockType chooses: lockId "A"
        // with type 1 asks for lock "A", type 3 sends eleId, and any other type sends no request.
        if (lockId.isEmpty() && eleId.isEmpty()) {
            getP().getFavoriteDetail();
        } else {
            if (lockType == 1) {
                getP().getLockDetail(new LockIdEvent(lockId));
            } else if (lockType == 3) {
                getP().getEleDetail(new EleIdEvent(eleId));
            }
        }
    }

    private void getAutoLogin() {
        // Reads the user saved from an earlier login; null means the user has to log in again.
        userModel = UserInfoModel.createFromCache();
        if (userModel != null) {
            LoginContext.getInstance().setUserState(new LoginState());
            LoginContext.getInstance().setUserInfo(userModel);
        } else {
            // 需要跳转登录界面重新登录
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getP().reLoginService();
                }
            }, 0);
        }
    }

    /**
     * Picks the title source from the stored type: 3 uses the device info name, 5 and 6 the device
     * name, and every other type the lock info name.
     */
    private void initView() {
        if (AllDateInfo.getInstance().getCurrLockDetail().getLockType() == 3) {
            titleTv.setText(AllDateInfo.getInstance().getCurrLockDetail().getEleInfo().getEleName());
        } else if (AllDateInfo.getInstance().getCurrLockDetail().getLockType() == 5) {
            titleTv.setText(AllDateInfo.getInstance().getCurrLockDetail().getDeviceName());
        } else if (AllDateInfo.getInstance().getCurrLockDetail().getLockType() == 6) {
            titleTv.setText(AllDateInfo.getInstance().getCurrLockDetail().getDeviceName());
        } else {
            titleTv.setText(AllDateInfo.getInstance().getCurrLockDetail().getLockInfo().getLockName());
        }
    }

    @Override
    public boolean enableBack() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_function;
    }

    @Override
    public DynamicShortcutLikePresenter newP() {
        return new DynamicShortcutLikePresenter();
    }

    @Override
    public SmartRefreshLayout getSmart() {
        // This screen has no pull-to-refresh layout.
        return null;
    }

    @OnClick(R.id.title_back_iv)
    public void onClick() {
        finishAllAcitivy();
    }

    /**
     * 获取门锁详情成功
     */
    public void getSuc(LockDetailModel themodel) {
        AllDateInfo.getInstance().setCurrLockDetail(themodel.getLockInfo(), 1);
        titleTv.setText(themodel.getLockInfo().getLockName());

        if (mainFragment != null)
            mainFragment.refushView(new LockDetails(themodel.getLockInfo()));
        else
            initFragment(new LockDetails(themodel.getLockInfo()));

        if (themodel.getLockInfo().getIsUpgrade() == 2) {
            showLoading();
            // Reads the lock id back from the record that was just stored above.
            getP().checkUpDate(new LockIdEvent(AllDateInfo.getInstance().getCurrLockDetail().getLockInfo().getLockId()));
        } else
            disloading();
    }

    /**
     * The first button only dismisses. The second button is labelled OK and only dismisses when
     * there is no update model; otherwise it opens the lock upgrade screen with the stored lock
     * id, version and model.
     */
    private void showUpDialog(String message, final UpDateModel upDateModel) {
        Log.e("log", "initUpDialog");
        UpgradeDialog mAlertDialog = new UpgradeDialog.Builder(context)
                .setTitle(getString(R.string.tip_lock_upgrade))
                .setMessage(message)
                .setPositiveButton(getString(R.string.skip), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton(upDateModel == null ? getString(R.string.ok) : getString(R.string.Update), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (upDateModel == null)
                            dialog.dismiss();
                        else
                            LoginContext.getInstance().gotoLockUpgradeActivity(context, AllDateInfo.getInstance().getCurrLockDetail().getLockInfo().getLockId(), AllDateInfo.getInstance().getCurrLockDetail().getLockInfo().getLockVersion(), upDateModel);
                    }
                }).create();
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        // Tapping outside does not close it, so the user has to choose a button.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();

    }

    /**
     * themodel is used before the dialog opens, so the dialog here always gets a non-null model
     * and its second button starts the upgrade.
     */
    public void checkSuc(UpDateModel themodel) {
        disloading();
        showUpDialog(themodel.getUpInfo().getVersionContent(), themodel);
    }

    /**
     * 获取设备详情成功
     */
    public void getSuc(EleDetailModel themodel) {
        AllDateInfo.getInstance().setCurrLockDetail(themodel.getEleInfo(), lockType);
        disloading();
        titleTv.setText(themodel.getEleInfo().getLockName());

        if (mainFragment != null)
            mainFragment.refushView(new LockDetails(themodel.getEleInfo()));
        else
            initFragment(new LockDetails(themodel.getEleInfo()));
    }

    /**
     * Handles the favourite-device reply. Its type replaces lockType, type 1 stores the lock info,
     * and every other type, 2 included, stores the device info.
     */
    public void getSuc(LockDetails themodel) {
        lockType = themodel.getLockType();
        if (themodel.getLockType() == 1)
            AllDateInfo.getInstance().setCurrLockDetail(themodel.getLockInfo(), lockType);
        else
            AllDateInfo.getInstance().setCurrLockDetail(themodel.getEleInfo(), lockType);
        disloading();
        titleTv.setText(themodel.getLockName());

        if (mainFragment != null)
            mainFragment.refushView(themodel);
        else
            initFragment(themodel);
    }

    /**
     * Each call creates a new fragment that replaces whatever is in rel_fragment; commit schedules
     * the transaction and does not run it at once.
     */
    private void initFragment(LockDetails lockDetails) {
        mFragmentManager = getSupportFragmentManager();
        fragmentTransactiontwo = mFragmentManager.beginTransaction();
        mainFragment = LockDetailFragment.newInstance(lockDetails);
        fragmentTransactiontwo.replace(R.id.rel_fragment, mainFragment);
        fragmentTransactiontwo.commit();
    }

    @Override
    public void getDk(LockIdEvent event) {
        mainFragment.getDk(event);
    }

    @Override
    public void onCharacteristic(BlueCmdHelper value) {
        mainFragment.onCharacteristic(value);
    }

    @Override
    public void onNotifySuccess() {
        mainFragment.onNotifySuccess();
    }

    @Override
    public void loadFail(String err) {
        super.loadFail(err);
    }

    /**
     * Shows the server message, then loads the index data; setIndex handles the reply.
     */
    public void jumpToFavouite(String messge) {
        ToastUtil.show(messge);
        getP().getIndex();
    }

    /**
     * Opens the favourite picker with an empty lock id, so no entry is preselected there.
     */
    public void setIndex(IndexModel themodel) {
        disloading();
        LoginContext.getInstance().gotoFavouriteLock(context, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code FavouriteLockActivity.lunch uses; without RESULT_OK this screen
        // closes too.
        if (requestCode == FavouriteLockActivity.FAVOURITEACTIVITY) {
            if (resultCode == RESULT_OK)
                toNet();
            else
                finish();
        }
    }

    /**
     * 返回键拦截
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true so the back key goes only through onBackPressed and is not handled a second
        // time by the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAllAcitivy();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishAllAcitivy() {
        onBackPressed();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any Bluetooth scan still running when the screen leaves the foreground.
        if (BleManager.getInstance().isScaning()) {
            BleManager.getInstance().cancelScan();
        }
    }

    @Override
    public void tvAddSatute(int value) {

    }
}
