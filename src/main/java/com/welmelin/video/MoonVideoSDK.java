package com.welmelin.video;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.welmelin.video.callback.ITCallBack;
import com.welmelin.video.callback.PhoneStatusListener;

import java.util.Collections;
import java.util.List;

import app.player.CallHolder;
import app.player.CallManager;
import app.player.ConnectTask;
import app.player.DialTask;
import app.player.PlayerController;
import app.request.FrameRequester;
import app.stream.EventChannel;
import async.TaskRunner;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.FutureListener;
import sdk.client.signal.SignalClient;
import sdk.proto.room.RoomProto;

/**
 * The video-call SDK's entry point: signs in to the signalling server, checks whether a device is
 * online, dials it and hangs up, driving {@link CallManager} and {@link PlayerController}. Status
 * changes reach the {@link PhoneStatusListener}s on the main thread; so do the results of
 * {@link #startCalling} and {@link #checkUserOnline}.
 */
public class MoonVideoSDK {

    /** Told when the signalling connection is up and when it is lost for good. */
    public interface ChatSDKListener {
        void connect();

        void disConnect();
    }

    /** The answer of {@link #checkUserOnline}. */
    public interface UserOnlineListener {
        void userOnline(boolean online);
    }

    private static MoonVideoSDK instance;
    private static boolean playerReady = false;

    public final Context context;
    public final CallManager call = CallManager.getInstance();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile ChatSDKListener chatSDKListener;
    private String appId;
    private String secret;
    private String account;

    private MoonVideoSDK(Context context) {
        this.context = context;
    }

    public static synchronized MoonVideoSDK getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new MoonVideoSDK(app != null ? app : context);
        }
        return instance;
    }

    /**
     * Sets up the player (once per process) and the signalling client with the company account.
     */
    public void init(String appId, String secret) {
        this.appId = appId;
        this.secret = secret;
        synchronized (MoonVideoSDK.class) {
            if (!playerReady) {
                PlayerController.getInstance().initialize(context);
                playerReady = true;
            }
        }
        call.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        call.appKey = appId;
        if (call.callApi == null) {
            call.callApi = new FrameRequester();
        }
        call.chatListener = new ChatSDKListener() {
            @Override
            public void connect() {
                final ChatSDKListener listener = chatSDKListener;
                if (listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.connect();
                        }
                    });
                }
            }

            @Override
            public void disConnect() {
                final ChatSDKListener listener = chatSDKListener;
                if (listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.disConnect();
                        }
                    });
                }
            }
        };
        if (call.signaling == null) {
            call.connected = false;
            call.retryAttempts.set(0);
            call.signaling = new SignalClient(new ConnectTask(new CallHolder(call)), roomListener);
        }
    }

    /**
     * Connects to the signalling server and logs in as account, in the background.
     */
    public void loginChatSDK(String account) {
        this.account = account;
        SignalClient signaling = call.signaling;
        if (signaling != null) {
            signaling.login(account, appId, secret);
        }
    }

    public void addPhoneStatusListener(PhoneStatusListener listener) {
        call.addStatusListener(listener);
    }

    public void removePhoneStatusListener(PhoneStatusListener listener) {
        call.statusListeners.remove(listener);
    }

    public void setChatSDKListener(ChatSDKListener listener) {
        chatSDKListener = listener;
    }

    /**
     * Asks the signalling server whether uid is logged in; false when not connected.
     */
    public void checkUserOnline(String uid, final UserOnlineListener listener) {
        SignalClient signaling = call.signaling;
        if (signaling == null) {
            answerOnline(listener, false);
            return;
        }
        signaling.online(uid).addListener(new FutureListener<Boolean>() {
            @Override
            public void operationComplete(Future<Boolean> future) {
                answerOnline(listener, future.isSuccess() && Boolean.TRUE.equals(future.getNow()));
            }
        });
    }

    private void answerOnline(final UserOnlineListener listener, final boolean online) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.userOnline(online);
            }
        });
    }

    /**
     * Dials uid (chatType 1 video, 2 voice): makes a room, connects its media server and invites
     * uid. The callback's onSuccess means the invitation rang; the status then goes to 2 when uid
     * answers, or to 0 when it refuses or does not answer within a minute.
     */
    public void startCalling(String uid, int chatType, ITCallBack callBack) {
        final ITCallBack callback = onMainThread(callBack);
        if (call.signaling == null || call.callApi == null) {
            callback.onError(-1, "SDK未初始化");
            return;
        }
        if (call.callState != 0) {
            callback.onError(-1, "正在通话中");
            return;
        }
        call.callState = 30;
        call.callType = chatType == 2 ? 2 : 1;
        final DialTask task = new DialTask(call, uid, account, chatType, callback);
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                task.call();
            }
        });
    }

    /** The rotation applied to the received video (for the rotating platforms). */
    public void setCusTomRotation(int rotation) {
        call.lastEvent = rotation;
    }

    /** Ends the call being dialled or held; nothing happens while idle. */
    public void hanup() {
        if (call.audioManager == null || call.callState == 0) {
            return;
        }
        call.hangUp(true);
    }

    /** 0 idle, 30 dialling, 3 ringing, 2 in call. */
    public int getCurrentStatus() {
        return call.callState;
    }

    /**
     * Closes the signalling connection and the media connection, and drops the status listeners
     * (the player's own stays). A later getInstance makes a new SDK object.
     */
    public void destroy() {
        SignalClient signaling = call.signaling;
        call.signaling = null;
        if (signaling != null) {
            signaling.close();
        }
        EventChannel channel = PlayerController.getInstance().getEventChannel();
        if (channel != null) {
            channel.clear();
        }
        call.connected = false;
        call.retryAttempts.set(0);
        chatSDKListener = null;
        call.statusListeners.retainAll(Collections.singleton(PlayerController.getInstance()));
        synchronized (MoonVideoSDK.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private ITCallBack onMainThread(final ITCallBack callback) {
        return new ITCallBack() {
            @Override
            public void onSuccess() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }

            @Override
            public void onError(final int code, final String msg) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(code, msg);
                    }
                });
            }
        };
    }

    private boolean isCurrentRoom(String roomId) {
        RoomProto.RoomInfo room = call.roomInfo;
        return room != null && room.getRoomId().equals(roomId);
    }

    /**
     * The callee's answer starts the call (its video size comes in "yuvw"/"yuvh"); its leaving
     * ends it. A lost connection goes through the manager's reconnect handling.
     */
    private final SignalClient.RoomListener roomListener = new SignalClient.RoomListener() {
        @Override
        public void onAccepted(final String roomId, String uid, final List<RoomProto.KeyValue> kvs) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isCurrentRoom(roomId) || call.callState != 3) {
                        return;
                    }
                    call.mainHandler.removeCallbacks(call.timeoutTask);
                    for (RoomProto.KeyValue kv : kvs) {
                        try {
                            if ("yuvw".equals(kv.getKey())) {
                                CallManager.remoteWidth = Integer.parseInt(kv.getVal());
                            } else if ("yuvh".equals(kv.getKey())) {
                                CallManager.remoteHeight = Integer.parseInt(kv.getVal());
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    call.inCall = true;
                    call.routeAudioToSpeaker();
                    call.callState = 2;
                    call.dispatchStatus(2, 10, false);
                }
            });
        }

        @Override
        public void onLeft(final String roomId, String uid, final List<RoomProto.KeyValue> kvs) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isCurrentRoom(roomId) || call.callState == 0) {
                        return;
                    }
                    int reason = 3;
                    for (RoomProto.KeyValue kv : kvs) {
                        if ("reason".equals(kv.getKey()) && "busy".equals(kv.getVal())) {
                            reason = 7;
                        }
                    }
                    call.mainHandler.removeCallbacks(call.timeoutTask);
                    call.finishCall(reason);
                }
            });
        }

        @Override
        public void onDisconnected() {
            if (call.signaling != null) {
                call.handleConnectFailure();
            }
        }
    };
}
