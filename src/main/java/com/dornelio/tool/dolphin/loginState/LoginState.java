/*
 * Opens the app's screens, one per method, each through that activity's static lunch method. Every
 * method first asks onNoDoubleClick, which reads and updates the single lastClickTime field on
 * this instance. So a call to any of these methods within MIN_CLICK_DELAY_TIME of the last
 * accepted call to any of them is dropped silently, even when the two calls target different
 * screens. Three methods (gotoNewNumLockActivity, gotoEditBlueSnapHigh, gotoNumListActivity)
 * decode a packed integer to choose between a lite and a full variant of a screen. The others
 * forward their arguments unchanged.
 */
package com.dornelio.tool.dolphin.loginState;

import android.content.Context;
import android.os.Bundle;

import com.clj.fastble.data.BleDevice;
import com.dornelio.tool.dolphin.base.bean.Group;
import com.dornelio.tool.dolphin.base.bean.LockDetails;
import com.dornelio.tool.dolphin.base.bean.UserInfo;
import com.dornelio.tool.dolphin.blueLock.eleKey.activity.EleInfoActivity;
import com.dornelio.tool.dolphin.blueLock.eleKey.activity.EleListActivity;
import com.dornelio.tool.dolphin.blueLock.eleKey.activity.NewEleActivity;
import com.dornelio.tool.dolphin.blueLock.eleKey.activity.ReceiveEleActivity;
import com.dornelio.tool.dolphin.blueLock.eleKey.activity.ReceiveEleInfoActivity;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.EleBean;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.UnReceiveListModel;
import com.dornelio.tool.dolphin.blueLock.fingerKey.activity.AddFingerActivity;
import com.dornelio.tool.dolphin.blueLock.fingerKey.activity.FingerDetailsActivity;
import com.dornelio.tool.dolphin.blueLock.fingerKey.activity.FingerListActivity;
import com.dornelio.tool.dolphin.blueLock.fingerKey.activity.NewFingerTypeActivity;
import com.dornelio.tool.dolphin.blueLock.fingerKey.activity.UserFingerListActivity;
import com.dornelio.tool.dolphin.blueLock.fingerKey.model.FingerInfoBean;
import com.dornelio.tool.dolphin.blueLock.lock.activity.BasicLockTimeActivity;
import com.dornelio.tool.dolphin.blueLock.lock.activity.ChooseBluetoothActivity;
import com.dornelio.tool.dolphin.blueLock.lock.activity.DownLoadLockActivity;
import com.dornelio.tool.dolphin.blueLock.lock.activity.LockUpdateActivity;
import com.dornelio.tool.dolphin.blueLock.lock.activity.NameLockActivity;
import com.dornelio.tool.dolphin.blueLock.lock.activity.OpenListActivity;
import com.dornelio.tool.dolphin.blueLock.lock.activity.UploadLockTimeActivity;
import com.dornelio.tool.dolphin.blueLock.lock.model.UpDateModel;
import com.dornelio.tool.dolphin.blueLock.numKey.activity.EditNumLockActivity;
import com.dornelio.tool.dolphin.blueLock.numKey.activity.NewNumLiteLockActivity;
import com.dornelio.tool.dolphin.blueLock.numKey.activity.NewNumLockActivity;
import com.dornelio.tool.dolphin.blueLock.numKey.activity.NumLockListActivity;
import com.dornelio.tool.dolphin.blueLock.numKey.activity.UserNumLockListActivity;
import com.dornelio.tool.dolphin.blueLock.numKey.activity.ViewLiteNumLockActivity;
import com.dornelio.tool.dolphin.blueLock.rfKey.activity.AddRFActivity;
import com.dornelio.tool.dolphin.blueLock.rfKey.activity.NewRfTypeActivity;
import com.dornelio.tool.dolphin.blueLock.rfKey.activity.RFDetailsActivity;
import com.dornelio.tool.dolphin.blueLock.rfKey.activity.RFListActivity;
import com.dornelio.tool.dolphin.blueLock.rfKey.activity.UserRfListActivity;
import com.dornelio.tool.dolphin.blueLock.rfKey.model.RFInfoBean;
import com.dornelio.tool.dolphin.boxLock.activity.BoxNumListActivity;
import com.dornelio.tool.dolphin.boxLock.activity.EditBoxNumActivity;
import com.dornelio.tool.dolphin.boxLock.activity.EnterKeyActivity;
import com.dornelio.tool.dolphin.boxLock.activity.KeyConnectActivity;
import com.dornelio.tool.dolphin.boxLock.model.BoxNumInfoBean;
import com.dornelio.tool.dolphin.boxLock.model.NumInfoBean;
import com.dornelio.tool.dolphin.gatway.activity.ChooseGatWayActivity;
import com.dornelio.tool.dolphin.gatway.activity.GateWayManagerActivity;
import com.dornelio.tool.dolphin.gatway.activity.GatewayDetailsActivity;
import com.dornelio.tool.dolphin.gatway.activity.LockListActivity;
import com.dornelio.tool.dolphin.gatway.activity.ModGatewayNameActivity;
import com.dornelio.tool.dolphin.gatway.activity.NewGateWayActivity;
import com.dornelio.tool.dolphin.gatway.activity.WifiChooseActivity;
import com.dornelio.tool.dolphin.gatway.model.GateWayModel;
import com.dornelio.tool.dolphin.home.activity.AboutUsActivity;
import com.dornelio.tool.dolphin.home.activity.AddUserActivity;
import com.dornelio.tool.dolphin.home.activity.BrowserActivity;
import com.dornelio.tool.dolphin.home.activity.DelGroupingActivity;
import com.dornelio.tool.dolphin.home.activity.FavouriteLockActivity;
import com.dornelio.tool.dolphin.home.activity.GroupManagerActivity;
import com.dornelio.tool.dolphin.home.activity.GroupReNameActivity;
import com.dornelio.tool.dolphin.home.activity.GroupingActivity;
import com.dornelio.tool.dolphin.home.activity.LockFunctionActivity;
import com.dornelio.tool.dolphin.home.activity.LockGroupActivity;
import com.dornelio.tool.dolphin.home.activity.LockManagerActivity;
import com.dornelio.tool.dolphin.home.activity.LoopHexActivity;
import com.dornelio.tool.dolphin.home.activity.MainActivity;
import com.dornelio.tool.dolphin.home.activity.ManualConnectActivity;
import com.dornelio.tool.dolphin.home.activity.ModNickActivity;
import com.dornelio.tool.dolphin.home.activity.ModifyPswActivity;
import com.dornelio.tool.dolphin.home.activity.NotifyActivity;
import com.dornelio.tool.dolphin.home.activity.PersonalActivity;
import com.dornelio.tool.dolphin.home.activity.ProblemFeedbackActivity;
import com.dornelio.tool.dolphin.home.activity.SortActivity;
import com.dornelio.tool.dolphin.home.activity.UserDetailsActivity;
import com.dornelio.tool.dolphin.home.activity.UserManagerActivity;
import com.dornelio.tool.dolphin.home.activity.ZxingScanActivity;
import com.dornelio.tool.dolphin.home.model.DeviceSettingModel;
import com.dornelio.tool.dolphin.home.model.IndexModel;
import com.dornelio.tool.dolphin.login.activity.ForgetActivity;
import com.dornelio.tool.dolphin.login.activity.ForgetPhoneActivity;
import com.dornelio.tool.dolphin.login.activity.LoginActivity;
import com.dornelio.tool.dolphin.login.activity.RegisterActivity;
import com.dornelio.tool.dolphin.login.activity.RegisterPhoneActivity;
import com.dornelio.tool.dolphin.login.activity.WxRegisterPhoneActivity;
import com.dornelio.tool.dolphin.ui.LockActivity;
import com.dornelio.tool.dolphin.wifi.activity.WifiActivity;

/**
 * Navigation for the logged-in state of UserState. The debounce timestamp is an instance field, so
 * two LoginState objects throttle independently of each other and only calls made through the same
 * object block one another.
 */
public class LoginState implements UserState {
    /**
     * Debounce window in milliseconds, read by onNoDoubleClick. The comparison there is strict, so
     * a second call exactly 300 ms after an accepted one is still rejected.
     */
    public static final int MIN_CLICK_DELAY_TIME = 300;
    /**
     * Epoch milliseconds of the last accepted call. It starts at 0, so on any real clock the first
     * call is far more than 300 ms later and is accepted.
     */
    private long lastClickTime = 0;

    // Returns true only if more than MIN_CLICK_DELAY_TIME ms passed since the last accepted click
    public boolean onNoDoubleClick() {
        // The clock is read once, so the value compared and the value stored are the same instant.
        long time = System.currentTimeMillis();
        // Worked example: with the last accepted call at 1000, a call at 1300 gives a difference
        // of 300 and is rejected, while a call at 1301 is accepted.
        if (time - lastClickTime > MIN_CLICK_DELAY_TIME) {
            // Only accepted calls move the timestamp, so rejected taps do not extend the window.
            // With taps at 1000, 1200 and 1400, the first and third are accepted, because 1400 is
            // measured from 1000.
            lastClickTime = time;
            return true;
        }
        // A rejected call is not queued or retried; each goto method simply does nothing.
        return false;
    }

    /**
     * Passes the home list's IndexModel through to the lock screen unchanged.
     */
    @Override
    public void gotoLockActivity(Context context, IndexModel model) {
        if (onNoDoubleClick()) {
            LockActivity.lunch(context, model);
        }
    }

    /**
     * Opens the screen for receiving shared electronic keys.
     */
    @Override
    public void gotoReceiveEleActivity(Context context) {
        if (onNoDoubleClick()) {
            ReceiveEleActivity.lunch(context);
        }
    }

    /**
     * Despite the method name, this opens ManualConnectActivity.
     */
    @Override
    public void gotoConnectType(Context context) {
        if (onNoDoubleClick()) {
            ManualConnectActivity.lunch(context);
        }
    }

    /**
     * Forwards the region id and the email to RegisterActivity in that order.
     */
    @Override
    public void gotoRegCode(Context context, String region_id, String email) {
        if (onNoDoubleClick()) {
            RegisterActivity.lunch(context,region_id,email);
        }
    }

    /**
     * Forwards the login way and login info strings unchanged to WxRegisterPhoneActivity.
     */
    @Override
    public void gotoWxRegistActivity(Context context, String loginWay, String loginInfo) {
        if (onNoDoubleClick()) {
            WxRegisterPhoneActivity.lunch(context,loginWay,loginInfo);
        }

    }

    /**
     * Shares the debounce with every other method here. If a flow calls gotoLogin or another goto
     * method and then this within 300 ms, this call is dropped and MainActivity does not open.
     */
    @Override
    public void gotoMainActivity(Context context) {
        if (onNoDoubleClick()) {
            MainActivity.lunch(context);
        }
    }

    /**
     * Passes the way string to RegisterPhoneActivity, so one screen serves whichever way the
     * caller names.
     */
    @Override
    public void gotoReg(Context context, String way) {
        if (onNoDoubleClick()) {

            RegisterPhoneActivity.lunch(context,way);
        }
    }

    /**
     * Starts the password reset flow for the given region on ForgetActivity.
     */
    @Override
    public void gotoFindpwdCode(Context context, String region) {
        if (onNoDoubleClick()) {
            ForgetActivity.lunch(context, region);
        }

    }

    @Override
    public void gotoLogin(Context context) {
        if (onNoDoubleClick()) {
            LoginActivity.lunch(context);
        }
    }

    @Override
    public void gotoForget(Context context) {
        if (onNoDoubleClick()) {
            ForgetPhoneActivity.lunch(context);
        }
    }

    @Override
    public void gotoModifyPsw(Context context) {
        if (onNoDoubleClick()) {
            ModifyPswActivity.lunch(context);
        }

    }

    /**
     * Despite the method name, this opens ChooseGatWayActivity.
     */
    @Override
    public void gotoChooseNetLock(Context context) {
        if (onNoDoubleClick()) {
            ChooseGatWayActivity.lunch(context);
        }

    }

    @Override
    public void gotoAddGateWay(Context context) {
        if (onNoDoubleClick()) {
            NewGateWayActivity.lunch(context);
        }

    }

    @Override
    public void gotoPersonal(Context context) {
        if (onNoDoubleClick()) {
            PersonalActivity.lunch(context);
        }
    }

    @Override
    public void gotoModNick(Context context) {
        if (onNoDoubleClick()) {
            ModNickActivity.lunch(context);
        }
    }

    @Override
    public void gotoBrowserActivity(Context context, String url) {
        if (onNoDoubleClick()) {
            BrowserActivity.lunch(context, url);
        }
    }

    @Override
    public void gotoFeedBack(Context context) {
        if (onNoDoubleClick()) {
            ProblemFeedbackActivity.lunch(context);
        }
    }

    @Override
    public void gotoChooseBluetooth(Context context) {
        if (onNoDoubleClick()) {
            ChooseBluetoothActivity.lunch(context);
        }
    }

    /**
     * Used when the caller holds a scanned BleDevice. The gateway id and type are forwarded with
     * it.
     */
    @Override
    public void gotoWifiChoose(Context context, BleDevice bleDevice, String gwId, int type) {
        if (onNoDoubleClick()) {
            WifiChooseActivity.lunch(context, bleDevice, gwId, type);
        }
    }

    /**
     * Overload reached from the gateway side with a name, an id and a type. The other
     * overload starts from a scanned BleDevice.
     */
    @Override
    public void gotoWifiChoose(Context context, String gwName, String gwId, int type) {
        if (onNoDoubleClick()) {
            WifiChooseActivity.lunch(context, gwName, gwId, type);
        }
    }

    /**
     * Passes the selected gateway list item to LockListActivity to show the locks under that
     * gateway.
     */
    @Override
    public void gotoLockList(Context context, GateWayModel.GwListInfoBean.GwListBean item) {
        if (onNoDoubleClick()) {


            LockListActivity.lunch(context, item);
        }

    }

    /**
     * Only details is handed to LockManagerActivity; lockList does not reach the screen.
     */
    @Override
    public void gotoLockManager(Context context, LockDetails details, int lockList) {
        if (onNoDoubleClick()) {
            LockManagerActivity.lunch(context,details);
        }
    }

    @Override
    public void gotoGatewayManagerActivity(Context context) {
        if (onNoDoubleClick()) {


            GateWayManagerActivity.lunch(context);
        }
    }

    /**
     * Forwards the gateway list item itself rather than its id.
     */
    @Override
    public void gotoGatewayDetails(Context context, GateWayModel.GwListInfoBean.GwListBean item) {
        if (onNoDoubleClick()) {

            GatewayDetailsActivity.lunch(context, item);
        }
    }

    @Override
    public void gotoModGateName(Context context, GateWayModel.GwListInfoBean.GwListBean item) {
        if (onNoDoubleClick()) {


            ModGatewayNameActivity.lunch(context, item);
        }
    }

    /**
     * Each of the next several methods keys its target screen by the lock serial number sn, passed
     * through unchanged.
     */
    @Override
    public void gotoNewEleActivity(Context context, String sn) {
        if (onNoDoubleClick()) {


            NewEleActivity.lunch(context, sn);
        }
    }

    @Override
    public void gotoELeListActivity(Context context, String sn) {
        if (onNoDoubleClick()) {


            EleListActivity.lunch(context, sn);
        }
    }

    @Override
    public void gotoLoopHexActivity(Context context, String sn) {
        if (onNoDoubleClick()) {


            LoopHexActivity.lunch(context, sn);
        }
    }

    /**
     * Forwards userType and sn to AddUserActivity in that order.
     */
    @Override
    public void gotoAddUserActivity(Context context, int userType, String sn) {
        if (onNoDoubleClick()) {


            AddUserActivity.lunch(context,userType,sn);
        }
    }

    @Override
    public void gotoEleInfo(Context context, EleBean item) {
        if (onNoDoubleClick()) {


            EleInfoActivity.lunch(context, item);
        }
    }

    /**
     * Passes the selected unreceived key entry to the receive details screen.
     */
    @Override
    public void gotoReceiveEleInfoActivity(Context context, UnReceiveListModel.UnreceiveListInfoBean.EleListBean item) {
        if (onNoDoubleClick()) {
            ReceiveEleInfoActivity.lunch(context, item);
        }
    }

    @Override
    public void gotoNewNumLockActivity(Context context, String sn, String lockName, int isLock) {


        if (onNoDoubleClick()) {
            // The type is the last decimal digit of the original isLock. It must be taken before
            // the division below; taken after it, a code such as 502 would become 5, its last
            // digit would be 5, and it could never match 2.
            int type = isLock % 10;
            // Values above 100 keep only their hundreds and higher digits through integer
            // division, for example 512 becomes 5 and 2301 becomes 23. A value of exactly 100 is
            // not divided.
            if (isLock>100){
                isLock=isLock/100;
            }
            // Traces: 502 gives type 2 and isLock 5, so the lite screen opens with 5. 509 gives
            // type 9, so the full screen opens with 5. 52 is not above 100 and stays 52, so the
            // full screen opens with 52. Either screen receives the reduced value, not the
            // original.
            if (isLock == 5 && type == 2) {
                NewNumLiteLockActivity.lunch(context, sn, lockName, isLock);
            } else {
                NewNumLockActivity.lunch(context, sn, lockName, isLock);
            }
        }

    }

    /**
     * isLock and sn are forwarded unchanged; only user_level is decoded to pick the screen.
     */
    @Override
    public void gotoEditBlueSnapHigh(Context context, NumInfoBean item, int isLock, String sn, String userName, int user_level) {


        if (onNoDoubleClick()) {
            // The same decoding as gotoNewNumLockActivity, applied to user_level. The last digit
            // is read before the division. For example, 502 opens ViewLiteNumLockActivity with
            // user_level 5, and 302 opens EditNumLockActivity with user_level 3.
            int type = user_level % 10;
            if (user_level>100){
                user_level=user_level/100;
            }
            if (user_level == 5 && type == 2) {
                ViewLiteNumLockActivity.lunch(context, item, isLock, sn, userName, user_level);
            } else {
                EditNumLockActivity.lunch(context, item, isLock, sn, userName, user_level);
            }

        }

    }

    @Override
    public void gotoNumListActivity(Context context, String sn, String lockName, String start_id, int isLock) {


        if (onNoDoubleClick()) {
            // The same decoding as gotoNewNumLockActivity. Here both branches open
            // NumLockListActivity, so the code only chooses between its lunchLite and lunch entry
            // points, each given the reduced isLock.
            int type = isLock % 10;
            if (isLock>100){
                isLock=isLock/100;
            }
            if (isLock == 5 && type == 2) {
                NumLockListActivity.lunchLite(context, sn, lockName, start_id, isLock);
            } else {
                NumLockListActivity.lunch(context, sn, lockName, start_id, isLock);
            }

        }

    }

    /**
     * The Bundle is passed to AddFingerActivity as given; its keys are set by the caller.
     */
    @Override
    public void gotoNewFingerActivity(Context context, Bundle bundle) {
        if (onNoDoubleClick()) {
            AddFingerActivity.lunch(context, bundle);
        }

    }

    @Override
    public void gotoFingerListActivity(Context context, String sn, String lockName) {
        if (onNoDoubleClick()) {
            FingerListActivity.lunch(context, sn, lockName);
        }
    }

    /**
     * isH and address are forwarded with the fingerprint entry unchanged.
     */
    @Override
    public void gotoFingerDetails(Context context, FingerInfoBean item, boolean isH, String address) {
        if (onNoDoubleClick()) {
            FingerDetailsActivity.lunch(context, item, isH, address);
        }

    }

    @Override
    public void gotoNewRFActivity(Context context, Bundle bundle) {
        if (onNoDoubleClick()) {
            AddRFActivity.lunch(context, bundle);
        }

    }

    /**
     * Mirrors gotoFingerDetails for RF cards: the item, isH and address are forwarded unchanged.
     */
    @Override
    public void gotoRFDetails(Context context, RFInfoBean item, boolean isH, String address) {
        if (onNoDoubleClick()) {


            RFDetailsActivity.lunch(context, item, isH, address);
        }
    }

    @Override
    public void gotoRFListActivity(Context context, String sn, String lockName) {
        if (onNoDoubleClick()) {
            RFListActivity.lunch(context, sn, lockName);
        }


    }

    @Override
    public void gotoSortActivity(Context context) {
        if (onNoDoubleClick()) {


            SortActivity.lunch(context);
        }
    }

    /**
     * Forwards sn and the isLock code without the decoding used by the number lock methods.
     */
    @Override
    public void gotoOpenListActivity(Context context, String sn, int isLock) {
        if (onNoDoubleClick()) {


            OpenListActivity.lunch(context, sn, isLock);
        }

    }

    @Override
    public void gotoNotify(Context context) {

        if (onNoDoubleClick()) {

            NotifyActivity.lunch(context);
        }

    }

    @Override
    public void gotoAboutUs(Context context) {
        if (onNoDoubleClick()) {


            AboutUsActivity.lunch(context);
        }

    }

    /**
     * Forwards the lock's mac, its name and the UpDateModel to the upgrade screen.
     */
    @Override
    public void gotoLockUpgradeActivity(Context context, String mac, String lockName, UpDateModel upDateModel) {

        if (onNoDoubleClick()) {


            LockUpdateActivity.lunch(context, mac, lockName, upDateModel);
        }
    }

    @Override
    public void gotoGroupManagerActivity(Context context) {
        if (onNoDoubleClick()) {


            GroupManagerActivity.lunch(context);
        }

    }

    /**
     * Forwards limit and position unchanged, in that order.
     */
    @Override
    public void gotoLockGroupActivity(Context context, int limit, int position) {

        if (onNoDoubleClick()) {


            LockGroupActivity.lunch(context, limit, position);
        }
    }

    /**
     * The same position argument is used by the grouping, delete grouping and lock group screens.
     */
    @Override
    public void gotoGroupActivity(Context context, int position) {
        if (onNoDoubleClick()) {


            GroupingActivity.lunch(context, position);
        }

    }

    @Override
    public void gotoDelGroupActivity(Context context, int position) {
        if (onNoDoubleClick()) {


            DelGroupingActivity.lunch(context, position);
        }

    }

    /**
     * Passes the Group object itself to the rename screen, not its index.
     */
    @Override
    public void gotoGroupReNameActivity(Context context, Group item) {
        if (onNoDoubleClick()) {


            GroupReNameActivity.lunch(context, item);
        }

    }

    @Override
    public void gotoLockFunctionActivity(Context context, LockDetails details) {
        if (onNoDoubleClick()){
            LockFunctionActivity.lunch(context, details);
        }

    }

    /**
     * The upload and download time screens both take only the lock serial number.
     */
    @Override
    public void gotoUploadLockTimeActivity(Context context, String sn) {
        if (onNoDoubleClick()) {


            UploadLockTimeActivity.lunch(context, sn);
        }

    }

    @Override
    public void gotoDownLoadLockActivity(Context context, String sn) {
        if (onNoDoubleClick()) {


            DownLoadLockActivity.lunch(context, sn);
        }

    }

    /**
     * Forwards sn and the isH flag to UserManagerActivity.
     */
    @Override
    public void gotoUerManagerActivity(Context context, String sn, boolean isH) {
        if (onNoDoubleClick()) {

            UserManagerActivity.lunch(context, sn, isH);
        }
    }

    @Override
    public void gotoUserDetails(Context context, UserInfo item) {
        if (onNoDoubleClick()) {


            UserDetailsActivity.lunch(context, item);
        }

    }

    @Override
    public void gotoEnterKey(Context context, String sn) {
        if (onNoDoubleClick()) {


            EnterKeyActivity.lunch(context, sn);
        }

    }

    @Override
    public void gotoNameLockActivity(Context context, String sn, String lockName) {
        if (onNoDoubleClick()) {


            NameLockActivity.lunch(context, sn, lockName);
        }

    }

    /**
     * Always passes false as the third argument to BasicLockTimeActivity, so callers of this
     * method cannot set that flag.
     */
    @Override
    public void gotoBasicLockTimeActivity(Context context, String sn) {
        if (onNoDoubleClick()) {


            BasicLockTimeActivity.lunch(context, sn,false);
        }

    }

    @Override
    public void gotoKeyConnect(Context context) {

        if (onNoDoubleClick()) {


            KeyConnectActivity.lunch(context);
        }
    }

    /**
     * Passes the key names string through with the serial number.
     */
    @Override
    public void gotoBoxNumListActivity(Context context, String sn, String keyNames) {


        if (onNoDoubleClick()) {

            BoxNumListActivity.lunch(context, sn, keyNames);
        }
    }

    /**
     * Despite the method name, this opens EditBoxNumActivity. It forwards the box serial number,
     * the selected entry and the gateway serial number.
     */
    @Override
    public void gotoBoxNumDetailActivity(Context context, String sn, BoxNumInfoBean item, String gw_sn) {
        if (onNoDoubleClick()) {


            EditBoxNumActivity.lunch(context, sn, item, gw_sn);
        }

    }

    /**
     * Forwards the name string to FavouriteLockActivity.
     */
    @Override
    public void gotoFavouriteLock(Context context, String name) {
        if (onNoDoubleClick()) {


            FavouriteLockActivity.lunch(context, name);
        }

    }

    /**
     * As with gotoNewFingerTypeActivity, the caller's Bundle is passed through without being read
     * here.
     */
    @Override
    public void gotoNewRFTypeActivity(Context context, Bundle bundle) {
        if (onNoDoubleClick()) {


            NewRfTypeActivity.lunch(context, bundle);
        }

    }

    @Override
    public void gotoNewFingerTypeActivity(Context context, Bundle bundle) {
        if (onNoDoubleClick()) {


            NewFingerTypeActivity.lunch(context, bundle);
        }

    }

    @Override
    public void gotoZxingScanActivity(Context context) {
        if (onNoDoubleClick()) {


            ZxingScanActivity.lunch(context);
        }
    }

    /**
     * digitalMonogram is passed unchanged to the per-user fingerprint, RF and number lock list
     * screens; the number lock list also takes sn.
     */
    @Override
    public void gotoUserFingerListActivity(Context context, String digitalMonogram) {
        if (onNoDoubleClick()) {

            UserFingerListActivity.lunch(context, digitalMonogram);
        }
    }

    @Override
    public void gotoUserRfListActivity(Context context, String digitalMonogram) {
        if (onNoDoubleClick()) {

            UserRfListActivity.lunch(context, digitalMonogram);
        }
    }

    @Override
    public void gotoUserNumLockListActivity(Context context, String sn, String digitalMonogram) {
        if (onNoDoubleClick()) {

            UserNumLockListActivity.lunch(context,sn,digitalMonogram);
        }
    }

    /**
     * Opens WifiActivity with the selected device settings entry.
     */
    @Override
    public void gotoWifiConnect(Context context, DeviceSettingModel.SettingsBean item) {
        if (onNoDoubleClick()) {

            WifiActivity.lunch(context,item);
        }
    }
}
