/*
 * Sends a user-name change to the server for the nickname screen. It shows loading first, binds
 * the call to the activity's DESTROY event, and reports modUserNameSuc or loadFail.
 */
package com.dornelio.tool.dolphin.home.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.home.activity.ModNickActivity;
import com.dornelio.tool.dolphin.home.upBean.ModUserNameEvent;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class ModNickPresenter extends XPresent<ModNickActivity> {


    /**
     * The event is forwarded unchanged to modName, with no check on the name on this side. The
     * activity must call showLoading and decide its own follow-up on either callback.
     */
    public void modUserName(ModUserNameEvent event){
        getV().showLoading();
        Constants.myLog("netConnecy", "修改用户名称");
        Api.getLotteryService().modName(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {

                    @Override
                    public void onNext(BaseModel model) {
                        if (model.getCode() == 0) {
                            getV().modUserNameSuc();
                        } else {
                            // A server rejection is shown through loadFail with the message that
                            // getErrorMsg resolves using the activity as context.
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
