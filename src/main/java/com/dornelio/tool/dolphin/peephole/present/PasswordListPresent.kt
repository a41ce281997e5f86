/*
 * Fetches a page of passwords and deletes a password for PasswordListActivity. Both methods send
 * their event through the lock service with the library's transformer and scheduler and bind the
 * stream to the activity's DESTROY event. A reply with code 0 goes to getSuc or delSuc, and every
 * other outcome goes to loadFail. Neither method shows a dialog before requesting.
 */
package com.dornelio.tool.dolphin.peephole.present

import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi

import com.dornelio.tool.dolphin.base.BaseModel
import com.dornelio.tool.dolphin.http.Api
import com.dornelio.tool.dolphin.peephole.activity.PasswordListActivity
import com.dornelio.tool.dolphin.peephole.model.PasswordListModel
import com.dornelio.tool.dolphin.peephole.model.PeepholeKeyModel
import com.dornelio.tool.dolphin.wifi.model.WifiBoxPageEvent
import com.trello.rxlifecycle3.android.ActivityEvent

class PasswordListPresent : XPresent<PasswordListActivity>() {
    fun getPasswordList(event: WifiBoxPageEvent) {
        Api.getLockService().getPasswordList(event)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .compose(v.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : ApiSubscriber<PasswordListModel>() {
                override fun onNext(model: PasswordListModel?) {
                    if (model?.code == 0) {
                        // Asserting non-null is sound here: the code == 0 test above fails for a
                        // null model, so this branch always has one.
                        v.getSuc(model!!.list)
                    } else {
                        v.loadFail(model?.getErrorMsg(v) ?: "")
                    }
                }

                override fun onFail(error: NetError?) {
                    v.loadFail(error?.message ?: "")
                }
            })
    }

    fun delPassword(event: PeepholeKeyModel) {
        Api.getLockService().delPassword(event)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .compose(v.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : ApiSubscriber<BaseModel>() {
                override fun onNext(model: BaseModel?) {
                    if (model?.code == 0) {
                        v.delSuc()
                    } else {
                        // A non-zero code takes its text from getErrorMsg with the view as
                        // argument. If the model is null, the elvis falls back to an empty string,
                        // and a transport failure uses NetError's message in the same way.
                        v.loadFail(model?.getErrorMsg(v) ?: "")
                    }
                }

                override fun onFail(error: NetError?) {
                    v.loadFail(error?.message ?: "")
                }
            })
    }
}
