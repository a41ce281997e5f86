/*
 * Backs the device-sharing screen of SharedDeviceActivity with three lock-service requests:
 * generating a share code, listing shared users and removing a share. Each method calls showDialog
 * before its request. It then applies the API transformer, the scheduler and a binding that ends
 * at ActivityEvent.DESTROY, so replies stop once the activity is destroyed. A reply is a success
 * only when the model is non-null and its code is 0. Every other outcome, including a network
 * failure, goes to loadFail with a message that falls back to an empty string.
 */
package com.dornelio.tool.dolphin.peephole.present

import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi

import com.dornelio.tool.dolphin.base.BaseModel
import com.dornelio.tool.dolphin.boxLock.upBean.RequestLockTypeEvent
import com.dornelio.tool.dolphin.http.Api
import com.dornelio.tool.dolphin.peephole.activity.SharedDeviceActivity
import com.dornelio.tool.dolphin.peephole.model.PeepholeListModel
import com.dornelio.tool.dolphin.peephole.model.RandContactModel
import com.dornelio.tool.dolphin.peephole.model.RequestShareUserModel
import com.dornelio.tool.dolphin.peephole.model.ShareUserInfoBean
import com.trello.rxlifecycle3.android.ActivityEvent

class SharedDevicePresent : XPresent<SharedDeviceActivity>() {

    /**
     * 生成随机码
     */
    fun generateCode(event: RequestLockTypeEvent) {
        v.showDialog()
        Api.getLockService().shareDeviceCode(event)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .compose(v.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : ApiSubscriber<RandContactModel>() {
                override fun onFail(error: NetError?) {

                    v.loadFail(error?.message ?: "")
                }

                override fun onNext(model: RandContactModel?) {

                    if (model != null && model.code == 0) {
                        // Only the rand field is handed to the view, not the whole
                        // RandContactModel.
                        v.getRandSuc(model.rand)
                    } else {
                        v.loadFail(model?.getErrorMsg(v) ?: "")
                    }
                }
            })
    }

    /**
     * 共享信息请求
     */
    fun sharedDetail(event: RequestLockTypeEvent) {
        v.showDialog()
        Api.getLockService().shareDeviceDetail(event)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .compose(v.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : ApiSubscriber<PeepholeListModel<ShareUserInfoBean>>() {
                override fun onFail(error: NetError?) {

                    v.loadFail(error?.message ?: "")
                }

                override fun onNext(model: PeepholeListModel<ShareUserInfoBean>?) {
                    if (model != null && model.code == 0) {
                        // The list inside PeepholeListModel is passed on unchanged as
                        // ShareUserInfoBean items.
                        v.getShareUserInfoSuc(model.list)
                    } else {
                        v.loadFail(model?.getErrorMsg(v) ?: "")
                    }
                }

            })
    }

    /**
     * 取消共享
     */
    fun shareDel(event: RequestShareUserModel) {
        v.showDialog()
        Api.getLockService().shareDeviceDel(event)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .compose(v.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : ApiSubscriber<BaseModel>() {
                override fun onFail(error: NetError?) {

                    v.loadFail(error?.message ?: "")
                }

                override fun onNext(model: BaseModel?) {
                    if (model != null && model.code == 0) {
                        // delSuc takes no arguments, so nothing from the reply reaches the view
                        // beyond the fact of success.
                        v.delSuc()
                    } else {
                        v.loadFail(model?.getErrorMsg(v) ?: "")
                    }
                }

            })
    }
}
