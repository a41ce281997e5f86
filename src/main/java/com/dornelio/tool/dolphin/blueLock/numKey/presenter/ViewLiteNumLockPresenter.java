/*
 * Handles two actions on a single password for ViewLiteNumLockActivity: requesting a UrlNumBean
 * for it and deleting a custom password. Both methods show the view's loading state before
 * sending. A code-0 reply goes to urlSuc or deleSuc, and anything else, including network errors,
 * goes to loadFail. requestCopyUrl goes through the wifi lock service and its chain is not bound
 * to the DESTROY event. deleBasic uses the lottery service and is bound to it.
 */
package com.dornelio.tool.dolphin.blueLock.numKey.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.blueLock.numKey.activity.ViewLiteNumLockActivity;
import com.dornelio.tool.dolphin.blueLock.numKey.model.UrlNumBean;
import com.dornelio.tool.dolphin.blueLock.numKey.upBean.BaseNumIdEvent;
import com.dornelio.tool.dolphin.blueLock.numKey.upBean.BlueSnapEvent;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class ViewLiteNumLockPresenter extends XPresent<ViewLiteNumLockActivity> {
    //请求地址
    public void requestCopyUrl(BaseNumIdEvent event) {
        // Loading starts before the call is made, and this presenter has no call that hides it.
        // Each outcome leads to exactly one view callback, urlSuc or loadFail.
        getV().showLoading();
        Api.getWifiLockService().numPwdUrl(event)
                .compose(XApi.<UrlNumBean>getScheduler2())
                .subscribe(new ApiSubscriber<UrlNumBean>() {
                    @Override
                    public void onNext(UrlNumBean bean) {
                        if (bean.getCode() == 0) {
                            // The whole UrlNumBean is passed to urlSuc, and the presenter does not
                            // pick out any field.
                            getV().urlSuc(bean);
                        } else {
                            getV().loadFail(bean.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }
    //删除自定义密码
    public void deleBasic(BlueSnapEvent event) {
        // The loading step is the same as in requestCopyUrl, but this chain is also tied to the
        // activity's DESTROY event.
        getV().showLoading();
        Api.getLotteryService().delNumBasicLock(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel bean) {
                        if (bean.getCode() == 0) {
                            // deleSuc carries no data, because the reply is a plain BaseModel.
                            getV().deleSuc();
                        } else {
                            getV().loadFail(bean.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }



}
