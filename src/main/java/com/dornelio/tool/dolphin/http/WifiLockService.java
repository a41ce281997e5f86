/*
 * Declares the Retrofit HTTP calls for a Wi-Fi lock. They cover device detail, rename, bind and
 * delete; passwords, fingerprints and RF entries (list, add, rename, delete); numeric codes; paged
 * open, operation and warning logs; and a remote-open exchange. That exchange fetches a cpid
 * model, then refuses or confirms, then reads the result. Every method POSTs its argument as the
 * request body and returns a Flowable, so nothing is sent until it is subscribed, and the leading
 * "/" makes each path resolve against the base URL's host. Most paths share the wifi_lock_*
 * prefix. numPwdUrl alone goes to /app/basic_lock/url, and delNumWifiLock sends a WifiLockNumModel
 * rather than an event object as its body.
 */
package com.dornelio.tool.dolphin.http;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.blueLock.numKey.model.AddNumLockModel;
import com.dornelio.tool.dolphin.blueLock.numKey.model.NumLockListModel;
import com.dornelio.tool.dolphin.blueLock.numKey.model.UrlNumBean;
import com.dornelio.tool.dolphin.blueLock.numKey.upBean.BaseNumIdEvent;
import com.dornelio.tool.dolphin.wifi.model.AddWifiNumLockHighEvent;
import com.dornelio.tool.dolphin.wifi.model.RemoteCpidEvent;
import com.dornelio.tool.dolphin.wifi.model.RemoteCpidModel;
import com.dornelio.tool.dolphin.wifi.model.RemoteResultModel;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxDigitPwdModel;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxEvent;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxFPREvent;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxFingerModel;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxNameEvent;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxPageEvent;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxRemoteOptionModel;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxRenameEvent;
import com.dornelio.tool.dolphin.wifi.model.WifiLockDetail;
import com.dornelio.tool.dolphin.wifi.model.WifiLockNumModel;
import com.dornelio.tool.dolphin.wifi.model.WifiLogModel;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Request types are shared across families. WifiBoxPageEvent drives every list call and also
 * getWifiDeviceBind. WifiBoxRenameEvent covers password, fingerprint and RF renames, and
 * WifiBoxFPREvent covers their deletes. The fingerprint, password and RF add calls take only a
 * WifiBoxEvent and return BaseModel. getRemoteCpid takes a WifiBoxEvent, while the three calls
 * after it take a RemoteCpidEvent. The RF list reuses WifiBoxFingerModel, so RF entries arrive in
 * the same shape as fingerprints.
 */
public interface WifiLockService {
    //获取wifi锁详情
    @POST("/app/wifi_lock_device/detail")
    Flowable<WifiLockDetail> getWifiBoxDetail(@Body WifiBoxEvent event);

    //修改wifi锁名称
    @POST("/app/wifi_lock_device/edit")
    Flowable<BaseModel> modLockName(@Body WifiBoxNameEvent event);

    //绑定单个的设备
    @POST("/app/wifi_lock_device/bind")
    Flowable<BaseModel> getWifiDeviceBind(@Body WifiBoxPageEvent wifiBoxBindEvent);

    //修改密码的名称
    @POST("/app/wifi_lock_password/edit")
    Flowable<BaseModel> renamePsw(@Body WifiBoxRenameEvent event);

    //修改指纹密码的名称
    @POST("/app/wifi_lock_finger/edit")
    Flowable<BaseModel> renameFinger(@Body WifiBoxRenameEvent event);

    //删除密码
    @POST("/app/wifi_lock_password/delete")
    Flowable<BaseModel> delPsw(@Body WifiBoxFPREvent event);

    //删除指纹密码
    @POST("/app/wifi_lock_finger/delete")
    Flowable<BaseModel> delFinger(@Body WifiBoxFPREvent event);

    //获取密码列表
    @POST("/app/wifi_lock_password/list")
    Flowable<WifiBoxDigitPwdModel> getPasswordList(@Body WifiBoxPageEvent wifiBoxPageEvent);

    //获取指纹密码
    @POST("/app/wifi_lock_finger/list")
    Flowable<WifiBoxFingerModel> getFingerList(@Body WifiBoxPageEvent wifiBoxPageEvent);

    // 获取开锁记录列表
    @POST("/app/wifi_lock_open/list")
    Flowable<WifiLogModel> getWifiOpenList(@Body WifiBoxPageEvent wifiBoxPageEvent);

    //获取操作记录列表
    @POST("/app/wifi_lock_operate/list")
    Flowable<WifiLogModel> getWifiOperateList(@Body WifiBoxPageEvent wifiBoxPageEvent);

    //获取告警记录列表
    @POST("/app/wifi_lock_warning/list")
    Flowable<WifiLogModel> getWifiWarningList(@Body WifiBoxPageEvent wifiBoxPageEvent);

    //添加指纹
    @POST("/app/wifi_lock_finger/add")
    Flowable<BaseModel> getRemoteFingerAdd(@Body WifiBoxEvent event);

    //添加密码
    @POST("/app/wifi_lock_password/add")
    Flowable<BaseModel> getRemotePswAdd(@Body WifiBoxEvent event);
    //获取远程授权码
    @POST("/app/wifi_lock_operate/query_remote_cpid")
    Flowable<RemoteCpidModel> getRemoteCpid(@Body WifiBoxEvent event);

    //取消远程开锁
    @POST("/app/wifi_lock_operate/refuse_remote")
    Flowable<BaseModel> cancelRemoteOpen(@Body RemoteCpidEvent event);

    //开锁远程
    @POST("/app/wifi_lock_operate/confirm_remote")
    Flowable<BaseModel> openRemoteOpen(@Body RemoteCpidEvent event);

    //查询远程开锁
    @POST("/app/wifi_lock_operate/query_remote")
    Flowable<RemoteResultModel> queryRemoteOpen(@Body RemoteCpidEvent event);

    //查询远程操作
    @POST("/app/wifi_lock_operate/query")
    Flowable<WifiBoxRemoteOptionModel> queryRemoteOption(@Body WifiBoxEvent event);

    //删除锁
    @POST("/app/wifi_lock_device/delete")
    Flowable<BaseModel> delWifiLock(@Body WifiBoxEvent event);

    //获取数字密码链接
    @POST("/app/basic_lock/url")
    Flowable<UrlNumBean> numPwdUrl(@Body BaseNumIdEvent baseIdEvent);

    //添加普通的密码
    @POST("/app/wifi_lock_code/add")
    Flowable<AddNumLockModel> addNumBasicLock(@Body AddWifiNumLockHighEvent baseIdPsw);

    //查看密码列表
    @POST("/app/wifi_lock_code/list")
    Flowable<NumLockListModel> getNumLockList(@Body WifiBoxPageEvent wifiBoxPageEvent);

    //删除密码
    @POST("/app/wifi_lock_code/delete")
    Flowable<BaseModel> delNumWifiLock(@Body WifiLockNumModel wifiLockNumModel);

    //获取rf列表
    @POST("/app/wifi_lock_rf/list")
    Flowable<WifiBoxFingerModel> getRfList(@Body WifiBoxPageEvent wifiBoxPageEvent);

    //添加rf
    @POST("/app/wifi_lock_rf/add")
    Flowable<BaseModel> getRemoteRFAdd(@Body WifiBoxEvent event);

    //修改rf的名称
    @POST("/app/wifi_lock_rf/edit")
    Flowable<BaseModel> renameRFName(@Body WifiBoxRenameEvent event);

    //删除rf密码
    @POST("/app/wifi_lock_rf/delete")
    Flowable<BaseModel> delRf(@Body WifiBoxFPREvent event);

}
