package app.stream.media.handler;

import android.util.Log;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.net.packet.Packet;
import app.net.packet.PacketEncoder;
import app.player.CallManager;
import app.stream.EventChannel;
import app.stream.media.AudioSink;
import app.stream.media.AuthCallback;
import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.util.concurrent.DefaultThreadFactory;

/**
 * The TCP connection to the media server of a call (host and port from the room's CallParams).
 * <p>
 * Frames, both ways: the ASCII magic "mu", the field count (int32), the body length (int32), then
 * the body: per field its id (int32), value length (int32) and value (see PacketWriter; ints and
 * longs big-endian, text UTF-8). Field 1 is the message type.
 * <ul>
 * <li>client to server, type 1 auth: 3 room id, 9 token;</li>
 * <li>server to client, type 1 auth answer: 4 result code (200 = accepted), 10 server time (ms);</li>
 * <li>type 2 media: 2 sender id, 3 room id, 5 sequence number, 6 AMR audio (optional, "#!AMR\n"
 * header allowed on the first), 7 H.264 Annex-B access unit (optional), 10 server time;</li>
 * <li>type 4 audio: the same fields without 7.</li>
 * </ul>
 * Received frames are dispatched as byte[] on the event channel; outgoing packets dispatched on it
 * are written to the server.
 */
public class StreamHandler implements AudioSink {
    public static final int MAX_FRAME = 4 * 1024 * 1024;

    public AtomicInteger counter = new AtomicInteger();
    public AtomicBoolean running = new AtomicBoolean();
    public AtomicBoolean paused = new AtomicBoolean();
    public EventChannel eventChannel;
    public AuthCallback authCallback;

    public volatile String host;
    public volatile int port;
    public volatile Channel channel;

    private EventLoopGroup group;

    private synchronized EventLoopGroup group() {
        if (group == null) {
            group = new NioEventLoopGroup(1, new DefaultThreadFactory("video-media", true));
        }
        return group;
    }

    /**
     * Connects to host:port, replacing any earlier connection, and dispatches CONNECTED, or
     * DISCONNECTED when that fails. A connection not authenticated within the call timeout is
     * closed.
     */
    public void connect(String host, int port) {
        close();
        Bootstrap bootstrap = new Bootstrap()
                .group(group())
                .channel(NioSocketChannel.class)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, CallManager.connectTimeoutSec * 1000)
                .option(ChannelOption.TCP_NODELAY, true)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(MAX_FRAME, 6, 4, 0, 0),
                                new InboundHandler(), new PacketEncoder());
                    }
                });
        ChannelFuture future = bootstrap.connect(host, port).awaitUninterruptibly();
        if (!future.isSuccess()) {
            Log.w("StreamHandler", "media connect to " + host + ":" + port + " failed", future.cause());
            eventChannel.dispatch(EventChannel.Signal.DISCONNECTED);
            return;
        }
        final Channel ch = future.channel();
        channel = ch;
        counter.set(0);
        running.set(true);
        ch.eventLoop().schedule(new Runnable() {
            @Override
            public void run() {
                if (authCallback instanceof AuthCallbackImpl && !((AuthCallbackImpl) authCallback).authenticated) {
                    ch.close();
                }
            }
        }, CallManager.callTimeoutSec, TimeUnit.SECONDS);
        eventChannel.dispatch(EventChannel.Signal.CONNECTED);
    }

    /**
     * Closes the connection without reporting it.
     */
    public void close() {
        Channel ch = channel;
        channel = null;
        running.set(false);
        if (ch != null) {
            ch.close();
        }
    }

    /**
     * Connects the stream handler off the caller's thread.
     */
    public static class RequestTask implements Runnable {
        public final StreamHandler handler;
        public final String host;
        public final int port;

        public RequestTask(StreamHandler handler, String host, int port) {
            this.handler = handler;
            this.host = host;
            this.port = port;
        }

        @Override
        public void run() {
            handler.connect(host, port);
        }
    }

    /**
     * Hands each received frame to the event channel and reports the connection's end.
     */
    class InboundHandler extends SimpleChannelInboundHandler<ByteBuf> {

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, ByteBuf frame) {
            counter.incrementAndGet();
            eventChannel.dispatch(ByteBufUtil.getBytes(frame));
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            if (ctx.channel() == channel) {
                channel = null;
                running.set(false);
                eventChannel.dispatch(EventChannel.Signal.DISCONNECTED);
            }
            super.channelInactive(ctx);
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            Log.w("StreamHandler", "media connection error", cause);
            ctx.close();
        }
    }

    /**
     * Sends the outgoing packets, closes the connection when the call is cleared or the
     * authentication fails.
     */
    public class StreamListener implements EventChannel.Listener, AuthCallback.AuthListener {

        @Override
        public void onEvent(Object event) {
            if (event instanceof Packet) {
                Packet packet = (Packet) event;
                Channel ch = channel;
                if (ch != null && ch.isActive()) {
                    if (packet.map.isEmpty()) {
                        packet.encoder();
                    }
                    ch.writeAndFlush(packet);
                }
            } else if (event == EventChannel.Signal.CLEARED) {
                close();
            }
        }

        @Override
        public void onAuthResult(AuthCallback.AuthState state, app.net.packet.handler.AuthResponseHandler response) {
            if (state == AuthCallback.AuthState.AuthSuccess) {
                paused.set(false);
            } else {
                close();
            }
        }
    }
}
