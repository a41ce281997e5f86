/*
 * Declares every HTTP call the app makes to its backend as a Retrofit interface, one method per
 * endpoint, covering accounts, locks, keys, gateways, messages and logs. Each method sends a POST
 * whose body is the single parameter. Typed event objects are serialized by the converter the
 * Retrofit instance was built with, while raw RequestBody arguments go out unchanged. Each
 * response is parsed into the method's declared model type and delivered through an RxJava 2
 * Flowable. No state is held here and no call order is enforced, so any sequencing between related
 * calls is left to the code that subscribes.
 */
package com.dornelio.tool.dolphin.http;

import com.dornelio.tool.dolphin.base.BaseListModel;
import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.bean.LockDetails;
import com.dornelio.tool.dolphin.base.event.BaseEvent;
import com.dornelio.tool.dolphin.base.event.BasePageEvent;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.AddEleModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.EleDetailModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.EleListModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.EleStatueModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.EleStopModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.LockDetailModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.UnReceiveListModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.AddEleLockEvent;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.EleIdEvent;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.EleLockSucEvent;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.EleStopEvent;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.ReceiveEvent;
import com.dornelio.tool.dolphin.blueLock.fingerKey.model.AddFingerModel;
import com.dornelio.tool.dolphin.blueLock.fingerKey.model.FingerListModel;
import com.dornelio.tool.dolphin.blueLock.fingerKey.upBean.AddFingerEvent;
import com.dornelio.tool.dolphin.blueLock.fingerKey.upBean.DelFingerEvent;
import com.dornelio.tool.dolphin.blueLock.fingerKey.upBean.ModFingerEvent;
import com.dornelio.tool.dolphin.blueLock.lock.model.InitModel;
import com.dornelio.tool.dolphin.blueLock.lock.model.MessageListModel;
import com.dornelio.tool.dolphin.blueLock.lock.model.UpDateModel;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.AddBlueOpenLogEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.AddLockEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.AddLockSucEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockPageEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockSearchEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockVersionEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.NameLockEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.SyncLockInfoEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.TimeZoneLockIdEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.UidEvent;
import com.dornelio.tool.dolphin.blueLock.numKey.model.AddNumLockModel;
import com.dornelio.tool.dolphin.blueLock.numKey.model.NumLockListModel;
import com.dornelio.tool.dolphin.blueLock.numKey.upBean.AddNumLockHighEvent;
import com.dornelio.tool.dolphin.blueLock.numKey.upBean.AddSelfSuccEvent;
import com.dornelio.tool.dolphin.blueLock.numKey.upBean.BlueSnapEvent;
import com.dornelio.tool.dolphin.blueLock.numKey.upBean.PreSelfEvent;
import com.dornelio.tool.dolphin.blueLock.rfKey.model.AddRfModel;
import com.dornelio.tool.dolphin.blueLock.rfKey.model.RFListModel;
import com.dornelio.tool.dolphin.blueLock.rfKey.upBean.AddRFEvent;
import com.dornelio.tool.dolphin.blueLock.rfKey.upBean.DelRfEvent;
import com.dornelio.tool.dolphin.blueLock.rfKey.upBean.ModRfEvent;
import com.dornelio.tool.dolphin.boxLock.model.BoxNumInfoModel;
import com.dornelio.tool.dolphin.boxLock.model.BoxNumModel;
import com.dornelio.tool.dolphin.boxLock.model.RnumberModel;
import com.dornelio.tool.dolphin.boxLock.model.TimeNumberModel;
import com.dornelio.tool.dolphin.boxLock.upBean.AddBasicNumLockHighEvent;
import com.dornelio.tool.dolphin.boxLock.upBean.AddBoxLockEvent;
import com.dornelio.tool.dolphin.boxLock.upBean.BaselockTimeEvent;
import com.dornelio.tool.dolphin.boxLock.upBean.BasiclockIdEvent;
import com.dornelio.tool.dolphin.boxLock.upBean.BoxIdEvent;
import com.dornelio.tool.dolphin.boxLock.upBean.BoxIdPageEvent;
import com.dornelio.tool.dolphin.boxLock.upBean.UidBasicEvent;
import com.dornelio.tool.dolphin.gatway.model.AddGatwayModel;
import com.dornelio.tool.dolphin.gatway.model.BandedModel;
import com.dornelio.tool.dolphin.gatway.model.GateWayInfoModel;
import com.dornelio.tool.dolphin.gatway.model.GateWayModel;
import com.dornelio.tool.dolphin.gatway.upBean.AddGateWayEvent;
import com.dornelio.tool.dolphin.gatway.upBean.GateWayEvent;
import com.dornelio.tool.dolphin.gatway.upBean.GwIdEvent;
import com.dornelio.tool.dolphin.gatway.upBean.ModGateWayNameEvent;
import com.dornelio.tool.dolphin.home.model.AddUserModel;
import com.dornelio.tool.dolphin.home.model.DkModel;
import com.dornelio.tool.dolphin.home.model.GroupInfoModel;
import com.dornelio.tool.dolphin.home.model.HeadPicMdoel;
import com.dornelio.tool.dolphin.home.model.ManualModel;
import com.dornelio.tool.dolphin.home.model.NotifyModel;
import com.dornelio.tool.dolphin.home.model.OpenLockListModel;
import com.dornelio.tool.dolphin.home.model.OpenLogListModel;
import com.dornelio.tool.dolphin.home.model.RecommendModel;
import com.dornelio.tool.dolphin.home.model.UserManagerModel;
import com.dornelio.tool.dolphin.home.model.UserModel;
import com.dornelio.tool.dolphin.home.upBean.GenderEvent;
import com.dornelio.tool.dolphin.home.upBean.GroupEvent;
import com.dornelio.tool.dolphin.home.upBean.GroupIdEvent;
import com.dornelio.tool.dolphin.home.upBean.GroupNameEvent;
import com.dornelio.tool.dolphin.home.upBean.ModLockEvent;
import com.dornelio.tool.dolphin.home.upBean.ModPwdEvent;
import com.dornelio.tool.dolphin.home.upBean.ModUserNameEvent;
import com.dornelio.tool.dolphin.home.upBean.SearchEvent;
import com.dornelio.tool.dolphin.home.upBean.SortEvent;
import com.dornelio.tool.dolphin.home.upBean.UpManualEvent;
import com.dornelio.tool.dolphin.home.upBean.WxBindEvent;
import com.dornelio.tool.dolphin.login.model.CheckMobileModel;
import com.dornelio.tool.dolphin.login.upBean.RegCodeEvent;
import com.dornelio.tool.dolphin.login.upBean.RegEvent;
import com.dornelio.tool.dolphin.login.upBean.WxLoginEvent;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxPageEvent;
import com.dornelio.tool.dolphin.wifi.model.WifiImageModel;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit generates the implementation at runtime, so the interface holds only annotations and
 * signatures. Returning Flowable needs an RxJava 2 call adapter registered on the Retrofit
 * builder, or creating the service fails. The request is sent only when the Flowable is
 * subscribed, and each new subscription issues a new request.
 */
public interface LotteryService {

    /**
     * Registration, password recovery and mobile checking all take RegEvent, so they send the same
     * serialized fields, and a change to that class changes all three requests at once.
     */
    @POST("/app/user/reg")
    Flowable<BaseModel> reg(@Body RegEvent event);

    @POST("/app/user/findpwd")
    Flowable<BaseModel> findpwd(@Body RegEvent event);

    @POST("/app/user/findpwdcode")
    Flowable<BaseModel> findpwdcode(@Body RegCodeEvent event);

    /**
     * Unlike most calls, login takes a prebuilt RequestBody. The caller chooses the content and
     * media type, and no converter touches it on the way out. Only the UserModel response goes
     * through the converter.
     */
    @POST("/app/user/login")
    Flowable<UserModel> login(@Body RequestBody body);

    @POST("/app/user/live")
    Flowable<BaseModel> isLive(@Body BaseEvent event);

    /**
     * Takes the same RegCodeEvent as findpwdcode but parses the reply as a UserModel rather than a
     * bare BaseModel.
     */
    @POST("/app/user/regcode")
    Flowable<UserModel> regcode(@Body RegCodeEvent event);

    /**
     * Returns the whole RF list for the identifier in UidEvent, while getUserRFList below takes a
     * LockPageEvent for a paged user view. The finger and numlock lists use the same two-call
     * pattern.
     */
    @POST("/app/rf/list")
    Flowable<RFListModel> getRFList(@Body UidEvent event);

    @POST("/app/rf/user-list")
    Flowable<RFListModel> getUserRFList(@Body LockPageEvent event);

    @POST("/app/group/add")
    Flowable<GroupInfoModel> addGroup(@Body GroupNameEvent event);

    @POST("/app/group/mod")
    Flowable<BaseModel> upModGroup(@Body GroupEvent event);

    @POST("/app/lock/del")
    Flowable<BaseModel> delLock(@Body LockIdEvent event);

    @POST("/app/group/del")
    Flowable<BaseModel> deleGroup(@Body GroupIdEvent event);

    @POST("/app/lock/info")
    Flowable<LockDetailModel> getLockDetail(@Body LockIdEvent event);

    @POST("/app/message/list")
    Flowable<MessageListModel> getMessageList(@Body LockPageEvent event);

    @POST("/app/message/clear")
    Flowable<BaseModel> clearMessage(@Body LockIdEvent event);

    @POST("/app/openlog/list")
    Flowable<OpenLogListModel> getOpenLogList(@Body LockPageEvent event);

    @POST("/app/openlog/clear")
    Flowable<BaseModel> clearOpenLog(@Body LockIdEvent event);

    @POST("/app/people/list")
    Flowable<UserManagerModel> getPeopleList(@Body LockPageEvent event);

    /**
     * Sends the same request as getMasterdk further down: same path, same body type and same
     * response type. The two differ only in the name callers use.
     */
    @POST("/app/lock/dk")
    Flowable<DkModel> getdk(@Body LockIdEvent event);

    @POST("/app/rf/add")
    Flowable<AddRfModel> addRF(@Body AddRFEvent event);

    @POST("/app/finger/add")
    Flowable<AddFingerModel> addFinger(@Body AddFingerEvent event);

    @POST("/app/elelock/unreceive-list")
    Flowable<UnReceiveListModel> getUnReceiveList(@Body BasePageEvent event);

    @POST("/app/elelock/receive")
    Flowable<BaseModel> receiveEleLock(@Body ReceiveEvent event);

    @POST("/app/finger/list")
    Flowable<FingerListModel> getFingerList(@Body UidEvent event);

    @POST("/app/finger/user-list")
    Flowable<FingerListModel> getUserFingerList(@Body LockPageEvent event);

    /**
     * The caller builds the full request body, including its media type, so any change to how the
     * picture is encoded happens at the call site and not here.
     */
    @POST("/app/user/modheadpic")
    Flowable<HeadPicMdoel> modHeadPic(@Body RequestBody requestBody);

    @POST("/app/elelock/list")
    Flowable<EleListModel> getEleLockList(@Body LockPageEvent event);

    @POST("/app/elelock/info")
    Flowable<EleDetailModel> getEleDetail(@Body EleIdEvent event);

    @POST("/app/lock/manual")
    Flowable<ManualModel> getManual(@Body UpManualEvent event);

    @POST("/app/user/modpwd")
    Flowable<BaseModel> modPwd(@Body ModPwdEvent event);

    @POST("/app/user/modname")
    Flowable<BaseModel> modName(@Body ModUserNameEvent event);

    @POST("/app/elelock/del")
    Flowable<BaseModel> delEleLock(@Body EleIdEvent event);

    @POST("/app/people/recommend-list")
    Flowable<RecommendModel> getRecommendList(@Body LockIdEvent event);

    /**
     * Like login and modHeadPic, this passes a caller-built RequestBody straight through without
     * serialization.
     */
    @POST("/app/user/feedback")
    Flowable<BaseModel> feedback(@Body RequestBody event);

    @POST("/app/elelock/search-user")
    Flowable<AddUserModel> searchUser(@Body SearchEvent event);

    @POST("/app/elelock/add")
    Flowable<AddEleModel> addElelock(@Body AddEleLockEvent event);

    @POST("/app/finger/del")
    Flowable<BaseModel> delFinger(@Body DelFingerEvent event);

    @POST("/app/rf/del")
    Flowable<BaseModel> delRf(@Body DelRfEvent event);

    @POST("/app/rf/clear")
    Flowable<BaseModel> clearRF(@Body LockIdEvent event);

    @POST("/app/finger/clear")
    Flowable<BaseModel> clearFinger(@Body LockIdEvent event);

    @POST("/app/finger/mod")
    Flowable<BaseModel> modFinger(@Body ModFingerEvent event);

    /**
     * The same path is declared again as getGatewayList with a BasePageEvent body. Both parse into
     * GateWayModel, but the server receives whichever fields the chosen event class serializes.
     */
    @POST("/app/gateway/list")
    Flowable<GateWayModel> getGateWayList(@Body GateWayEvent event);

    @POST("/app/gateway/search-locks")
    Flowable<BaseModel> lockSearch(@Body LockSearchEvent event);

    @POST("/app/gateway/upgrade")
    Flowable<BaseModel> upGrade(@Body GwIdEvent event);

    @POST("/app/gateway/add")
    Flowable<AddGatwayModel> addGateWay(@Body AddGateWayEvent event);

    @POST("/app/gateway/mod")
    Flowable<BaseModel> modGateWay(@Body ModGateWayNameEvent event);

    /**
     * deleGateWay and delGateway share path, body and response type, so they send identical
     * requests.
     */
    @POST("/app/gateway/del")
    Flowable<BaseModel> deleGateWay(@Body GwIdEvent event);

    @POST("/app/gateway/del")
    Flowable<BaseModel> delGateway(@Body GwIdEvent event);

    /**
     * Stopping returns an EleStopModel rather than a bare BaseModel, so callers can read result
     * fields beyond the common base.
     */
    @POST("/app/elelock/stop")
    Flowable<EleStopModel> stopEleLock(@Body EleStopEvent event);

    @POST("/app/elelock/status")
    Flowable<EleStatueModel> getElelockStatus(@Body EleIdEvent event);

    /**
     * Reports success for an electronic lock. Nothing in this interface links it to an earlier add
     * call, so callers must supply the matching identifiers in EleLockSucEvent.
     */
    @POST("/app/elelock/succ")
    Flowable<BaseModel> upEleLockSucc(@Body EleLockSucEvent body);

    @POST("/app/lock/set-favorite")
    Flowable<BaseModel> setFavorite(@Body LockIdEvent event);

    @POST("/app/lock/sort")
    Flowable<BaseModel> sortLock(@Body SortEvent event);

    @POST("/app/user/checkmobile")
    Flowable<CheckMobileModel> checkmobile(@Body RegEvent event);

    /**
     * Bluetooth lock registration is split into bt-add, which returns an InitModel, and
     * bt-add-succ below. The interface does not tie the two together; callers decide when the
     * success call is made.
     */
    @POST("/app/lock/bt-add")
    Flowable<InitModel> addBtLock(@Body TimeZoneLockIdEvent event);

    @POST("/app/lock/bt-add-succ")
    Flowable<BaseModel> addBtLockSuc(@Body AddLockSucEvent body);

    @POST("/app/lock/mod")
    Flowable<BaseModel> modLock(@Body ModLockEvent event);

    @POST("/app/lock/dk")
    Flowable<DkModel> getMasterdk(@Body LockIdEvent event);

    @POST("/app/lock/upgrade")
    Flowable<UpDateModel> checkUpgrade(@Body LockIdEvent event);

    @POST("/app/notice/list")
    Flowable<NotifyModel> getMessagelist(@Body BasePageEvent event);

    @POST("/app/notice/clear")
    Flowable<BaseModel> clearNotice(@Body BaseEvent event);

    /**
     * Adding a lock through a gateway returns a BandedModel, unlike the Bluetooth path, which
     * returns an InitModel.
     */
    @POST("/app/lock/gw-add")
    Flowable<BandedModel> addGwLock(@Body AddLockEvent event);

    /**
     * The same path is declared again as getLockInfo with a raw RequestBody and an
     * OpenLockListModel result. The declared return type alone decides how the converter reads the
     * response.
     */
    @POST("/app/gateway/info")
    Flowable<GateWayInfoModel> getGatewayInfo(@Body GwIdEvent event);

    @POST("/app/gateway/list")
    Flowable<GateWayModel> getGatewayList(@Body BasePageEvent event);

    @POST("/app/gateway/info")
    Flowable<OpenLockListModel> getLockInfo(@Body RequestBody baseEvent);

    /**
     * The gw- variants of clear and delete use the same body types as the direct ones, such as
     * clearFinger and clearRF. Only the path separates a gateway operation from a direct one.
     */
    @POST("/app/finger/gw-clear")
    Flowable<BaseModel> clearGWFinger(@Body LockIdEvent event);

    @POST("/app/rf/gw-clear")
    Flowable<BaseModel> clearGWRF(@Body LockIdEvent event);

    /**
     * Uploads one Bluetooth unlock record, while upBlueSync at the end posts a SyncLockInfoEvent
     * to a separate blue-sync path.
     */
    @POST("/app/openlog/blue-add")
    Flowable<BaseModel> addBlueOpenLog(@Body AddBlueOpenLogEvent event);

    @POST("/app/user/wxbind")
    Flowable<UserModel> wxbind(@Body WxBindEvent event);

    @POST("/app/user/wxunbind")
    Flowable<BaseModel> wxunbind(@Body BaseEvent event);

    @POST("/app/user/wxlogin")
    Flowable<UserModel> wxLogin(@Body WxLoginEvent event);

    /**
     * This path has no leading slash. Retrofit therefore resolves it relative to the base URL's
     * path, while the slash-prefixed paths resolve from the host root. Both give the same URL only
     * when the base URL has no path segment.
     */
    @POST("app/lock/open")
    Flowable<BaseModel> openGaywayDoor(@Body LockIdEvent event);

    @POST("/app/user/modgender")
    Flowable<BaseModel> modGender(@Body GenderEvent event);

    @POST("/app/rf/mod")
    Flowable<BaseModel> modRF(@Body ModRfEvent event);

    /**
     * addNumLock and addNumLockGw send the same AddNumLockHighEvent. The gateway form parses only
     * a BaseModel, so any AddNumLockModel fields are not read from its reply.
     */
    @POST("/app/numlock/add")
    Flowable<AddNumLockModel> addNumLock(@Body AddNumLockHighEvent event);

    @POST("/app/numlock/list")
    Flowable<NumLockListModel> getNumLockList(@Body UidEvent event);

    @POST("/app/numlock/gw-add")
    Flowable<BaseModel> addNumLockGw(@Body AddNumLockHighEvent event);

    /**
     * Pre-self and gw-modify both send a PreSelfEvent, so a field added to that class goes out on
     * both requests.
     */
    @POST("/app/numlock/pre-self")
    Flowable<BaseModel> preSelfNumLock(@Body PreSelfEvent event);

    /**
     * Sends an AddSelfSuccEvent, a different body from the PreSelfEvent used by preSelfNumLock, so
     * callers must fill this second event themselves.
     */
    @POST("/app/numlock/add-self-succ")
    Flowable<BaseModel> addSelfSucc(@Body AddSelfSuccEvent event);


    @POST("/app/numlock/gw-modify")
    Flowable<BaseModel> modifyGwNumlock(@Body PreSelfEvent event);

    /**
     * Number key deletions, whether by gateway, direct or on a basic lock, all send BlueSnapEvent
     * and differ only by path.
     */
    @POST("/app/numlock/gw-del")
    Flowable<BaseModel> delGwNumLock(@Body BlueSnapEvent event);

    @POST("/app/numlock/user-list")
    Flowable<NumLockListModel> getUserNumLockList(@Body LockPageEvent event);

    @POST("/app/numlock/gw-clear")
    Flowable<BaseModel> clearGwNumLock(@Body LockIdEvent event);

    @POST("/app/numlock/clear")
    Flowable<BaseModel> clearNumlock(@Body LockIdEvent event);

    @POST("/app/numlock/del")
    Flowable<BaseModel> delNumLock(@Body BlueSnapEvent event);

    @POST("/app/rf/gw-del")
    Flowable<BaseModel> delGwRf(@Body DelRfEvent event);

    @POST("/app/finger/gw-del")
    Flowable<BaseModel> delGwFinger(@Body DelFingerEvent event);

    @POST("/app/finger/gw-add")
    Flowable<BaseModel> addGwFinger(@Body AddFingerEvent event);

    /**
     * Basic lock calls take their own event classes, such as NameLockEvent, BasiclockIdEvent and
     * UidBasicEvent, rather than the LockIdEvent used by the other lock calls.
     */
    @POST("/app/basiclock/add")
    Flowable<BaseModel> addBasicLock(@Body NameLockEvent event);

    /**
     * Takes only a BaseEvent body and parses the reply as an RnumberModel.
     */
    @POST("/app/basiclock/number")
    Flowable<RnumberModel> basicLockNumber(@Body BaseEvent event);

    @POST("/app/basiclock/numlock-del")
    Flowable<BaseModel> delNumBasicLock(@Body BlueSnapEvent event);

    /**
     * Parses into the same AddNumLockModel as addNumLock, so both add flows can share code that
     * reads the result.
     */
    @POST("/app/basiclock/numlock-add")
    Flowable<AddNumLockModel> addNumBasicLock(@Body AddBasicNumLockHighEvent event);

    @POST("/app/basiclock/numlock-list")
    Flowable<NumLockListModel> getNumBasicList(@Body UidBasicEvent event);

    @POST("/app/boxlock/del")
    Flowable<BaseModel> delBoxLock(@Body BoxIdEvent event);

    @POST("/app/boxlock/add")
    Flowable<BaseModel> addBoxLock(@Body AddBoxLockEvent event);

    /**
     * Both time calls parse into TimeNumberModel but send different bodies: a basic lock id here
     * and a BaselockTimeEvent for test-time.
     */
    @POST("/app/basiclock/time")
    Flowable<TimeNumberModel> getBasicLockTime(@Body BasiclockIdEvent event);

    @POST("/app/basiclock/test-time")
    Flowable<TimeNumberModel> getBasicLockTimeText(@Body BaselockTimeEvent event);

    /**
     * Adds a number key to a box lock from only a BoxIdEvent, with no key details in the request.
     * The details come back in BoxNumInfoModel.
     */
    @POST("/app/boxlock/numlock-add")
    Flowable<BoxNumInfoModel> addBoxNum(@Body BoxIdEvent event);

    @POST("/app/boxlock/numlock-list")
    Flowable<BoxNumModel> getBoxNumLockList(@Body BoxIdPageEvent event);

    /**
     * This is the only call with a generic response type. Retrofit passes the full
     * BaseListModel<WifiImageModel> type to the converter, so the list elements are built as
     * WifiImageModel rather than left untyped.
     */
    @POST("/app/wifi-image/list")
    Flowable<BaseListModel<WifiImageModel>> getWifiImgList(@Body WifiBoxPageEvent event);

    @POST("/app/basiclock/del")
    Flowable<BaseModel> delBasicLock(@Body BasiclockIdEvent event);
    /**
     * Sends just a LockIdEvent to gw-unbind and parses a bare BaseModel.
     */
    @POST("/app/lock/gw-unbind")
    Flowable<BaseModel> unbindGw(@Body LockIdEvent event);

    /**
     * Posts a LockVersionEvent after an upgrade. checkUpgrade takes a LockIdEvent and returns an
     * UpDateModel, and nothing here makes one call wait for the other.
     */
    @POST("/app/lock/upgrade-succ")
    Flowable<BaseModel> upgradeSucc(@Body LockVersionEvent event);

    /**
     * This is the only call whose result type, LockDetails, comes from the base bean package
     * rather than a model class.
     */
    @POST("/app/lock/favorite-info")
    Flowable<LockDetails> getLockFavoriteInfo(@Body BaseEvent event);
    /**
     * Posts a SyncLockInfoEvent to the blue-sync path and parses only a BaseModel, so nothing
     * beyond the base fields is read from the reply.
     */
    @POST("/app/openlog/blue-sync")
    Flowable<BaseModel> upBlueSync(@Body SyncLockInfoEvent event);
}
