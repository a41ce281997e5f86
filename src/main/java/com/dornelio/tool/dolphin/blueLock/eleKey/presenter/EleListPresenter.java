/*
 * Loads the ele lock list for the list screen, one page as chosen by the LockPageEvent. It hands
 * the list part of the response to the view, or reports the error through loadFail, and stops once
 * the activity is destroyed.
 */
package com.dornelio.tool.dolphin.blueLock.eleKey.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.blueLock.eleKey.activity.EleListActivity;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.EleListModel;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockPageEvent;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class EleListPresenter extends XPresent<EleListActivity> {
    
    /**
     * No loading indicator is raised here before the request, unlike the add, stop and delete
     * calls.
     */
    public void getEleList(LockPageEvent event) {



        Constants.myLog("netConnecy", "电子钥匙列表/app/elelock/list");
        Api.getLotteryService().getEleLockList(event)
            .compose(XApi.<EleListModel>getScheduler2())
            .compose(getV().<EleListModel>bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(new ApiSubscriber<EleListModel>() {
                @Override
                public void onNext(EleListModel model) {
                    // Code 0 passes only getEleListInfo to getSuc; the rest of the model,
                    // including the code, is not forwarded.
                    if (model.getCode() == 0) {
                        getV().getSuc(model.getEleListInfo());
                    } else {
                        getV().loadFail(model.getErrorMsg(getV()));
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    // Network failures, as opposed to non-zero codes, report the error's own
                    // message.
                    getV().loadFail(error.getMessage());
                }
            });
    }
}
