/*
 * Implements the user-state navigation contract for a user who is not signed in: only the login
 * request does anything, opening the login screen through LoginActivity.lunch, while every other
 * navigation method has an empty body and returns without effect. Callers holding a UserState can
 * invoke any screen transition without checking status first; in this state the request is simply
 * dropped, so no exception or feedback reaches the caller. The class keeps no fields, so one
 * instance can serve any number of callers and calls may come in any order.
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
import com.dornelio.tool.dolphin.login.activity.LoginActivity;

/**
 * <pre>
 *     描述 : 未登录状态
 * </pre>
 */

public class LogoutState implements UserState {
    /**
     * The only method in this class with a body; the caller's Context is passed unchanged to
     * LoginActivity.lunch, which opens the login screen.
     */
    @Override
    public void gotoLogin(Context context) {
        LoginActivity.lunch(context);
    }

    /**
     * Registration is ignored while logged out: the phone argument is discarded and nothing is
     * opened.
     */
    @Override
    public void gotoReg(Context context, String phone) {

    }

    /**
     * Java binds these arguments by position, so the two strings arrive in the interface's order
     * whatever they are called here; both are unused in this state.
     */
    @Override
    public void gotoWxRegistActivity(Context context, String code, String phone) {

    }

    @Override
    public void gotoRegCode(Context context, String phone, String type) {

    }

    @Override
    public void gotoForget(Context context) {

    }

    @Override
    public void gotoFindpwdCode(Context context, String phone) {

    }

    /**
     * Requests for the main screen are dropped as well, so a logged-out caller stays where it is
     * unless it also calls gotoLogin.
     */
    @Override
    public void gotoMainActivity(Context context) {

    }

    /**
     * This overload identifies the gateway by its name and the next takes a BleDevice. A bare
     * null as the second argument matches both, so the call will not compile without a cast.
     */
    @Override
    public void gotoWifiChoose(Context context, String gwName, String gwId, int type) {

    }

    /**
     * Like the name-based overload, this one discards every argument, so neither Wi-Fi path opens
     * anything in this state.
     */
    @Override
    public void gotoWifiChoose(Context context, BleDevice bleDevice, String gwId, int type) {

    }

    @Override
    public void gotoWifiConnect(Context context, DeviceSettingModel.SettingsBean bean) {

    }

    /**
     * Even the browser request is dropped; the url is never read.
     */
    @Override
    public void gotoBrowserActivity(Context context, String url) {

    }

    @Override
    public void gotoZxingScanActivity(Context context) {

    }

    @Override
    public void gotoModNick(Context context) {

    }

    @Override
    public void gotoLoopHexActivity(Context context, String info) {

    }

    /**
     * Lock screens carry model objects such as LockDetails; none of them is read here, so a null
     * argument also passes without error.
     */
    @Override
    public void gotoLockFunctionActivity(Context context, LockDetails lockDetails) {

    }

    @Override
    public void gotoLockUpgradeActivity(Context context, String name, String lockMac, UpDateModel model) {

    }

    @Override
    public void gotoBasicLockTimeActivity(Context context, String lockId) {

    }

    @Override
    public void gotoDownLoadLockActivity(Context context, String lockId) {

    }

    @Override
    public void gotoUploadLockTimeActivity(Context context, String lockId) {

    }

    /**
     * Bundle-based requests are dropped with the Bundle unread, so its contents need not be
     * complete or valid in this state.
     */
    @Override
    public void gotoNewFingerActivity(Context context, Bundle bundle) {

    }

    @Override
    public void gotoNewFingerTypeActivity(Context context, Bundle bundle) {

    }

    @Override
    public void gotoUerManagerActivity(Context context, String lockId, boolean canAdd) {

    }

    @Override
    public void gotoAddUserActivity(Context context, int type, String lockId) {

    }

    @Override
    public void gotoUserDetails(Context context, UserInfo info) {

    }

    @Override
    public void gotoNameLockActivity(Context context, String name, String lockMac) {

    }

    @Override
    public void gotoFavouriteLock(Context context, String lockId) {

    }

    @Override
    public void gotoOpenListActivity(Context context, String lockId, int type) {

    }

    @Override
    public void gotoFingerListActivity(Context context, String lockId, String userId) {

    }

    @Override
    public void gotoUserFingerListActivity(Context context, String lockId) {

    }

    @Override
    public void gotoFingerDetails(Context context, FingerInfoBean lockFingerInfo, boolean isAdmin, String lockId) {

    }

    @Override
    public void gotoFeedBack(Context context) {

    }

    @Override
    public void gotoPersonal(Context context) {

    }

    @Override
    public void gotoModifyPsw(Context context) {

    }

    @Override
    public void gotoAboutUs(Context context) {

    }

    /**
     * Group identifiers are plain ints; no range check applies here because the value is never
     * used.
     */
    @Override
    public void gotoDelGroupActivity(Context context, int groupId) {

    }

    @Override
    public void gotoGroupActivity(Context context, int groupId) {

    }

    @Override
    public void gotoLockGroupActivity(Context context, int groupId, int lockId) {

    }

    @Override
    public void gotoEnterKey(Context context, String lockId) {

    }

    @Override
    public void gotoGroupManagerActivity(Context context) {

    }

    @Override
    public void gotoNumListActivity(Context context, String name, String userId, String lockId, int type) {

    }

    @Override
    public void gotoNewNumLockActivity(Context context, String lockId, String items, int width) {

    }

    @Override
    public void gotoBoxNumListActivity(Context context, String lockId, String unit) {

    }

    @Override
    public void gotoEditBlueSnapHigh(Context context, NumInfoBean info, int position, String lockId, String unit, int flag) {

    }

    @Override
    public void gotoBoxNumDetailActivity(Context context, String userId, BoxNumInfoBean numBean, String lockId) {

    }

    @Override
    public void gotoELeListActivity(Context context, String lockId) {

    }

    @Override
    public void gotoNewEleActivity(Context context, String lockId) {

    }

    @Override
    public void gotoEleInfo(Context context, EleBean eleBean) {

    }

    @Override
    public void gotoNewRFActivity(Context context, Bundle bundle) {

    }

    @Override
    public void gotoNewRFTypeActivity(Context context, Bundle bundle) {

    }

    @Override
    public void gotoUserRfListActivity(Context context, String lockId) {

    }

    @Override
    public void gotoRFListActivity(Context context, String name, String lockMac) {

    }

    @Override
    public void gotoRFDetails(Context context, RFInfoBean rfInfoBean, boolean isAdmin, String lockId) {

    }

    @Override
    public void gotoUserNumLockListActivity(Context context, String lockId, String userId) {

    }

    @Override
    public void gotoGroupReNameActivity(Context context, Group groupBean) {

    }

    @Override
    public void gotoLockActivity(Context context, IndexModel indexModel) {

    }

    /**
     * Gateway setup and management requests do nothing while logged out, including those that take
     * a GwListBean.
     */
    @Override
    public void gotoAddGateWay(Context context) {

    }

    @Override
    public void gotoGatewayDetails(Context context, GateWayModel.GwListInfoBean.GwListBean gwBean) {

    }

    @Override
    public void gotoGatewayManagerActivity(Context context) {

    }

    @Override
    public void gotoLockList(Context context, GateWayModel.GwListInfoBean.GwListBean gwBean) {

    }

    @Override
    public void gotoModGateName(Context context, GateWayModel.GwListInfoBean.GwListBean gwBean) {

    }

    @Override
    public void gotoNotify(Context context) {

    }

    @Override
    public void gotoChooseBluetooth(Context context) {

    }

    @Override
    public void gotoChooseNetLock(Context context) {

    }

    @Override
    public void gotoKeyConnect(Context context) {

    }

    @Override
    public void gotoConnectType(Context context) {

    }

    @Override
    public void gotoLockManager(Context context, LockDetails lockDetails, int type) {

    }

    @Override
    public void gotoReceiveEleActivity(Context context) {

    }

    /**
     * The parameter type spans two lines only because of its nested name; the body is empty like
     * the others.
     */
    @Override
    public void gotoReceiveEleInfoActivity(Context context, UnReceiveListModel.UnreceiveListInfoBean.EleListBean
            info) {

    }

    /**
     * Sorting is ignored too, leaving gotoLogin the only call in this class that opens a screen.
     */
    @Override
    public void gotoSortActivity(Context context) {

    }
}
