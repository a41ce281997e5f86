/*
 * Sends two requests for one ele lock from the info screen: one pauses or re-enables it, the other
 * deletes it. Each method raises a loading indicator, posts its event through the lottery service
 * and binds the subscription to the activity so callbacks stop after DESTROY. A response code of 0
 * goes to the matching success callback. Any other code, or a network failure, goes to loadFail
 * with a message.
 */
package com.dornelio.tool.dolphin.blueLock.eleKey.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.activity.EleInfoActivity;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.EleStopModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.EleIdEvent;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.EleStopEvent;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class EleInfoPresenter extends XPresent<EleInfoActivity> {
    
    /**
     * Pauses or re-enables the ele lock described by event; which of the two happens depends on
     * the event's contents, not on this method. Nothing here hides the loading indicator, so
     * stopSuc and loadFail are the only ways the view hears back.
     */
    public void stopEleLock(EleStopEvent event) {
        getV().showLoading();

        Constants.myLog("netConnecy", "暂停/启用电子钥匙/app/elelock/stop");
        Api.getLotteryService().stopEleLock(event)
            .compose(XApi.<EleStopModel>getScheduler2())
            .compose(getV().<EleStopModel>bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(new ApiSubscriber<EleStopModel>() {
                @Override
                public void onNext(EleStopModel model) {
                    // Only code 0 counts as success; for example, code 1 takes the else branch and
                    // shows the server message instead.
                    if (model.getCode() == 0) {
                        getV().stopSuc(model);
                    } else {
                        getV().loadFail(model.getErrorMsg(getV()));
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    getV().loadFail(error.getMessage());
                }
            });
    }
    
    /**
     * Deletes the ele lock named by event; success carries no data, so delSuc takes no argument.
     */
    public void delEleLock(EleIdEvent event) {
        getV().showLoading();

        Constants.myLog("netConnecy", "删除电子钥匙/app/elelock/del");
        Api.getLotteryService().delEleLock(event)
            .compose(XApi.<BaseModel>getScheduler2())
            .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(new ApiSubscriber<BaseModel>() {
                @Override
                public void onNext(BaseModel model) {
                    if (model.getCode() == 0) {
                        getV().delSuc();
                    } else {
                        getV().loadFail(model.getErrorMsg(getV()));
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    getV().loadFail(error.getMessage());
                }
            });
    }
}
