/*
 * Declares the Retrofit HTTP calls for a safe box: device detail, rename, bind and unbind;
 * listing, adding, renaming and deleting passwords and fingerprints; paged open, operation and
 * warning logs; and the remote-open exchange. Each method POSTs its argument as the request body
 * and hands back a Flowable of the response model. With Retrofit's RxJava adapter, the request
 * goes out only when that Flowable is subscribed. Paths start with "/", so Retrofit resolves them
 * against the host of its base URL and drops any path the base URL carries.
 */
package com.dornelio.tool.dolphin.http;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxDetail;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxDigitPwdModel;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxEvent;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxFPREvent;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxFingerModel;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxNameEvent;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxPageEvent;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxRemoteOptionModel;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxRenameEvent;
import com.dornelio.tool.dolphin.wifi.model.RemoteCpidEvent;
import com.dornelio.tool.dolphin.wifi.model.RemoteCpidModel;
import com.dornelio.tool.dolphin.wifi.model.RemoteResultModel;
import com.dornelio.tool.dolphin.wifi.model.WifiLogModel;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Each path here has a wifi_lock_* counterpart in WifiLockService that takes the same body and
 * returns the same response type. The one difference is the detail call, which answers with
 * WifiBoxDetail instead of WifiLockDetail. This interface has no numeric-code or RF calls.
 */
public interface SafeBoxService {

    //获取wifi锁详情
    @POST("/app/safe_device/detail")
    Flowable<WifiBoxDetail> getWifiBoxDetail(@Body WifiBoxEvent event);

    //修改wifi锁名称
    @POST("/app/safe_device/edit")
    Flowable<BaseModel> modBoxName(@Body WifiBoxNameEvent event);

    //绑定单个的设备
    @POST("/app/safe_device/bind")
    Flowable<BaseModel> getWifiDeviceBind(@Body WifiBoxPageEvent wifiBoxBindEvent);

    //修改密码的名称
    @POST("/app/safe_password/edit")
    Flowable<BaseModel> renameSafeBoxPsw(@Body WifiBoxRenameEvent event);

    //修改指纹密码的名称
    @POST("/app/safe_finger/edit")
    Flowable<BaseModel> renameSafeBoxFinger(@Body WifiBoxRenameEvent event);

    //删除密码
    @POST("/app/safe_password/delete")
    Flowable<BaseModel> delSafeBoxPsw(@Body WifiBoxFPREvent event);

    //删除指纹密码
    @POST("/app/safe_finger/delete")
    Flowable<BaseModel> delSafeBoxFinger(@Body WifiBoxFPREvent event);

    //获取密码列表
    @POST("/app/safe_password/list")
    Flowable<WifiBoxDigitPwdModel> getWifiBoxPasswordList(@Body WifiBoxPageEvent wifiBoxPageEvent);

    //获取指纹密码
    @POST("/app/safe_finger/list")
    Flowable<WifiBoxFingerModel> getWifiBoxFingerList(@Body WifiBoxPageEvent wifiBoxPageEvent);

    // 获取开锁记录列表
    @POST("/app/safe_open/list")
    Flowable<WifiLogModel> getWifiOpenList(@Body WifiBoxPageEvent wifiBoxPageEvent);

    //获取操作记录列表
    @POST("/app/safe_operate/list")
    Flowable<WifiLogModel> getWifiOperateList(@Body WifiBoxPageEvent wifiBoxPageEvent);

    //获取告警记录列表
    @POST("/app/safe_warning/list")
    Flowable<WifiLogModel> getWifiWarningList(@Body WifiBoxPageEvent wifiBoxPageEvent);

    //添加指纹
    @POST("/app/safe_finger/add")
    Flowable<BaseModel> getRemoteFingerAdd(@Body WifiBoxEvent event);

    //添加密码
    @POST("/app/safe_password/add")
    Flowable<BaseModel> getRemotePswAdd(@Body WifiBoxEvent event);

    //查询远程操作
    @POST("/app/safe_operate/query")
    Flowable<WifiBoxRemoteOptionModel> queryRemoteOption(@Body WifiBoxEvent event);

    //解绑设备
    @POST("/app/safe_device/delete")
    Flowable<BaseModel> delSafeBox(@Body WifiBoxEvent event);

    // Remote open of a box, the same four calls as WifiLockService's under safe_operate
    @POST("/app/safe_operate/query_remote_cpid")
    Flowable<RemoteCpidModel> getRemoteCpid(@Body WifiBoxEvent event);

    /**
     * Declines the remote open named by the RemoteCpidEvent, and the reply is a bare BaseModel
     * with no result data.
     */
    @POST("/app/safe_operate/refuse_remote")
    Flowable<BaseModel> cancelRemoteOpen(@Body RemoteCpidEvent event);

    /**
     * Confirms the remote open named by the same kind of RemoteCpidEvent, and again only a
     * BaseModel comes back.
     */
    @POST("/app/safe_operate/confirm_remote")
    Flowable<BaseModel> openRemoteOpen(@Body RemoteCpidEvent event);

    /**
     * Of the calls that take a RemoteCpidEvent, this is the only one that returns a
     * RemoteResultModel. It reads the result for the given event.
     */
    @POST("/app/safe_operate/query_remote")
    Flowable<RemoteResultModel> queryRemoteOpen(@Body RemoteCpidEvent event);



}
