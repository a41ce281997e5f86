/*
 * Builds the playback object graph and drives it from call-state changes. initialize creates one
 * shared event channel and wires the auth callback, stream handler, media handler and codec
 * handler as listeners on it. It also creates the dispatcher and camera/render session, then
 * registers the controller with CallManager. PhoneStatusChanged answers state 2 by starting the
 * dispatch thread and a one-second tick timer. It answers state 0 by joining the render and
 * dispatch threads, emptying queues, releasing the camera and marking the decoder and room module
 * stopped. Handlers read shared fields back through getInstance(), so all of them see the
 * singleton's objects.
 */
package app.player;

import android.content.Context;
import android.media.AudioManager;

import com.welmelin.video.callback.PhoneStatusListener;

import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.codec.DecoderStatus;
import app.codec.hardware.MediaCodecDecoder;
import app.net.packet.handler.AuthResponseHandler;
import app.net.packet.handler.MediaPacketHandler;
import app.net.packet.handler.ServicePacketHandler;
import app.player.pipeline.AudioPipeline;
import app.player.pipeline.MediaDispatcher;
import app.player.pipeline.PacketBuffers;
import app.stream.EventChannel;
import app.stream.EventChannelImpl;
import app.stream.media.AudioSink;
import app.stream.media.AuthCallback;
import app.stream.media.MediaReceiver;
import app.stream.media.StreamController;
import app.stream.media.handler.AuthCallbackImpl;
import app.stream.media.handler.CodecHandler;
import app.stream.media.handler.MediaHandler;
import app.stream.media.handler.StreamHandler;
import app.video.decode.VideoRenderer;

/**
 * 播放控制中心
 * 创建并持有音视频各处理模块，并响应通话状态的变化
 */

public class PlayerController implements PhoneStatusListener {
    /**
     * Created by getInstance on first use; every other field stays null until initialize runs on
     * it.
     */
    public static PlayerController instance;

    // 音视频流回调
    public AuthCallback videoSink;

    // 音视频数据的事件通道
    public EventChannel eventChannel;

    // 包解析器
    public StreamController mediaReceiver;

    // 数据分发器
    public MediaDispatcher dispatcher;

    // 本地摄像头、编码与渲染
    public PlayerSession session;

    // 流处理
    public AudioSink streamController;

    // audioManager
    public AudioManager audioManager;

    /**
     * 协议处理器的注册表
     */
    public MediaReceiver codecRegistry;

    /**
     * Must run on the singleton, because the wiring below reads eventChannel and videoSink through
     * getInstance() rather than this; eventChannel is created first and videoSink before the
     * stream handler for that reason.
     */
    public void initialize(Context context) {

        eventChannel = new EventChannelImpl();

        //音视频流
        AuthCallbackImpl authCallback = (AuthCallbackImpl) (videoSink = new AuthCallbackImpl());
        EventChannel authChannel = authCallback.eventChannel = getInstance().eventChannel;
        // The listener is an inner instance bound to authCallback, so it acts on that callback's
        // state for every event on the shared channel.
        AuthCallbackImpl.ChannelListener channelListener = authCallback.new ChannelListener();
        authChannel.listeners.add(channelListener);

        //init stream handler
        StreamHandler streamHandler = (StreamHandler) (streamController = new StreamHandler());
        // The counter and flags are assigned before the listener is registered, so no event
        // reaches it while they are still null.
        streamHandler.counter = new AtomicInteger();
        streamHandler.running = new AtomicBoolean();
        streamHandler.paused = new AtomicBoolean();
        streamHandler.eventChannel = getInstance().eventChannel;
        streamHandler.authCallback = getInstance().videoSink;
        StreamHandler.StreamListener streamListener = streamHandler.new StreamListener();
        // StreamListener is added to both the shared channel and the auth callback's own listener
        // list, so it hears events from both sources.
        streamHandler.eventChannel.listeners.add(streamListener);
        ((AuthCallbackImpl) streamHandler.authCallback).listeners.add(streamListener);

        //创建分发器
        dispatcher = new MediaDispatcher();

        //创建包解析器
        MediaHandler mediaHandler = (MediaHandler) (mediaReceiver = new MediaHandler(context));
        MediaHandler.MediaListener mediaListener = mediaHandler.new MediaListener();
        // MediaListener uses the media handler's own eventChannel and authCallback fields, which
        // are not assigned here, and is registered on both like StreamListener.
        mediaHandler.eventChannel.listeners.add(mediaListener);
        ((AuthCallbackImpl) mediaHandler.authCallback).listeners.add(mediaListener);

        session = new PlayerSession(context);

        codecRegistry = new CodecHandler();

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        //注册协议类型对应的处理类
        CodecHandler codecHandler = (CodecHandler) codecRegistry;
        // Keys map to handler classes, not instances; the concurrent map can be read by other
        // threads without extra locking.
        ConcurrentHashMap protocols = new ConcurrentHashMap<>();
        codecHandler.protocols = protocols;
        protocols.put(1, AuthResponseHandler.class);
        protocols.put(2, MediaPacketHandler.class);
        protocols.put(4, ServicePacketHandler.class);
        EventChannel codecChannel = codecHandler.eventChannel;
        CodecHandler.CodecListener codecListener = codecHandler.new CodecListener();
        codecChannel.listeners.add(codecListener);

        //设置通话状态监听
        CallManager config = getConfig();
        // The contains check stops a repeated initialize from registering this controller twice,
        // which would deliver each status change twice.
        if (!config.statusListeners.contains(this)) {
            config.statusListeners.add(this);
        }
    }


    //监听通话状态管理类
    @Override
    public void PhoneStatusChanged(int callState, int activeSpeaker, String fromUid) {

        // Only states 0 and 2 act; 1 and any other value leave everything as it is.
        switch (callState) {
            case 0:
                //停止声音播放
                audioManager.abandonAudioFocus(new AudioManager.OnAudioFocusChangeListener() {
                    @Override
                    public void onAudioFocusChange(int focusChange) {
                    }
                });

                //停止渲染
                PlayerSession playerSession = session;
                VideoRenderer videoRenderer = playerSession.surfaceRenderer;
                // Teardown runs only if the renderer is running; after the join its thread no
                // longer reads the pipeline, so the video queue and readCount are cleared without
                // racing it.
                if (!videoRenderer.stopped) {
                    try {
                        VideoRenderer.RenderThread renderThread = videoRenderer.renderThread;
                        renderThread.stopRequested = true;
                        renderThread.join();
                    } catch (InterruptedException e) {
                        // An interrupt only prints the trace; teardown goes on and the flags below
                        // are still set.
                        e.printStackTrace();
                    }
                    AudioPipeline pipeline = AudioPipeline.getInstance();
                    synchronized (pipeline) {
                        pipeline.videoBuffer.queue.clear();
                        pipeline.readCount = 0;
                    }
                    // stopped = true is what lets PlayerSession.setSurfaceView start a new render
                    // thread later.
                    videoRenderer.stopped = true;
                    videoRenderer.running = false;
                    videoRenderer.drawing = false;
                }
                // The camera facing is reset to 1 whether or not the renderer was running.
                playerSession.player.cameraFacing = 1;

                //停止分发并清理队列
                MediaDispatcher mediaDispatcher = dispatcher;
                // started is true from the constructor and set false only by state 2, so the join
                // happens only when a dispatch thread has been started.
                if (!mediaDispatcher.started) {
                    MediaDispatcher.DispatchThread dispatchThread = mediaDispatcher.dispatchThread;
                    dispatchThread.stopRequested = true;
                    try {
                        dispatchThread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Each queue is cleared while holding the buffers lock, the same monitor
                    // DispatchThread holds around its pops.
                    PacketBuffers buffers = mediaDispatcher.buffers;
                    synchronized (buffers) {
                        buffers.audioBuffer.queue.clear();
                    }
                    synchronized (buffers) {
                        buffers.videoBuffer.queue.clear();
                    }
                }
                // reset also empties the pipeline's audio queue, zeroes its counters and cancels
                // any pending timeout.
                AudioPipeline.getInstance().reset();

                //清除设备相关信息
                session.player.releaseCamera();

                //禁用Cache的渲染
                session.surfaceRenderer.frameCache.enabled = false;

                AppContainer module;
                // Lazy creation under the class lock, so concurrent callers get one AppContainer.
                synchronized (AppContainer.class) {
                    if (AppContainer.instance == null) {
                        AppContainer.instance = new AppContainer();
                    }
                    module = AppContainer.instance;
                }
                MediaCodecDecoder mediaModule = (MediaCodecDecoder) module.mediaModule;
                DecoderStatus status = mediaModule.status;
                // Only a decoder past READY is moved to STOP; a decoder in NO_READY or READY keeps
                // its status.
                if (status != DecoderStatus.STATUS_NO_READY && status != DecoderStatus.STATUS_READY) {
                    mediaModule.status = DecoderStatus.STATUS_STOP;
                }
                module.roomModule.started = false;
                ((StreamHandler) streamController).eventChannel.clear();
                break;
            case 1:
                // 此状态不做处理
                break;
            // Marking started false before launching the thread is what lets the next state 0 stop
            // and join it.
            case 2:
                //启动分发线程
                dispatcher.started = false;
                (dispatcher.dispatchThread = dispatcher.new DispatchThread()).start();

                //视频通话中启动计时
                CallManager config = getConfig();
                // Tests CallManager's own callState, not the argument; the null check keeps a
                // single timer, which ticks every 1000 ms with no initial delay.
                if (config.callState == 2 && config.pingTimer == null) {
                    config.pingTimer = new Timer();
                    config.pingTimer.schedule(new TimeTickTask(config), 0, 1000L);
                }
                break;
        }
    }

    /**
     * Neither of these two listener callbacks does anything.
     */
    @Override
    public void phoneTypeChage() {

    }

    @Override
    public void settime(int time) {

    }

    public CallManager getConfig() {
        return CallManager.getInstance();
    }

    public AuthCallback getVideoSink() {
        return videoSink;
    }

    public StreamController getMediaReceiver() {
        return mediaReceiver;
    }

    public PlayerSession getSession() {
        return session;
    }

    public EventChannel getEventChannel() {
        return eventChannel;
    }

    //---------------------

    //单例
    public static PlayerController getInstance() {
        // No locking; later calls return the object created by the first.
        if (instance == null) {
            instance = new PlayerController();
        }
        return instance;
    }
}
