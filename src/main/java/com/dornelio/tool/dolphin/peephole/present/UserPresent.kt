/*
 * Backs the device-user screen of UserActivity with two lock-service calls: one loads the user
 * list for a WifiBoxPageEvent and the other renames a device user. Neither call shows a loading
 * indicator first. Each applies the API transformer, the scheduler and a binding until
 * ActivityEvent.DESTROY, then subscribes. Code 0 from a non-null model reaches getSuc or
 * getRenameSuc, and any other outcome reaches loadFail with an empty-string fallback.
 */
package com.dornelio.tool.dolphin.peephole.present

import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi

import com.dornelio.tool.dolphin.base.BaseModel
import com.dornelio.tool.dolphin.http.Api
import com.dornelio.tool.dolphin.peephole.activity.UserActivity
import com.dornelio.tool.dolphin.peephole.model.DeviceUserEditModel
import com.dornelio.tool.dolphin.peephole.model.PeepholeListModel
import com.dornelio.tool.dolphin.peephole.model.UserModel
import com.dornelio.tool.dolphin.wifi.model.WifiBoxPageEvent
import com.trello.rxlifecycle3.android.ActivityEvent

class UserPresent : XPresent<UserActivity>() {
    /**
     * 设备用户列表
     */
    fun getUserList(event: WifiBoxPageEvent) {

        // The items are the peephole.model UserModel type, not the home.model one used by
        // PeepholeRemoteOpenPresent.
        Api.getLockService().getUserList(event)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .compose(v.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : ApiSubscriber<PeepholeListModel<UserModel>>() {
                override fun onFail(error: NetError?) {

                    v.loadFail(error?.message ?: "")
                }

                override fun onNext(model: PeepholeListModel<UserModel>?) {

                    if (model != null && model.code == 0) {
                        // The condition has already checked that the model is non-null, so the !!
                        // here cannot throw.
                        v.getSuc(model!!.list)
                    } else {
                        v.loadFail(model?.getErrorMsg(v) ?: "")
                    }
                }

            })
    }

    /**
     * 重命名设备用户
     */
    fun renameUserDevice(event: DeviceUserEditModel) {
        // On success only getRenameSuc is called with no data, so the reply's content is not
        // passed on to the view.
        Api.getLockService().editDeviceUser(event)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .compose(v.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : ApiSubscriber<BaseModel>() {
                override fun onFail(error: NetError?) {

                    v.loadFail(error?.message ?: "")
                }

                override fun onNext(model: BaseModel?) {

                    if (model != null && model.code == 0) {
                        v.getRenameSuc()
                    } else {
                        v.loadFail(model?.getErrorMsg(v) ?: "")
                    }
                }

            })
    }
}
