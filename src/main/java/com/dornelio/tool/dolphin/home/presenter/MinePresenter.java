/*
 * Loads the detail of the user's favourite lock for the mine screen. It shows the dialog first,
 * binds the request to the activity's DESTROY event, and reports the result through getSuc.
 */
package com.dornelio.tool.dolphin.home.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.bean.LockDetails;
import com.dornelio.tool.dolphin.base.event.BaseEvent;
import com.dornelio.tool.dolphin.home.activity.MineActivity;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class MinePresenter extends XPresent<MineActivity> {


    /**
     * Sends an empty BaseEvent, so the server decides which lock is the favourite without any id
     * from the client.
     */
    public void getFavoriteDetail() {
        getV().showDialog();
        Constants.myLog("netConnecy", "获取偏好锁详情/app/lock/favourite-info");
        Api.getLotteryService().getLockFavoriteInfo(new BaseEvent())
                .compose(XApi.<LockDetails>getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<LockDetails>() {

                    @Override
                    public void onNext(LockDetails model) {
                        if (model.getCode() == 0) {
                            getV().getSuc(model);
                        } else {
                            // Any non-zero code is reported as getSuc(null), not as an error, so
                            // the activity must accept a null model. Only transport failures reach
                            // loadFail.
                            getV().getSuc(null);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });

    }

}
