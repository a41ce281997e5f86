/*
 * Fetches the lock home data from the lock service and hands it to the LockActivity view. On
 * success (code 0) the model is stored in the AllDateInfo singleton before the view is updated. A
 * non-zero code or a network error goes to the view's loadFail with a message. The request runs on
 * XApi's scheduler and is bound to the activity lifecycle.
 */
package com.dornelio.tool.dolphin.ui.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.event.BaseEvent;
import com.dornelio.tool.dolphin.home.model.IndexModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.ui.LockActivity;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class LockPresenter extends XPresent<LockActivity> {
    
    public void getIndex(){
        Constants.myLog("netConnecy","锁首页");
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so neither
        // callback reaches getV() on a dead view.
        Api.getLockService().getIndex(new BaseEvent())
                .compose(XApi.<IndexModel>getScheduler2())
                .compose(getV().<IndexModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<IndexModel>() {
                    @Override
                    public void onNext(IndexModel data) {
                        // Only code 0 counts as success; any other code is a server-side refusal,
                        // and the model itself supplies the text, resolved against the view.
                        if(data.getCode() == 0){
                            AllDateInfo.getInstance().setModel(data);
                            getV().setIndex(AllDateInfo.getInstance().getModel());
                        }else{
                            getV().loadFail(data.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Transport and parse failures arrive here rather than in onNext, and only
                        // the error's message is shown.
                        getV().loadFail(error.getMessage());
                    }

                });
    }



}
