/*
 * Supplies lock data to DynamicShortcutLike: details of a given lock or electronic key, details of
 * the favourite lock, firmware upgrade status and the home index. Each request is bound to the
 * activity's lifetime and sends code 0 to a success method on the view. The three detail calls
 * also treat codes 2007 and 2008 as a lost session. They clear the stored firstLogin_secret,
 * disconnect MQTT through TenantNotify and call reLoginService, which opens login and finishes
 * this activity.
 */
package com.dornelio.tool.dolphin.home.presenter;

import android.content.Intent;
import android.os.Bundle;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;
import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.bean.LockDetails;
import com.dornelio.tool.dolphin.base.event.BaseEvent;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.EleDetailModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.LockDetailModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.EleIdEvent;
import com.dornelio.tool.dolphin.blueLock.lock.model.UpDateModel;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.activity.DynamicShortcutLike;
import com.dornelio.tool.dolphin.home.model.IndexModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.login.activity.LoginActivity;
import com.dornelio.tool.dolphin.mqtt.TenantNotify;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class DynamicShortcutLikePresenter extends XPresent<DynamicShortcutLike> {

    /**
     * Shows a dialog, then fetches details for the lock in upBean. The whole LockDetailModel goes
     * to the view's overloaded getSuc.
     */
    public void getLockDetail(LockIdEvent upBean) {
        getV().showDialog();
        Constants.myLog("netConnecy", "获取锁详情/app/lock/info");
        Api.getLotteryService().getLockDetail(upBean)
                .compose(XApi.getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<LockDetailModel>() {
                    @Override
                    public void onNext(LockDetailModel liaptopModel) {
                        if (liaptopModel.getCode() == 0) {
                            getV().getSuc(liaptopModel);
                        } else if (liaptopModel.getCode() == 2007 || liaptopModel.getCode() == 2008) {
                            // The steps run in order: the saved secret is overwritten with an
                            // empty string, the MQTT link is closed, and then reLoginService
                            // leaves this screen.
                            SharedPref.getInstance(getV().getApplicationContext()).putString("firstLogin_secret", "");
                            TenantNotify.getIntance(getV().getApplicationContext()).disMqtt();
                            reLoginService();
                        } else {
                            getV().loadFail(liaptopModel.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    /**
     * Same handling as getLockDetail, but for an electronic key and without showing a dialog. The
     * log text is the same as for the lock request.
     */
    public void getEleDetail(EleIdEvent upBean) {
        Constants.myLog("netConnecy", "获取锁详情/app/lock/info");
        Api.getLotteryService().getEleDetail(upBean)
                .compose(XApi.getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<EleDetailModel>() {
                    @Override
                    public void onNext(EleDetailModel eleDetailModel) {
                        if (eleDetailModel.getCode() == 0) {
                            getV().getSuc(eleDetailModel);
                        } else if (eleDetailModel.getCode() == 2007 || eleDetailModel.getCode() == 2008) {
                            SharedPref.getInstance(getV().getApplicationContext()).putString("firstLogin_secret", "");
                            TenantNotify.getIntance(getV().getApplicationContext()).disMqtt();
                            reLoginService();
                        } else {
                            getV().loadFail(eleDetailModel.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    /**
     * The request carries only a new BaseEvent with no lock id, and the reply is read straight
     * into LockDetails.
     */
    public void getFavoriteDetail() {
        Constants.myLog("netConnecy", "获取偏好锁详情/app/lock/favourite-info");

        BaseEvent baseEvent = new BaseEvent();

        Api.getLotteryService().getLockFavoriteInfo(baseEvent)
                .compose(XApi.getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<LockDetails>() {
                    @Override
                    public void onNext(LockDetails lockDetails) {
                        if (lockDetails.getCode() == 0) {
                            getV().getSuc(lockDetails);
                        } else if (lockDetails.getCode() == 9101) {
                            getV().jumpToFavouite(lockDetails.getErrorMsg());
                        } else if (lockDetails.getCode() == 2007 || lockDetails.getCode() == 2008) {
                            SharedPref.getInstance(getV().getApplicationContext()).putString("firstLogin_secret", "");
                            TenantNotify.getIntance(getV().getApplicationContext()).disMqtt();
                            reLoginService();
                        } else {
                            getV().loadFail(lockDetails.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    /**
     * Asks whether the lock in upBean has an upgrade. On code 0 the full UpDateModel goes to
     * checkSuc. This call has no special branch for codes 2007 or 2008, so they end in loadFail.
     */
    public void checkUpDate(LockIdEvent upBean) {
        getV().showDialog();
        Api.getLotteryService().checkUpgrade(upBean)
                .compose(XApi.getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<UpDateModel>() {
                    @Override
                    public void onNext(UpDateModel updateModel) {
                        if (updateModel.getCode() == 0) {
                            getV().checkSuc(updateModel);
                        } else {
                            getV().loadFail(updateModel.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    public void getIndex() {
        Constants.myLog("netConnecy", "锁首页");
        BaseEvent baseEvent = new BaseEvent();
        Api.getLockService().getIndex(baseEvent)
                .compose(XApi.getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<IndexModel>() {
                    @Override
                    public void onNext(IndexModel indexModel) {
                        if (indexModel.getCode() == 0) {
                            // Stored in AllDateInfo before setIndex, so the shared copy already
                            // holds this model when the view receives it.
                            AllDateInfo.getInstance().setModel(indexModel);
                            getV().setIndex(indexModel);
                        } else {
                            getV().loadFail(indexModel.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    /**
     * Shows the not-logged-in toast, opens LoginActivity with the onKey extra set to true, and
     * finishes this activity.
     */
    public void reLoginService() {
        ToastUtil.show(getV().getString(R.string.not_logged_in));
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("onKey", true);
        getV().startActivity(new Intent(getV(), LoginActivity.class)
                .putExtras(mBundle));
        getV().finish();
        // Passing 0 for both animations switches to the login screen without a transition.
        getV().overridePendingTransition(0, 0);
    }
}
