/*
 * Loads the notice list and clears all notices for the notification screen, each through one
 * request whose result goes back to the attached activity. A response code of 0 counts as success;
 * any other code, or a network failure, reaches the view's loadFail with a message. Both requests
 * are bound to the activity's DESTROY event, so a reply that arrives after the screen is destroyed
 * is dropped instead of being delivered.
 */
package com.dornelio.tool.dolphin.home.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.event.BaseEvent;
import com.dornelio.tool.dolphin.base.event.BasePageEvent;
import com.dornelio.tool.dolphin.home.activity.NotifyActivity;
import com.dornelio.tool.dolphin.home.model.NotifyModel;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class NotifyPresenter extends XPresent<NotifyActivity> {


    /**
     * 通知列表
     */
    public void getMessageList(BasePageEvent event) {
        Constants.myLog("通知列表/app/notice/list");
        // The page event from the caller is sent as is; the presenter keeps no paging state of its
        // own.
        Api.getLotteryService().getMessagelist(event)
                .compose(XApi.<NotifyModel>getScheduler2())
                .compose(getV().<NotifyModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<NotifyModel>() {
                    @Override
                    public void onNext(NotifyModel noticeListModel) {
                        if (noticeListModel.getCode() == 0) {
                            // Only on code 0, and before the list reaches the view, the shared
                            // index info's unread flag is set to "0", so other screens reading
                            // that singleton see no unread notices.
                            AllDateInfo.getInstance().getModel().getIndexInfo().setIsUnread("0");
                            // The notice list is unwrapped from the response's info object, so
                            // getListSuc receives only the list.
                            getV().getListSuc(noticeListModel.getNoticeListInfo().getNoticeList());
                        } else {
                            getV().loadFail(noticeListModel.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });

    }


    /**
     * 清空通知
     *
     */
    public void clearNotice() {
        Constants.myLog("清空通知/app/notice/clear");
        // The clear request needs nothing beyond what an empty BaseEvent carries. The presenter
        // holds no list, so refreshing what is shown is left to clearSuc.
        Api.getLotteryService().clearNotice(new BaseEvent())
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel m) {
                        if (m.getCode() == 0) {
                            getV().clearSuc();
                        } else {
                            getV().loadFail(m.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }


}
