/*
 * Declares the app's Retrofit endpoints for home data, groups, basic locks, safe codes, temporary
 * passwords, keys, peephole devices, logs, remote opening, urgent contacts, device sharing and
 * user data. Every method is a POST that takes a single Body object and returns a Flowable of a
 * response model, most often BaseModel. Api.getLockService builds the implementation against the
 * shared API host, and the paths resolve against that base URL. As with Retrofit's RxJava call
 * adapters, a request is sent only when the returned Flowable is subscribed, so callers choose the
 * threads.
 */
package com.dornelio.tool.dolphin.http;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.bean.WifiBoxInfo;
import com.dornelio.tool.dolphin.base.event.BaseEvent;
import com.dornelio.tool.dolphin.blueLock.numKey.upBean.AddLiteNumEvent;
import com.dornelio.tool.dolphin.boxLock.model.TimeNumberModel;
import com.dornelio.tool.dolphin.boxLock.upBean.RequestBindLockEvent;
import com.dornelio.tool.dolphin.boxLock.upBean.RequestLockTypeEvent;
import com.dornelio.tool.dolphin.home.model.DeviceSettingModel;
import com.dornelio.tool.dolphin.home.model.IndexModel;
import com.dornelio.tool.dolphin.home.upBean.SafePswEvent;
import com.dornelio.tool.dolphin.home.upBean.UpGroupInEvent;
import com.dornelio.tool.dolphin.peephole.model.AddTempModel;
import com.dornelio.tool.dolphin.peephole.model.ContactNameModel;
import com.dornelio.tool.dolphin.peephole.model.DeviceInfoBean;
import com.dornelio.tool.dolphin.peephole.model.DeviceUserEditModel;
import com.dornelio.tool.dolphin.peephole.model.KeyForceModel;
import com.dornelio.tool.dolphin.peephole.model.KeyListInfoBean;
import com.dornelio.tool.dolphin.peephole.model.KeyNameEvent;
import com.dornelio.tool.dolphin.peephole.model.PasswordListModel;
import com.dornelio.tool.dolphin.peephole.model.PeepholeDetailModel;
import com.dornelio.tool.dolphin.peephole.model.PeepholeKeyModel;
import com.dornelio.tool.dolphin.peephole.model.PeepholeListModel;
import com.dornelio.tool.dolphin.peephole.model.RandContactModel;
import com.dornelio.tool.dolphin.peephole.model.RequestKeyModel;
import com.dornelio.tool.dolphin.peephole.model.RequestShareUserModel;
import com.dornelio.tool.dolphin.peephole.model.ShareUserInfoBean;
import com.dornelio.tool.dolphin.peephole.model.UserModel;
import com.dornelio.tool.dolphin.wifi.model.BindCodeResultModel;
import com.dornelio.tool.dolphin.wifi.model.QRBindModel;
import com.dornelio.tool.dolphin.wifi.model.RandModel;
import com.dornelio.tool.dolphin.wifi.model.RemoteResultModel;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxEvent;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxFPREvent;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxNameEvent;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxPageEvent;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxRemoteOptionModel;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Several endpoints form sequences. For a peephole bind, getBindCode issues a code and
 * queryBindCode then polls the result with a RandModel. For a remote opening, getRemoteInfo
 * fetches the request and confirm, face_time or refuse answers it. addNumBasicLock and addCatTmp
 * post to the same path with different body classes. The three log queries share a body type and
 * element type and differ only by path. userInfo names home.model.UserModel in full because the
 * imported UserModel is the peephole one used by getUserList.
 */
public interface LockService {
    // 首页信息查询
    @POST("/app/home/index")
    Flowable<IndexModel> getIndex(@Body BaseEvent baseEvent);

    /**
     * Posts an UpGroupInEvent, which carries the group id and six device id lists. The same body
     * class is used by upGroupOut, so whether devices join or leave the group depends only on
     * which method the caller invokes and which path it hits.
     */
    @POST("/app/group/in")
    Flowable<BaseModel> upGroupIn(@Body UpGroupInEvent upGroupInEvent);

    /**
     * Takes the same UpGroupInEvent as upGroupIn, so a caller can build the body once with the
     * group id and per-kind lists and send it to either path.
     */
    @POST("/app/group/out")
    Flowable<BaseModel> upGroupOut(@Body UpGroupInEvent upGroupInEvent);

    // 添加基础锁
    @POST("/app/lock/bind")
    Flowable<BaseModel> addBasicLock(@Body RequestBindLockEvent upGroupInEvent);

    // 基础锁有效次数
    @POST("/app/lock/basic_time")
    Flowable<TimeNumberModel> getBasicLockTime(@Body RequestLockTypeEvent requestLockTypeEvent);

    // 设置安全码
    @POST("/app/user/set_safe_code")
    Flowable<BaseModel> setSafeCode(@Body SafePswEvent safePswEvent);

    // 安全码校验
    @POST("/app/user/check_safe_code")
    Flowable<BaseModel> checkSafeCode(@Body SafePswEvent safePswEvent);

    // 修改安全码
    @POST("/app/user/reset_safe_code")
    Flowable<BaseModel> modifySafeCode(@Body SafePswEvent safePswEvent);

    // 设备类型配置
    @POST("/app/home/device_type_settings")
    Flowable<DeviceSettingModel> deviceTypeSettings(@Body BaseEvent back);

    // 基础锁密码添加
    @POST("/app/temp_pwd/add")
    Flowable<BaseModel> addNumBasicLock(@Body AddLiteNumEvent addLiteNumEvent);

    // 猫眼时效密码添加
    @POST("/app/temp_pwd/add")
    Flowable<BaseModel> addCatTmp(@Body AddTempModel addTempModel);

    // 钥匙列表
    @POST("/app/key/list")
    Flowable<PeepholeListModel<KeyListInfoBean>> getKeyList(@Body RequestKeyModel requestKeyModel);

    // 获取设备列表
    @POST("/app/home/remote_open_list")
    Flowable<PeepholeListModel<DeviceInfoBean>> queryRemoteList(@Body BaseEvent back);

    // 设备用户列表
    @POST("/app/device_user/list")
    Flowable<PeepholeListModel<UserModel>> getUserList(@Body WifiBoxPageEvent ex);

    // 猫眼用户信息编辑
    @POST("/app/device_user/edit")
    Flowable<BaseModel> editDeviceUser(@Body DeviceUserEditModel ex);

    // 猫眼详情
    @POST("/app/device/detail")
    Flowable<PeepholeDetailModel> getLockDetail(@Body WifiBoxEvent ex);

    //猫眼信息编辑
    @POST("/app/device/edit")
    Flowable<BaseModel> modLockName(@Body WifiBoxNameEvent ex);

    // 获取猫眼绑定二维码
    @POST("/app/device/get_bind_code")
    Flowable<QRBindModel> getBindCode(@Body BaseEvent ex);

    //查询猫眼绑定结果
    @POST("/app/device/query_bind_code")
    Flowable<BindCodeResultModel> queryBindCode(@Body RandModel qrBind);

    //猫眼绑定解绑
    @POST("/app/device/unbind")
    Flowable<BaseModel> delWifiLock(@Body WifiBoxEvent delLock);

    // 遥控器添加
    @POST("/app/key/add")
    Flowable<BaseModel> getRemoteKeyAdd(@Body WifiBoxEvent remoteKey);

    // 遥控器删除
    @POST("/app/key/delete")
    Flowable<BaseModel> delKey(@Body WifiBoxFPREvent fpr);

    // 遥控器名称修改
    @POST("/app/key/edit")
    Flowable<BaseModel> editKey(@Body KeyNameEvent name);

    // 遥控器绑定猫眼
    @POST("/app/device/bind")
    Flowable<BaseModel> getWifiDeviceBind(@Body WifiBoxPageEvent remoteKey);

    // wifi锁删除临时密码
    @POST("app/temp_pwd/delete")
    Flowable<BaseModel> delPassword(@Body PeepholeKeyModel delLock);

  // 获取远程开门指令
    @POST("/app/key/queryRemoteOperate")
    Flowable<WifiBoxRemoteOptionModel> queryRemoteOption(@Body WifiBoxEvent queryAlarm);

    //wifi锁开关
    @POST("/app/key/setForce")
    Flowable<BaseModel> setForce(@Body KeyForceModel setForce);

    //wifi锁历史操作查询
    @POST("/app/log/open")
    Flowable<PeepholeListModel<WifiBoxInfo.RecordContent>> openLogList(@Body WifiBoxPageEvent log);

    //wifi锁告警记录查询
    @POST("/app/log/warning")
    Flowable<PeepholeListModel<WifiBoxInfo.RecordContent>> warningLogList(@Body WifiBoxPageEvent log);

    //wifi锁通信记录查询
    @POST("/app/log/event")
    Flowable<PeepholeListModel<WifiBoxInfo.RecordContent>> messageLogList(@Body WifiBoxPageEvent log);

    //密码列表-猫眼，wifi锁
    @POST("/app/temp_pwd/list")
    Flowable<PasswordListModel> getPasswordList(@Body WifiBoxPageEvent password);

    //查询远程锁信息-猫眼
    @POST("/app/remote_open/query")
    Flowable<RemoteResultModel> getRemoteInfo(@Body WifiBoxEvent remote);

    //远程开门确认
    @POST("/app/remote_open/confirm")
    Flowable<BaseModel> openRemoteOpen(@Body WifiBoxEvent remote);

    //远程确认视频对讲
    @POST("/app/remote_open/face_time")
    Flowable<BaseModel> callFaceTime(@Body WifiBoxEvent remote);

    //远程开门拒绝
    @POST("/app/remote_open/refuse")
    Flowable<BaseModel> cancelRemoteOpen(@Body WifiBoxEvent remote);

    //删除用户
    @POST("/app/user/delete_user")
    Flowable<BaseModel> deleteUser(@Body BaseEvent user);

    //生成紧急联系人码
    @POST("/app/urgent/get_code")
    Flowable<RandContactModel> urgentGenerateCode(@Body RequestLockTypeEvent contact);

    //紧急联系人详情
    @POST("/app/urgent/detail")
    Flowable<ContactNameModel> urgentDetail(@Body RequestLockTypeEvent contact);

    //删除紧急联系人
    @POST("/app/urgent/delete")
    Flowable<BaseModel> urgentDelete(@Body RequestLockTypeEvent contact);

    //设备授权码
    @POST("/app/device/get_share_code")
    Flowable<RandContactModel> shareDeviceCode(@Body RequestLockTypeEvent contact);

    //设备授权详情
    @POST("/app/device/get_device_users")
    Flowable<PeepholeListModel<ShareUserInfoBean>> shareDeviceDetail(@Body RequestLockTypeEvent contact);

    //设备授权删除
    @POST("/app/device/delete_device_user")
    Flowable<BaseModel> shareDeviceDel(@Body RequestShareUserModel contact);

    //删除被授权设备
    @POST("/app/device/delete_user_device")
    Flowable<BaseModel> unbindShareLock(@Body RequestLockTypeEvent contact);

    //用户详情
    @POST("/app/user/userinfo")
    Flowable<com.dornelio.tool.dolphin.home.model.UserModel> userInfo(@Body BaseEvent info);
}
