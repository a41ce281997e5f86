/*
 * Runs one voice or video call over a signaling client: dialing, answering, rejecting, hanging up,
 * reconnect retries, status fan-out to PhoneStatusListener objects, and audio routing. callState
 * is an integer code. This class sets 0 for idle, 2 in a call and 20 while a video answer is
 * pending, and DialCallback sets 3 after a successful invite. Values 1 and 30 are also tested.
 * finishCall and the failure paths drop the state to 0 and call resetState. Sizes, codec and
 * sessionId are static, so every instance shares them, and resetState restores their starting
 * values.
 */
package app.player;

import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.player.callback.ResultCallback;
import app.player.format.AudioCodec;
import app.player.pipeline.CallStateManager;
import app.request.FrameRequester;

import com.welmelin.video.MoonVideoSDK;
import com.welmelin.video.callback.ITCallBack;
import com.welmelin.video.callback.PhoneStatusListener;

import io.netty.channel.Channel;

import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

import sdk.client.signal.RoomSession;
import sdk.client.signal.SignalClient;
import sdk.client.util.call.CallParams;
import sdk.proto.room.RoomProto;

public class CallManager {

    public common.log.Logger log = common.log.LoggerFactory.getLogger(CallManager.class);

    // 0--初始化 1--呼叫 2--通话中
    public int callState = 0;
    /**
     * Set by answerCall from hasv. doAnswer sends chattype voice when it is 2 and video for any
     * other value.
     */
    public int callType = 1;//1视频 2音频
    public static int sessionId;
    /**
     * DialCallback sets this before inviting, every listener receives it, and resetState clears
     * it.
     */
    public String peerId;//对方id
    public CallSession callSession;
    public FrameRequester callApi;
    public String appKey;
    public CallStateManager stateManager;

    public RoomSession roomSession;

    public RoomProto.RoomInfo roomInfo;

    public SignalClient signaling;
    public static AudioCodec audioCodec = AudioCodec.AMR475;
    public static CallManager instance = null;

    public CallParams callParams;
    /**
     * All four sizes start at 192 and resetState sets them back. doAnswer sends yuvWidth and
     * yuvHeight to the peer, and CameraPreview sizes its output buffer from them.
     */
    public static int remoteWidth = 192;
    public static int remoteHeight = 192;
    public static int yuvWidth = 192;
    public static int yuvHeight = 192;
    public int lastEvent = -1;

    public ArrayList<PhoneStatusListener> statusListeners = new ArrayList<>();

    public int elapsedSeconds = 0;
    public int phoneState = 0;
    public int sequence = 0;
    public ArrayBlockingQueue<byte[]> audioQueue = new ArrayBlockingQueue<>(1);
    public Timer pingTimer;
    public AudioManager audioManager;


    public static int connectTimeoutSec = 10;
    public static int connectRetrySec = 20;
    public static int callTimeoutSec = 10;
    public static int callRetrySec = 20;
    public static boolean videoEnabled = true;

    public MoonVideoSDK.ChatSDKListener chatListener;
    public boolean inCall = false;
    public static CallManager getInstance() {
        if (instance == null) {
            instance = new CallManager();
        }
        return instance;
    }

    public CallManager() {
        //初始化状态监听器
        stateManager = CallStateManager.getInstance();
        stateManager.setListener(new CallStateManager.CallStateListener() {

        });
        // 创建OkHttpClient实例
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(20L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    /**
     * contains uses equals, so a listener equal to one already registered is not added again.
     */
    public void addStatusListener(PhoneStatusListener listener) {
        if (!statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    /**
     * 挂断
     */
    public void hangUp(boolean isCallActive){
        // Cancels the pending 60 s timeout so it cannot call hangUp a second time.
        mainHandler.removeCallbacks(timeoutTask);

        // Any failure telling the server is printed and ignored, so the local teardown below still
        // runs.
        try {
            //通过消息通知-挂断
            ArrayList<RoomProto.KeyValue> entities = new ArrayList<>();
            entities.add(RoomProto.KeyValue.newBuilder().setKey("reason").setVal("endcall").build());//endcall busy
            signaling.leave(roomInfo.getRoomId(), entities);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 通话中挂断 通话中连接挂断 正在呼叫被挂断 取消振铃 主动拒绝
        if (callState == 3) {
            // Reasons sent with event 0: state 3 gives 21 when isCallActive is true and 2
            // otherwise, state 1 gives 6, and any other state gives 1. timeoutTask passes true, so
            // an unanswered invite ends with 21.
            if (isCallActive) {
                finishCall(21);
            } else {
                finishCall(2);
            }
        } else if (callState == 1) {
            finishCall(6);
        } else {
            finishCall(1);
        }
    }

    /**
     * Sets callState to 0 before listeners get event 0 with the reason, then clears all per-call
     * state.
     */
    public final void finishCall(int reason) {
        callState = 0;
        dispatchStatus(0, reason, false);
        resetState();
    }

    /**
     * audioManager is used without a null check, so it must be assigned before a call ends. Both
     * timers are nulled, and DialCallback only creates a heartbeat timer when the field is null.
     */
    public final void resetState() {
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(false);
        inCall = false;
        if (pingTimer != null) {
            pingTimer.cancel();
            pingTimer = null;
        }
        if(heartbeatTimer != null){
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }

        audioQueue.clear();
        peerId = null;
        phoneState = 0;
        elapsedSeconds = 0;
        yuvWidth = 192;
        yuvHeight = 192;
        remoteWidth = 192;
        remoteHeight = 192;
        sessionId = 0;
        lastEvent = -1;
        audioCodec = AudioCodec.AMR475;

        stateManager.reset();
        connecting = false;
    }

    /**
     * Bound to the main looper, so timeoutTask runs on the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());



//================================通道================================


    public boolean connecting = false;
    public AtomicInteger retryAttempts = new AtomicInteger(0);
    public boolean connected = false;

    public boolean sdkConnected = false;

    /**
     * When sdkConnected is set, chatListener is told at once and no reconnect is tried. Otherwise
     * each call increments retryAttempts: counts 1, 2 and 3 call signaling.reconnect. A count of 4
     * resets it to 0, clears connected and calls disConnect. ConnectTask sets the count back to 0
     * on success.
     */
    public final void handleConnectFailure() {

        if (sdkConnected) {
            if (chatListener != null) {
                listenerConnected = false;
                chatListener.disConnect();
            }
        } else {
            try {
                //通道还是不通 重连3次
                retryAttempts.incrementAndGet();
                if (retryAttempts.get() < 4) {
                    signaling.reconnect();
                } else {
                    retryAttempts.set(0);
                    connected = false;

                    //通知监听器 通道已断开
                    if (chatListener != null) {
                        listenerConnected = false;
                        chatListener.disConnect();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // 如果重联失败 则重联
                if (retryAttempts.get() < 4) {

                    //延时3s再重连
                    ScheduledExecutorService scheduler = a.b_2.d.b;
                    a.j delaySource = new a.j<>();
                    scheduler.schedule(new a.h(delaySource), 3000L, TimeUnit.MILLISECONDS);
                    a.i delayTask = delaySource.a;
                    // retryAfterFailure re-enters handleConnectFailure, which increments the count
                    // again, so reconnects that keep throwing still reach the disconnect branch at
                    // 4.
                    a.d retry = this::retryAfterFailure;
                    Executor immediateExecutor = a.i.h;
                    a.j continuationSource = new a.j<>();
                    boolean completed;
                    synchronized (delayTask.a_5) {
                        completed = delayTask.b;
                        if (!completed) {
                            delayTask.f.add(new a.f(delayTask, continuationSource, retry, immediateExecutor));
                        }
                    }
                    if (completed) {
                        a.i.a(continuationSource, retry, delayTask, immediateExecutor);
                    }
                } else {
                    retryAttempts.set(0);
                    connected = false;

                    if (chatListener != null) {
                        listenerConnected = false;
                        chatListener.disConnect();
                    }
                }
            }
        }
    }

    private Object retryAfterFailure(a.i task) {
        handleConnectFailure();
        return null;
    }

    /**
     *   判断socket通道状态
     */
    public boolean isChannelActive(){
        // Returns false when there is no signaling client or it has no channel yet. Otherwise it
        // returns the Netty channel's active flag.
        if(null == signaling){
            return false;
        }
        Channel channel = signaling.channel;
        return channel != null ? channel.isActive() : false;
    }



//================================呼叫================================

    public void answerCall(final ITCallBack iTCallBack, boolean hasv) {//切换视频为true
        // State 0 means there is no call to answer, and the callback is not invoked at all.
        if (callState == 0) {
            return;
        }
        callType = hasv ? 1 : 2;
        try {
            // The room is joined before answering. If join throws, the catch reports -1 and
            // callState stays as it was.
            signaling.join(roomInfo.getRoomId());

            //視頻應答
            if (hasv) {
                // Listeners see event 20 with reason 10 and typeChanged true before the frame
                // request starts.
                mainHandler.removeCallbacks(timeoutTask);
                callState = 20;
                dispatchStatus(20, 10, true);

                // On failure the error code is unboxed from aPara, so it must be an Integer, and
                // the call is reset. On success doAnswer accepts with typeChanged false.
                callApi.requestFrames(callParams.getHost(), callParams.getPort(), appKey, roomInfo.getRoomId(), new ResultCallback() {
                    @Override
                    public void onFailure(Object aPara) {
                        CallManager self = CallManager.this;
                        self.callState = 0;
                        self.resetState();
                        iTCallBack.onError((Integer) aPara, "接听失败");
                    }

                    @Override
                    public void onSuccess(Object aPara) {
                        doAnswer(CallManager.this, iTCallBack, false);
                    }
                });

            } else {
                //语音转视频，直接通知app做UI更新
                notifyPhoneTypeChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            iTCallBack.onError(-1, "切换失败，挂断");
        }
    }

    /**
     * 拒绝
     */
    public void rejectCall(){
        // Unlike hangUp, this only sends reason busy. callState, timers and audio settings are
        // left untouched.
        mainHandler.removeCallbacks(timeoutTask);
        try {
            //通过消息通知-拒绝 busy
            ArrayList<RoomProto.KeyValue> entities = new ArrayList<>();
            entities.add(RoomProto.KeyValue.newBuilder().setKey("reason").setVal("busy").build());
            signaling.leave(roomInfo.getRoomId(), entities);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * DialCallback posts this 60000 ms after an invite succeeds. It hangs up only in state 3 or 1,
     * so a connected call in state 2 is not ended.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // 取消 挂断
            if (callState == 3 || callState == 1) {
                hangUp(true);
            }
        }
    };

    /**
     * CameraPreview drops every frame unless callType is 1 and callState is 2.
     */
    public boolean isVideoCallActive() {
        return callType == 1 && callState == 2;
    }


    public OkHttpClient httpClient;

//================================Runtime================================

    public boolean listenerConnected = false;
    public Timer heartbeatTimer = null;

    public static boolean setConnected(CallManager manager, boolean connected) {
        manager.connected = connected;
        return connected;
    }

    public static boolean setListenerConnected(CallManager manager, boolean listenerConnected) {
        manager.listenerConnected = listenerConnected;
        return listenerConnected;
    }

    /**
     * yuvh and yuvw come from the shared static sizes, 192 each by default. callState becomes 2
     * and listeners get event 2 with reason 10 only after accept returns. If accept throws, the
     * callback gets -1 and callState keeps its earlier value.
     */
    public static void doAnswer(CallManager manager, ITCallBack aCallback, boolean typeChanged) {
        ArrayList<RoomProto.KeyValue> entities = new ArrayList<>();
        entities.add(RoomProto.KeyValue.newBuilder().setKey("yuvh").setVal(String.valueOf(yuvHeight)).build());
        entities.add(RoomProto.KeyValue.newBuilder().setKey("yuvw").setVal(String.valueOf(yuvWidth)).build());
        entities.add(RoomProto.KeyValue.newBuilder().setKey("plat").setVal("smart").build());
        entities.add(RoomProto.KeyValue.newBuilder().setKey("roomId").setVal(manager.roomInfo.getRoomId()).build());
        if (manager.callType == 2) {
            entities.add(RoomProto.KeyValue.newBuilder().setKey("chattype").setVal("voice").build());
        } else {
            entities.add(RoomProto.KeyValue.newBuilder().setKey("chattype").setVal("video").build());
        }
        try {
            //回话接听
            manager.signaling.accept(manager.roomInfo.getRoomId(), entities);
            manager.callState = 2;
            manager.dispatchStatus(2, 10, typeChanged);
            aCallback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            aCallback.onError(-1, "拨打失败");
        }
    }

    /**
     *   分发状态事件
     * @param event --PhoneStardType
     * @param reason --PhoneEventReason
     */
    public final void dispatchStatus(int event, int reason, boolean typeChanged) {
        a.i.a(() -> CallManager.this.notifyStatusChanged(event, reason, typeChanged), a.i.i, null);
    }

    /**
     *
     * @param event --PhoneStardType
     * @param reason --PhoneEventReason
     */
    private Object notifyStatusChanged(int event, int reason, boolean typeChanged) {
        // The loop runs over a copy, so listeners can change the registration list meanwhile. The
        // try wraps the whole loop, so an exception from one listener skips the listeners after
        // it. phoneTypeChage follows PhoneStatusChanged only when typeChanged is true.
        ArrayList<PhoneStatusListener> listeners = new ArrayList<>(statusListeners);

        try{
            for (PhoneStatusListener listener : listeners) {
                listener.PhoneStatusChanged(event, reason, peerId);
                if(typeChanged){
                    listener.phoneTypeChage();
                }
            }
            listeners.clear();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public final void notifyPhoneTypeChanged() {
        ArrayList<PhoneStatusListener> listeners = new ArrayList<>(statusListeners);

        try {
            for (PhoneStatusListener listener : listeners) {
                listener.phoneTypeChage();
            }
            listeners.clear();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     --------------------------  定时计时任务 ------------------------------
     */
    public final void startTimeTicker() {
        a.i.a(this::notifyTimeTick, a.i.i, null);
    }

    private Object notifyTimeTick() {
        // Walks statusListeners directly rather than a copy, skips null entries and reports
        // elapsedSeconds.
        for (PhoneStatusListener listener : statusListeners) {
            if (listener != null) {
                listener.settime(elapsedSeconds);
            }
        }
        return null;
    }

    /**
     --------------------------  音频处理 ------------------------------
     */
    public final void routeAudioToEarpiece() {
        // With Bluetooth SCO, Bluetooth A2DP or a wired headset on, the mode and speaker are left
        // alone. Otherwise it sets communication mode, or in-call mode before API 11, and turns
        // the speakerphone off.
        if (audioManager.isBluetoothScoOn()) {
            // 蓝牙耳机
        } else if (audioManager.isBluetoothA2dpOn()) {
            // 蓝牙耳机
        } else if (audioManager.isWiredHeadsetOn()) {
            // 有线耳机
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
            audioManager.setSpeakerphoneOn(false);
        }
    }

    /**
     * Same route checks as routeAudioToEarpiece, except that the fallback turns the speakerphone
     * on.
     */
    public final void routeAudioToSpeaker() {
        if (audioManager.isBluetoothScoOn()) {
            // 蓝牙耳机
        } else if (audioManager.isBluetoothA2dpOn()) {
            // 蓝牙耳机
        } else if (audioManager.isWiredHeadsetOn()) {
            // 有线耳机
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
            audioManager.setSpeakerphoneOn(true);
        }
    }

}
