/*
 * Submits an AddTempModel through the lock service's addCatTmp call for PasswordActivity, showing
 * the view's dialog first. A reply with code 0 goes to getSuc and anything else to loadFail, and
 * the stream is bound to the activity's DESTROY event.
 */
package com.dornelio.tool.dolphin.peephole.present

import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi

import com.dornelio.tool.dolphin.base.BaseModel
import com.dornelio.tool.dolphin.http.Api
import com.dornelio.tool.dolphin.peephole.activity.PasswordActivity
import com.dornelio.tool.dolphin.peephole.model.AddTempModel
import com.trello.rxlifecycle3.android.ActivityEvent

class PasswordPresent : XPresent<PasswordActivity>() {
    fun addPwd(model: AddTempModel) {
        v.showDialog()
        Api.getLockService().addCatTmp(model)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .compose(v.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : ApiSubscriber<BaseModel>() {
                // This parameter shadows addPwd's own model argument, so inside the callback model
                // is always the server's BaseModel reply, not the request.
                override fun onNext(model: BaseModel?) {
                    if (model?.code == 0) {
                        v.getSuc()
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
