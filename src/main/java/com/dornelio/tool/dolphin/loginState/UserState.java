/*
 * Declares the navigation contract behind the state pattern: each method asks the current user
 * state to open one screen, taking the caller's Context plus whatever identifiers or model objects
 * that screen needs. Callers hold a UserState and call its goto methods without checking login
 * status themselves; the implementation decides whether the request opens a screen or is dropped,
 * as LogoutState does for everything but gotoLogin. Adding a method here forces every implementing
 * state to provide it, since the interface declares no default bodies.
 */
package com.dornelio.tool.dolphin.loginState;

import android.content.Context;
import android.os.Bundle;

import com.clj.fastble.data.BleDevice;
import com.dornelio.tool.dolphin.base.bean.Group;
import com.dornelio.tool.dolphin.base.bean.LockDetails;
import com.dornelio.tool.dolphin.base.bean.UserInfo;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.EleBean;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.UnReceiveListModel;
import com.dornelio.tool.dolphin.blueLock.fingerKey.model.FingerInfoBean;
import com.dornelio.tool.dolphin.blueLock.lock.model.UpDateModel;
import com.dornelio.tool.dolphin.blueLock.rfKey.model.RFInfoBean;
import com.dornelio.tool.dolphin.boxLock.model.BoxNumInfoBean;
import com.dornelio.tool.dolphin.boxLock.model.NumInfoBean;
import com.dornelio.tool.dolphin.gatway.model.GateWayModel;
import com.dornelio.tool.dolphin.home.model.DeviceSettingModel;
import com.dornelio.tool.dolphin.home.model.IndexModel;

/**
 * <pre>
 *     描述 : 状态模式(登录情况 方式 去那个页面)
 * </pre>
 */

public interface UserState {
    /**
     * 登录
     */
    void gotoLogin(Context context);

    /**
     * 注册
     */
    void gotoReg(Context context, String loginName);

    /**
     * 微信绑定
     */
    void gotoWxRegistActivity(Context context, String phone, String openId);

    /**
     * 注册验证码
     */
    void gotoRegCode(Context context, String phone, String password);

    /**
     * 忘记密码
     */
    void gotoForget(Context context);

    /**
     * 忘记密码验证码
     */
    void gotoFindpwdCode(Context context, String phone);


    /**
     * 主界面
     */
    void gotoMainActivity(Context context);

    /**
     * WiFi连接
     */
    void gotoWifiChoose(Context context, String gwName, String gwId, int type);

    /**
     * This overload passes a scanned BLE device where the one above passes a gateway name. Every
     * state must implement both. A literal null second argument fits either overload, so it needs
     * a cast.
     */
    void gotoWifiChoose(Context context, BleDevice bleDevice, String gwId, int type);

    /**
     * Takes a single settings entry from DeviceSettingModel rather than separate identifier
     * strings.
     */
    void gotoWifiConnect(Context context, DeviceSettingModel.SettingsBean bean);

    /**
     * The second argument is named phone here and url in LogoutState; only its position matters to
     * callers.
     */
    void gotoBrowserActivity(Context context, String phone);

    void gotoZxingScanActivity(Context context);

    void gotoModNick(Context context);

    void gotoLoopHexActivity(Context mContext, String msg);

    /**
     * Lock-level screens receive either a LockDetails object or string identifiers; parameter
     * names switch between lock number, MAC and name, so the names alone do not settle which
     * identifier a method expects.
     */
    void gotoLockFunctionActivity(Context context, LockDetails deviceBean);

    void gotoLockUpgradeActivity(Context mContext, String lockNo, String lockVersion, UpDateModel updateLockVersionBean);

    void gotoBasicLockTimeActivity(Context mContext, String mac);

    void gotoDownLoadLockActivity(Context mContext, String lockMac);

    void gotoUploadLockTimeActivity(Context mContext, String lockMac);

    /**
     * Fingerprint and RF enrolment pass a Bundle, leaving its keys to agreement between caller and
     * implementation.
     */
    void gotoNewFingerActivity(Context mContext, Bundle bundle);

    void gotoNewFingerTypeActivity(Context context, Bundle bundle);

    /**
     * The boolean is named isBlue here and canAdd in LogoutState; callers pass it by position.
     */
    void gotoUerManagerActivity(Context context, String name, boolean isBlue);

    void gotoAddUserActivity(Context context, int activityFlag, String lockNo);

    void gotoUserDetails(Context context, UserInfo item);

    void gotoNameLockActivity(Context context, String lockNo, String name);

    void gotoFavouriteLock(Context context, String groupId);

    void gotoOpenListActivity(Context context, String groupId, int activityFlag);

    void gotoFingerListActivity(Context context, String isAdmin, String lockNo);

    void gotoUserFingerListActivity(Context context, String name);

    void gotoFingerDetails(Context context, FingerInfoBean infoBean, boolean isAdmin, String lockNo);

    void gotoFeedBack(Context context);

    void gotoPersonal(Context context);

    void gotoModifyPsw(Context context);

    void gotoAboutUs(Context context);

    /**
     * Group screens identify groups by int, whereas gotoFavouriteLock and gotoOpenListActivity
     * take a String named groupId.
     */
    void gotoDelGroupActivity(Context context, int groupId);

    void gotoGroupActivity(Context context, int groupId);

    void gotoLockGroupActivity(Context context, int groupId, int lockId);

    void gotoEnterKey(Context context, String lockNo);

    void gotoGroupManagerActivity(Context context);

    /**
     * Several methods take an int flag or type as their last argument; its meaning is set by the
     * implementing state and target screen, not by this interface.
     */
    void gotoNumListActivity(Context context, String userMac, String userId, String lockNo, int activityFlag);


    void gotoNewNumLockActivity(Context context, String lockMac, String type, int width);

    void gotoBoxNumListActivity(Context context, String name, String lockNo);

    void gotoEditBlueSnapHigh(Context context, NumInfoBean discountBean, int position, String name, String lockNo, int activityFlag);

    void gotoBoxNumDetailActivity(Context context, String userId, BoxNumInfoBean rfInfoModel, String lockMac);

    void gotoELeListActivity(Context context, String lockNo);

    void gotoNewEleActivity(Context context, String lockMac);

    void gotoEleInfo(Context context, EleBean eleBean);

    void gotoNewRFActivity(Context context, Bundle bundle);

    void gotoNewRFTypeActivity(Context context, Bundle bundle);

    void gotoUserRfListActivity(Context context, String name);

    void gotoRFListActivity(Context context, String name, String lockNo);

    void gotoRFDetails(Context context, RFInfoBean infoBean, boolean isAdmin, String lockNo);

    void gotoUserNumLockListActivity(Context context, String lockMac, String userId);

    void gotoGroupReNameActivity(Context context, Group item);

    void gotoLockActivity(Context context, IndexModel item);

    void gotoAddGateWay(Context context);

    /**
     * The gateway methods share one nested bean type, GwListBean, so a gateway item taken from a
     * list can be handed to details, lock list or rename unchanged.
     */
    void gotoGatewayDetails(Context context, GateWayModel.GwListInfoBean.GwListBean item);

    void gotoGatewayManagerActivity(Context context);

    void gotoLockList(Context context, GateWayModel.GwListInfoBean.GwListBean item);

    void gotoModGateName(Context context, GateWayModel.GwListInfoBean.GwListBean item);

    void gotoNotify(Context context);

    /**
     * These setup steps take only a Context, so nothing chosen earlier is carried through this
     * interface.
     */
    void gotoChooseBluetooth(Context context);

    void gotoChooseNetLock(Context context);

    void gotoKeyConnect(Context context);

    void gotoConnectType(Context context);

    void gotoLockManager(Context context, LockDetails item, int flag);

    void gotoReceiveEleActivity(Context context);

    /**
     * Accepts one entry of the UnReceiveListModel list, so the caller passes the selected item
     * rather than an identifier.
     */
    void gotoReceiveEleInfoActivity(Context context, UnReceiveListModel.UnreceiveListInfoBean.EleListBean item);

    /**
     * Like every method here it returns void, so callers get no sign of whether a screen actually
     * opened.
     */
    void gotoSortActivity(Context mContext);
}
