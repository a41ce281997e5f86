/*
 * Requests a current-time key from the server for a basic lock and hands the result to
 * BasicLockTimeActivity. The three entry points differ only in service and request type.
 * getBasicLockTime and getBasicLockTimeTest use the lottery service with BasiclockIdEvent and
 * BaselockTimeEvent, while getBasicLiteLockTime uses the lock service with RequestLockTypeEvent.
 * All share one response rule: code 0 passes the TimeNumberModel to getTime, any other code
 * reports the model's error message through loadFail, and a network failure reports the localized
 * tip_net_error string.
 */
package com.dornelio.tool.dolphin.blueLock.lock.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.blueLock.lock.activity.BasicLockTimeActivity;
import com.dornelio.tool.dolphin.boxLock.model.TimeNumberModel;
import com.dornelio.tool.dolphin.boxLock.upBean.BaselockTimeEvent;
import com.dornelio.tool.dolphin.boxLock.upBean.BasiclockIdEvent;
import com.dornelio.tool.dolphin.boxLock.upBean.RequestLockTypeEvent;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class BasicLockTimePresenter extends XPresent<BasicLockTimeActivity> {

    /**
     * 生成当前时间秘钥
     */
    public void getBasicLockTime(BasiclockIdEvent basiclockIdEvent) {
        // Logging only; it does not change the request.
        Constants.myLog("netConnecy", "生成当前时间秘钥 /app/basiclock/time");
        // Binding to DESTROY ends the subscription when the Activity is destroyed, so onNext and
        // onFail never call getV() on a finished view.
        Api.getLotteryService().getBasicLockTime(basiclockIdEvent)
                .compose(XApi.<TimeNumberModel>getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<TimeNumberModel>() {
                    @Override
                    public void onNext(TimeNumberModel timeNumberModel) {
                        // Only code 0 counts as success. For any other code, the text shown is
                        // built by the model with the view passed in.
                        if (timeNumberModel.getCode() == 0) {
                            getV().getTime(timeNumberModel);
                        } else {
                            getV().loadFail(timeNumberModel.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // The NetError detail is dropped and a fixed localized message is shown
                        // instead.
                        getV().loadFail(MainApplication.getContext().getString(R.string.tip_net_error));
                    }
                });
    }

    /**
     * 生成当前时间秘钥
     */
    public void getBasicLiteLockTime(RequestLockTypeEvent basiclockIdEvent) {
        // Same handling as getBasicLockTime, but through the lock service and without a log line.
        Api.getLockService().getBasicLockTime(basiclockIdEvent)
                .compose(XApi.<TimeNumberModel>getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<TimeNumberModel>() {
                    @Override
                    public void onNext(TimeNumberModel timeNumberModel) {
                        if (timeNumberModel.getCode() == 0) {
                            getV().getTime(timeNumberModel);
                        } else {
                            getV().loadFail(timeNumberModel.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(MainApplication.getContext().getString(R.string.tip_net_error));
                    }
                });
    }
    /**
     * 生成当前时间秘钥
     */
    public void getBasicLockTimeTest(BaselockTimeEvent basiclockIdEvent) {
        Constants.myLog("netConnecy", "生成当前时间秘钥 /app/basiclock/time");
        // Success and failure handling match the other two methods; only the request type and the
        // service call differ.
        Api.getLotteryService().getBasicLockTimeText(basiclockIdEvent)
                .compose(XApi.<TimeNumberModel>getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<TimeNumberModel>() {
                    @Override
                    public void onNext(TimeNumberModel timeNumberModel) {
                        if (timeNumberModel.getCode() == 0) {
                            getV().getTime(timeNumberModel);
                        } else {
                            getV().loadFail(timeNumberModel.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(MainApplication.getContext().getString(R.string.tip_net_error));
                    }
                });
    }
}
