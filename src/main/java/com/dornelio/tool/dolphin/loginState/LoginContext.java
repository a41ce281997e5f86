/*
 * Holds one process-wide LoginContext that stores the current user's UserInfoModel and a UserState
 * object, and sends every screen-navigation request through that state. Callers get the instance
 * with getInstance and then call a goto method; each one calls the matching method on the current
 * state, so what a navigation does depends on which UserState was last set. Most forward their
 * arguments unchanged; the two-argument gotoUerManagerActivity adds a default. A new context
 * starts in LoginState with an empty UserInfoModel, and setUserState changes the behaviour of all
 * navigation methods at once.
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
import com.dornelio.tool.dolphin.home.model.UserInfoModel;

/**
 * 状态的修改
 * getInstance():全局唯一实例
 * userInfo:用户信息
 * state:用户状态
 */
public class LoginContext {

    /**
     * Volatile so the unsynchronized read in getInstance cannot return a reference whose
     * constructor writes to state and userInfo are not yet visible to the reading thread.
     */
    private static volatile LoginContext loginContext;
    /**
     * Current navigation strategy, read again by every goto call; there is no null check, so after
     * setUserState(null) any goto method throws NullPointerException.
     */
    private UserState state;
    /**
     * Starts as an empty UserInfoModel rather than null, so getUserInfo returns a non-null object
     * until setUserInfo replaces it.
     */
    private UserInfoModel userInfo;

    public static final int TENANT_LOGIN = 1;

    /**
     * Private so getInstance is the only way to create one; the initial state is LoginState before
     * the instance is published.
     */
    private LoginContext() {
        state = new LoginState();
        userInfo = new UserInfoModel();
    }

    /**
     * Double-checked locking: the first check lets calls after creation skip the lock, and the
     * second check inside the lock stops a thread that waited on it from building a second
     * instance after another thread already did.
     */
    public static LoginContext getInstance() {
        if (loginContext == null) {
            synchronized (LoginContext.class) {
                //如果两次进来，其中一个在synchronized阻塞
                if (loginContext == null) {
                    loginContext = new LoginContext();
                }
            }
        }
        return loginContext;
    }

    /**
     * Returns the stored object itself, so changes made through it are seen by every caller of
     * this context.
     */
    public UserInfoModel getUserInfo() {
        return userInfo;
    }

    /**
     * Accepts any value, including null; getUserInfo then returns this same reference.
     */
    public void setUserInfo(UserInfoModel userInfo) {
        this.userInfo = userInfo;
    }

    public UserState getUserState() {
        return state;
    }

    /**
     * Replaces the strategy for all later goto calls at once; after setting a different UserState,
     * gotoMainActivity(ctx) runs that state's gotoMainActivity instead of LoginState's.
     */
    public void setUserState(UserState state) {
        this.state = state;
    }

    /**
     * Like every method below, holds no logic of its own: it passes context and model straight to
     * the current state, which decides what happens.
     */
    public void gotoLockActivity(Context context, IndexModel model){
        state.gotoLockActivity(context, model);
    }

    public void gotoReceiveEleActivity(Context context){
        state.gotoReceiveEleActivity(context);
    }

    public void gotoConnectType(Context context) {
        state.gotoConnectType(context);
    }

    /**
     * timeStamp is handed through as given; this class neither creates nor checks it.
     */
    public void gotoRegCode(Context context, String mobile, String timeStamp) {
        state.gotoRegCode(context, mobile, timeStamp);
    }

    public void gotoWxRegistActivity(Context context, String wxcode, String unionId) {
        state.gotoWxRegistActivity(context, wxcode, unionId);
    }

    public void gotoMainActivity(Context context) {
        state.gotoMainActivity(context);
    }
    /**
     * deviceToken reaches the state as is, without a null or empty check.
     */
    public void gotoReg(Context context, String deviceToken) {
        state.gotoReg(context,deviceToken);
    }

    public void gotoFindpwdCode(Context context, String mobile) {
        state.gotoFindpwdCode(context, mobile);
    }

    public void gotoLogin(Context context) {
        state.gotoLogin(context);
    }

    public void gotoForget(Context context) {
        state.gotoForget(context);
    }

    public void gotoModifyPsw(Context context) {
        state.gotoModifyPsw(context);
    }

    public void gotoChooseNetLock(Context context) {
        state.gotoChooseNetLock(context);
    }

    public void gotoAddGateWay(Context context) {
        state.gotoAddGateWay(context);
    }

    public void gotoPersonal(Context context) {
        state.gotoPersonal(context);
    }

    public void gotoModNick(Context context) {
        state.gotoModNick(context);
    }

    /**
     * url is forwarded without any validation here.
     */
    public void gotoBrowserActivity(Context context, String url) {
        state.gotoBrowserActivity(context, url);
    }

    public void gotoFeedBack(Context context) {
        state.gotoFeedBack(context);
    }

    public void gotoChooseBluetooth(Context context) {
        state.gotoChooseBluetooth(context);
    }

    /**
     * This overload takes a BleDevice, a gateway id and a type. The other takes a gateway
     * name, a gateway id and a type. Overload choice depends on argument types only.
     */
    public void gotoWifiChoose(Context context, BleDevice bleDevice, String gwId,int type) {
        state.gotoWifiChoose(context, bleDevice, gwId, type);
    }

    public void gotoWifiChoose(Context context, String gwName,String gwId, int type) {
        state.gotoWifiChoose(context, gwName, gwId, type);
    }


    public void gotoLockList(Context context, GateWayModel.GwListInfoBean.GwListBean bean) {
        state.gotoLockList(context, bean);
    }

    public void gotoLockManager(Context context, LockDetails lock,int type) {
          state.gotoLockManager(context, lock, type);
    }

    public void gotoGatewayManagerActivity(Context context) {
               state.gotoGatewayManagerActivity(context);
    }

    public void gotoGatewayDetails(Context context, GateWayModel.GwListInfoBean.GwListBean bean) {
                state.gotoGatewayDetails(context, bean);
    }

    public void gotoModGateName(Context context, GateWayModel.GwListInfoBean.GwListBean bean) {
                state.gotoModGateName(context,bean);
    }

    public void gotoNewEleActivity(Context context, String lockId) {
                state.gotoNewEleActivity(context,lockId);
    }
    /**
     * Forwards to gotoELeListActivity on the state, whose name differs from this method's only in
     * the capital L.
     */
    public void gotoEleListActivity(Context context, String lockId) {
        state.gotoELeListActivity(context,lockId);
    }

    public void gotoLoopHexActivity(Context context, String lockId) {
        state.gotoLoopHexActivity(context,lockId);
    }

    /**
     * bluetooth and lockId are passed in the order received to the state's gotoAddUserActivity,
     * whose spelling differs from this method's name.
     */
    public void gotoAddUserActvitiy(Context context, int bluetooth, String lockId) {
        state.gotoAddUserActivity(context, bluetooth, lockId);
    }

    /**
     * Although the parameter is named activity, any Context is accepted and forwarded.
     */
    public void gotoEleInfo(Context activity, EleBean eleBean) {
        state.gotoEleInfo(activity,eleBean);
    }

    public void gotoReceiveEleInfoActivity(Context context, UnReceiveListModel.UnreceiveListInfoBean.EleListBean eleListBean) {
        state.gotoReceiveEleInfoActivity(context, eleListBean);
    }

    public void gotoNewNumLockActivity(Context context, String lockId, String lockName,int type) {
        state.gotoNewNumLockActivity(context, lockId, lockName,type);
    }

    /**
     * All six arguments reach the state in the order received, including the separate lockName and
     * bluethooth values.
     */
    public void gotoEditBlueSnapHigh(Context context, NumInfoBean item,int type, String lockId, String lockName, int bluethooth) {
        state.gotoEditBlueSnapHigh(context, item, type, lockId, lockName, bluethooth);
    }

    /**
     * Both the String isBluetooth and the int bluetooth are forwarded unchanged; this class does
     * not relate or check them against each other.
     */
    public void gotoNumListActivity(Context context, String lockId, String lockName, String isBluetooth,int bluetooth) {
        state.gotoNumListActivity(context, lockId, lockName, isBluetooth,bluetooth);
    }

    /**
     * The Bundle is forwarded without reading or checking any of its keys.
     */
    public void gotoNewFingerActivity(Context context, Bundle bundle) {
        state.gotoNewFingerActivity(context,bundle);
    }

    public void gotoFingerListActivity(Context context, String lockId, String lockName) {
        state.gotoFingerListActivity(context,lockId,lockName);
    }

    public void gotoUserFingerListActivity(Context context, String isBluetooth) {
        state.gotoUserFingerListActivity(context,isBluetooth);
    }

    /**
     * isBluetooth is a boolean here, while gotoUserFingerListActivity and gotoNumListActivity take
     * it as a String.
     */
    public void gotoFingerDetails(Context context, FingerInfoBean fingerInfoBean, boolean isBluetooth, String lockId) {
        state.gotoFingerDetails(context,fingerInfoBean,isBluetooth,lockId);
    }

    public void gotoNewRFActivity(Context context, Bundle bundle) {
        state.gotoNewRFActivity(context,bundle);
    }

    public void gotoRFDetails(Context context, RFInfoBean rfInfoBean, boolean isBluetooth, String lockId) {
        state.gotoRFDetails(context,rfInfoBean,isBluetooth,lockId);
    }

    public void gotoRFListActivity(Context context, String lockId, String lockName) {
         state.gotoRFListActivity(context,lockId,lockName);
    }

    public void gotoSortActivity(Context context) {
        state.gotoSortActivity(context);
    }

    /**
     * Forwards to gotoOpenListActivity, spelled differently from this method; isAdmin is an int
     * passed through unchanged.
     */
    public void gotoOpenListAcitivty(Context context, String lockId, int isAdmin) {
        state.gotoOpenListActivity(context,lockId,isAdmin);
    }

    public void gotoNotify(Context context) {
        state.gotoNotify(context);
    }

    public void gotoAboutUs(Context context) {
        state.gotoAboutUs(context);
    }

    public void gotoLockUpgradeActivity(Context context, String lockId, String lockName, UpDateModel model) {
        state.gotoLockUpgradeActivity(context,lockId,lockName,model);
    }

    public void gotoGroupManagerActivity(Context context) {
        state.gotoGroupManagerActivity(context);
    }

    /**
     * groupId and groupItem are both ints and go through in that order, so swapping them at a call
     * site still compiles.
     */
    public void gotoLockGroupActivity(Context context,int groupId,int groupItem) {
        state.gotoLockGroupActivity(context,groupId,groupItem);
    }

    public void gotoGroupActivity(Context context, int groupItem) {
        state.gotoGroupActivity(context,groupItem);
    }

    public void gotoDelGroupActivity(Context context, int position) {
        state.gotoDelGroupActivity(context,position);
    }

    public void gotoGroupReNameActivity(Context context, Group group) {
        state.gotoGroupReNameActivity(context,group);
    }

    public void gotoLockFunctionActivity(Context context, LockDetails lock) {
        state.gotoLockFunctionActivity(context,lock);
    }

    public void gotoUploadLockTimeActivity(Context context, String lockId) {
        state.gotoUploadLockTimeActivity(context,lockId);
    }

    public void gotoDownLoadLockActivity(Context context, String lockId) {
        state.gotoDownLoadLockActivity(context,lockId);
    }

    /**
     * Overload that fixes isUserManager to true, so gotoUerManagerActivity(ctx, "L1") does the
     * same as gotoUerManagerActivity(ctx, "L1", true).
     */
    public void gotoUerManagerActivity(Context context, String lockId) {
        state.gotoUerManagerActivity(context,lockId,true);
    }

    /**
     * Lets the caller pick isUserManager; this is the overload to use for passing false.
     */
    public void gotoUerManagerActivity(Context context, String lockId,boolean isUserManager) {
        state.gotoUerManagerActivity(context,lockId,isUserManager);
    }

    public void gotoUserDetails(Context context, UserInfo item) {
              state.gotoUserDetails(context, item);
    }

    public void gotoEnterKey(Context context, String macAddress) {
        state.gotoEnterKey(context,macAddress);
    }

    public void gotoNameLockActivity(Context context, String lockName, String mMac) {
        state.gotoNameLockActivity(context,lockName,mMac);
    }

    /**
     * tag is a plain String handed to the state; no allowed values are checked here.
     */
    public void gotoBasicLockTimeActivity(Context context, String tag) {
            state.gotoBasicLockTimeActivity(context,tag);
    }

    public void gotoKeyConnect(Context context) {
              state.gotoKeyConnect(context);
    }

    public void gotoWifiConnect(Context context, DeviceSettingModel.SettingsBean settingsBean) {
              state.gotoWifiConnect(context,settingsBean);
    }

    public void gotoBoxNumListActivity(Context context, String lockId, String lockName) {
               state.gotoBoxNumListActivity(context,lockId,lockName);
    }

    /**
     * Parameter order is lockId, bean, lockName, the same order in which they are passed to the
     * state.
     */
    public void gotoBoxNumDetailActivity(Context context, String lockId, BoxNumInfoBean bean, String lockName) {
         state.gotoBoxNumDetailActivity(context,lockId,bean,lockName);
    }

    public void gotoFavouriteLock(Context context, String lockId) {
        state.gotoFavouriteLock(context,lockId);
    }

    public void gotoNewRFTypeActivity(Context context, Bundle bundle) {
        state.gotoNewRFTypeActivity(context,bundle);
    }

    public void gotoNewFingerTypeActivity(Context context, Bundle bundle) {
        state.gotoNewFingerTypeActivity(context,bundle);
    }

    public void gotoZxingScanActivity(Context context) {
                state.gotoZxingScanActivity(context);
    }

    public void gotoUserRfListActivity(Context context, String lockId) {
                 state.gotoUserRfListActivity(context,lockId);
    }

    /**
     * Both ids are Strings, so passing userId and lockId in the wrong order compiles; they are
     * forwarded as given.
     */
    public void gotoUserNumLockListActivity(Context context, String lockId, String userId) {
                 state.gotoUserNumLockListActivity(context,lockId,userId);
    }
}
