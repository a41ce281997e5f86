/*
 * Drives three urgent-contact requests for ContactActivity: generating a code, reading the current
 * contact's name, and deleting it. Each method shows the view's dialog and sends the given
 * RequestLockTypeEvent to the lock service. It applies the library's API transformer and
 * scheduler, then ties the stream to the activity's DESTROY event so no callback reaches a
 * destroyed screen. Replies are split on code: zero goes to a method-specific success callback on
 * the view, and anything else, including a network failure, ends in loadFail with a message.
 */
package com.dornelio.tool.dolphin.peephole.present

import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi

import com.dornelio.tool.dolphin.base.BaseModel
import com.dornelio.tool.dolphin.boxLock.upBean.RequestLockTypeEvent
import com.dornelio.tool.dolphin.http.Api
import com.dornelio.tool.dolphin.peephole.activity.ContactActivity
import com.dornelio.tool.dolphin.peephole.model.ContactNameModel
import com.dornelio.tool.dolphin.peephole.model.RandContactModel
import com.trello.rxlifecycle3.android.ActivityEvent

class ContactPresenter : XPresent<ContactActivity>() {
    fun generateCode(event: RequestLockTypeEvent) {
        // The dialog is shown before the request is built. This presenter never closes it, so the
        // result reaches the view only through its success or failure callbacks.
        v.showDialog()
        Api.getLockService().urgentGenerateCode(event)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .compose(v.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : ApiSubscriber<RandContactModel>() {
                override fun onNext(model: RandContactModel?) {
                    // A null model makes code null, which is not equal to 0, so a missing body
                    // takes the failure branch with an empty message instead of throwing.
                    if (model?.code == 0) {
                        v.getRandSuc(model?.rand)
                    } else {
                        v.loadFail(model?.getErrorMsg(v) ?: "")
                    }
                }

                override fun onFail(error: NetError?) {
                    v.loadFail(error?.message ?: "")
                }
            })
    }

    fun urgentDetail(event: RequestLockTypeEvent) {
        v.showDialog()
        Api.getLockService().urgentDetail(event)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .compose(v.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : ApiSubscriber<ContactNameModel>() {
                override fun onNext(model: ContactNameModel?) {
                    if (model?.code == 0) {
                        v.getCurContact(model?.urgent_name)
                    } else {
                        v.loadFail(model?.getErrorMsg(v) ?: "")
                    }
                }

                override fun onFail(error: NetError?) {
                    v.loadFail(error?.message ?: "")
                }
            })
    }

    fun urgentDelete(event: RequestLockTypeEvent) {
        v.showDialog()
        Api.getLockService().urgentDelete(event)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .compose(v.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : ApiSubscriber<BaseModel>() {
                override fun onNext(model: BaseModel?) {
                    if (model?.code == 0) {
                        v.showDelSuccess()
                    } else {
                        v.loadFail(model?.getErrorMsg(v) ?: "")
                    }
                }

                override fun onFail(error: NetError?) {
                    v.loadFail(error?.message ?: "")
                }
            })
    }
}
