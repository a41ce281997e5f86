/*
 * Handles the profile screen's account actions: wx binding and unbinding, uploading a new avatar
 * image and changing gender. Every method shows the view's loading state first and sends one
 * request bound to the activity's DESTROY event. Each ends in a method-specific success callback
 * on code 0, or in loadFail for other codes and network errors. Only the avatar upload writes
 * local state: on success it updates the cached user info held by LoginContext before telling the
 * view.
 */
package com.dornelio.tool.dolphin.home.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.event.BaseEvent;
import com.dornelio.tool.dolphin.home.activity.PersonalActivity;
import com.dornelio.tool.dolphin.home.model.HeadPicMdoel;
import com.dornelio.tool.dolphin.home.model.UserModel;
import com.dornelio.tool.dolphin.home.upBean.GenderEvent;
import com.dornelio.tool.dolphin.home.upBean.WxBindEvent;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.NetConnectToJson;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonalPresenter extends XPresent<PersonalActivity> {

    /**
     * 解绑微信
     *
     */
    public void wxUnBind() {
        getV().showLoading();
        Constants.myLog("netConnecy", "解绑微信");
        // Unbinding sends a fresh BaseEvent with no extra fields; unBindSuc gets no response data.
        Api.getLotteryService().wxunbind(new BaseEvent())
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel m) {
                        if (m.getCode() == 0) {
                            getV().unBindSuc();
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

    /**
     * 绑定微信
     */
    public void wxBind(WxBindEvent wxBindEvent) {
        getV().showLoading();
        Constants.myLog("netConnecy", "绑定微信");
        // The WxBindEvent is sent as the caller built it; on success the user info returned by the
        // server goes to bindSuc, and the presenter does not store it.
        Api.getLotteryService().wxbind(wxBindEvent)
                .compose(XApi.<UserModel>getScheduler2())
                .compose(getV().<UserModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<UserModel>() {
                    @Override
                    public void onNext(UserModel userModel) {
                        if (userModel.getCode() == 0) {
                            getV().bindSuc(userModel.getUserInfo());
                        } else {
                            getV().loadFail(userModel.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    /**
     * 上传头像
     *
     * @param headPic
     */
    public void upHeadPic(String headPic) {
        getV().showLoading();
        Constants.myLog("netConnecy", "上传头像");
        // The multipart form has two parts: a "data" field holding a BaseEvent serialized to JSON,
        // and the image under "picFiles". new File does not check the path, so a missing file
        // fails only when OkHttp writes the body during the request.
        String json = NetConnectToJson.getGsonFromEvent(new BaseEvent());
        File file1 = new File(headPic);
        // The upload file name is fixed as picFile.jpg whatever the local file is called.
        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("data", json)
                .addFormDataPart("picFiles", "picFile.jpg",
                        RequestBody.create(MediaType.parse("image/png"), file1))
                .build();
        Api.getLotteryService().modHeadPic(requestBody)
                .compose(XApi.<HeadPicMdoel>getScheduler2())
                .compose(getV().<HeadPicMdoel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<HeadPicMdoel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(HeadPicMdoel headPicMdoel) {
                        if (headPicMdoel.getCode() == 0) {
                            // The returned avatar replaces headPic on the shared user info and is
                            // saved to cache before upSuccess runs, so a view reading LoginContext
                            // in that callback already sees the new avatar.
                            LoginContext.getInstance().getUserInfo().setHeadPic(headPicMdoel.getHeadPic());
                            LoginContext.getInstance().getUserInfo().saveToCache();
                            getV().upSuccess();
                        } else {
                            getV().loadFail(headPicMdoel.getErrorMsg(getV()));
                        }
                    }
                });
    }

    /**
     * 修改性别
     *
     * @param event
     */
    public void modGender(GenderEvent event) {
        getV().showLoading();
        Constants.myLog("netConnecy", "修改性别");
        // The GenderEvent is passed through unchanged; modGenderSuc receives nothing from the
        // response, only that the change was accepted.
        Api.getLotteryService().modGender(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel m) {
                        if (m.getCode() == 0) {
                            getV().modGenderSuc();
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
