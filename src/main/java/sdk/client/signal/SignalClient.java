package sdk.client.signal;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import async.TaskRunner;
import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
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
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.util.concurrent.DefaultThreadFactory;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.FutureListener;
import io.netty.util.concurrent.GlobalEventExecutor;
import io.netty.util.concurrent.Promise;
import sdk.proto.room.RoomProto;

/**
 * The video-call signalling client: one TCP connection to the signalling server, which logs in,
 * makes rooms, invites the callee and carries the room events.
 * <p>
 * Server address: the system property {@value #SERVER_PROPERTY} ("host:port"), else
 * {@link #DEFAULT_SERVER}.
 * <pre>
 * Wire format (all integers big-endian):
 *   frame    = length:int32 body              length = number of bytes of body
 *   body     = op:uint8 seq:int32 payload
 *   string   = len:uint16 UTF-8 bytes
 *   strings  = count:uint16 string*
 *   kvs      = count:uint16 (key:string val:string)*
 *   roominfo = roomId:string roomHost:string uids:strings kvs:kvs
 *
 * Requests, client to server (seq &gt; 0, chosen by the client):
 *   0x01 LOGIN        account:string appId:string secret:string   (first request on a connection)
 *   0x02 CREATE_ROOM  -                                           (a new room owned by the caller)
 *   0x03 INVITE       roomId:string roomHost:string uids:strings kvs:kvs
 *   0x04 ACCEPT       roomId:string kvs:kvs
 *   0x05 CANCEL       roomId:string
 *   0x06 JOIN         roomId:string
 *   0x07 LEAVE        roomId:string kvs:kvs                       ("reason": "endcall" / "busy")
 *   0x08 ONLINE       uid:string
 *   0x09 PING         roomId:string                               (every 20 s during a call)
 *
 * Reply, server to client, exactly one per request, with the request's seq:
 *   0x80 REPLY        code:uint8 (0 = ok, anything else = refused) and, when code is 0:
 *                       CREATE_ROOM: roominfo   (roomHost = the media server "host:port")
 *                       INVITE:      roominfo   (uids = the callees reached; for a callee not
 *                                                reached a kv key = its uid, val "7" busy or
 *                                                "8" offline)
 *                       ONLINE:      online:uint8 (1 = the uid is logged in)
 *                       others:      nothing
 *
 * Events, server to client (seq 0), to the room's other members:
 *   0x90 ACCEPTED     roomId:string uid:string kvs:kvs   the callee answered ("yuvw"/"yuvh":
 *                                                        the size of the video it sends)
 *   0x91 LEFT         roomId:string uid:string kvs:kvs   the callee refused or hung up ("reason")
 * </pre>
 * A request not answered within {@value #TIMEOUT_SEC} s fails with a TimeoutException.
 */
public class SignalClient {
    public static final String SERVER_PROPERTY = "video.signal.url";
    public static final String DEFAULT_SERVER = "signal.video.example:7100";
    public static final int TIMEOUT_SEC = 10;
    public static final int MAX_FRAME = 1024 * 1024;

    public static final int OP_LOGIN = 0x01;
    public static final int OP_CREATE_ROOM = 0x02;
    public static final int OP_INVITE = 0x03;
    public static final int OP_ACCEPT = 0x04;
    public static final int OP_CANCEL = 0x05;
    public static final int OP_JOIN = 0x06;
    public static final int OP_LEAVE = 0x07;
    public static final int OP_ONLINE = 0x08;
    public static final int OP_PING = 0x09;
    public static final int OP_REPLY = 0x80;
    public static final int EVENT_ACCEPTED = 0x90;
    public static final int EVENT_LEFT = 0x91;

    private static final Charset UTF8 = Charset.forName("utf-8");

    /**
     * Told when a connection has logged in.
     */
    public abstract static class ConnectCallback {
        public ConnectCallback() {
        }

        public abstract void onConnected();
    }

    /**
     * Told of the room events and of a lost connection (off the network thread).
     */
    public interface RoomListener {
        void onAccepted(String roomId, String uid, List<RoomProto.KeyValue> kvs);

        void onLeft(String roomId, String uid, List<RoomProto.KeyValue> kvs);

        void onDisconnected();
    }

    public volatile Channel channel;

    private final ConnectCallback connectCallback;
    private final RoomListener roomListener;
    private final AtomicInteger seqs = new AtomicInteger();
    private final Map<Integer, Pending> pending = new ConcurrentHashMap<>();
    private EventLoopGroup group;
    private volatile boolean closed = false;
    private String account;
    private String appId;
    private String secret;

    private static class Pending {
        final int op;
        final Promise<Object> promise;

        Pending(int op, Promise<Object> promise) {
            this.op = op;
            this.promise = promise;
        }
    }

    public SignalClient(ConnectCallback connectCallback, RoomListener roomListener) {
        this.connectCallback = connectCallback;
        this.roomListener = roomListener;
    }

    /**
     * Connects and logs in with these credentials, in the background; a failure is reported as a
     * lost connection.
     */
    public void login(String account, String appId, String secret) {
        synchronized (this) {
            this.account = account;
            this.appId = appId;
            this.secret = secret;
            closed = false;
        }
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    reconnect();
                } catch (Exception e) {
                    Log.w("SignalClient", "connect failed", e);
                    if (!closed) {
                        roomListener.onDisconnected();
                    }
                }
            }
        });
    }

    /**
     * Drops the current connection, connects again and sends the login (whose answer is told to
     * the ConnectCallback). Blocks until connected; throws when that fails. Not for the network
     * thread.
     */
    public void reconnect() throws Exception {
        String user;
        synchronized (this) {
            if (account == null || closed) {
                throw new IllegalStateException("not logged in");
            }
            user = account;
        }
        Channel old = channel;
        channel = null;
        if (old != null) {
            old.close();
            failPending(new IOException("reconnecting"));
        }
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        int colon = server.lastIndexOf(':');
        String host = server.substring(0, colon);
        int port = Integer.parseInt(server.substring(colon + 1).trim());
        Bootstrap bootstrap = new Bootstrap()
                .group(group())
                .channel(NioSocketChannel.class)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, TIMEOUT_SEC * 1000)
                .option(ChannelOption.TCP_NODELAY, true)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(MAX_FRAME, 0, 4, 0, 4),
                                new LengthFieldPrepender(4), new Handler());
                    }
                });
        ChannelFuture future = bootstrap.connect(host, port).awaitUninterruptibly();
        if (!future.isSuccess()) {
            Throwable cause = future.cause();
            throw cause instanceof Exception ? (Exception) cause : new IOException(cause);
        }
        final Channel ch = future.channel();
        channel = ch;
        ByteBuf body = body(ch, OP_LOGIN);
        writeString(body, user);
        writeString(body, appId);
        writeString(body, secret);
        request(ch, OP_LOGIN, body).addListener(new FutureListener<Object>() {
            @Override
            public void operationComplete(Future<Object> result) {
                if (result.isSuccess() && !closed) {
                    TaskRunner.execute(new Runnable() {
                        @Override
                        public void run() {
                            connectCallback.onConnected();
                        }
                    });
                } else {
                    Log.w("SignalClient", "login refused", result.cause());
                    ch.close();
                }
            }
        });
    }

    /** A new room owned by this user. */
    @SuppressWarnings("unchecked")
    public Future<RoomProto.RoomInfo> createRoom() {
        Channel ch = channel;
        if (ch == null || !ch.isActive()) {
            return notConnected();
        }
        return (Future<RoomProto.RoomInfo>) (Future<?>) request(ch, OP_CREATE_ROOM, body(ch, OP_CREATE_ROOM));
    }

    /** Invites uids into the room; the answer lists who was reached. */
    @SuppressWarnings("unchecked")
    public Future<RoomProto.RoomInfo> invite(String roomId, String roomHost, List<String> uids, List<RoomProto.KeyValue> kvs) {
        Channel ch = channel;
        if (ch == null || !ch.isActive()) {
            return notConnected();
        }
        ByteBuf body = body(ch, OP_INVITE);
        writeString(body, roomId);
        writeString(body, roomHost);
        body.writeShort(uids.size());
        for (String uid : uids) {
            writeString(body, uid);
        }
        writeKvs(body, kvs);
        return (Future<RoomProto.RoomInfo>) (Future<?>) request(ch, OP_INVITE, body);
    }

    /** Whether uid is logged in on the server (false when this client is not connected). */
    @SuppressWarnings("unchecked")
    public Future<Boolean> online(String uid) {
        Channel ch = channel;
        if (ch == null || !ch.isActive()) {
            return GlobalEventExecutor.INSTANCE.newSucceededFuture(Boolean.FALSE);
        }
        ByteBuf body = body(ch, OP_ONLINE);
        writeString(body, uid);
        return (Future<Boolean>) (Future<?>) request(ch, OP_ONLINE, body);
    }

    public void accept(String roomId, List<RoomProto.KeyValue> kvs) throws IOException {
        Channel ch = connected();
        ByteBuf body = body(ch, OP_ACCEPT);
        writeString(body, roomId);
        writeKvs(body, kvs);
        ch.writeAndFlush(body);
    }

    public void cancel(String roomId) throws IOException {
        send(OP_CANCEL, roomId);
    }

    public void join(String roomId) throws IOException {
        send(OP_JOIN, roomId);
    }

    public void leave(String roomId, List<RoomProto.KeyValue> kvs) throws IOException {
        Channel ch = connected();
        ByteBuf body = body(ch, OP_LEAVE);
        writeString(body, roomId);
        writeKvs(body, kvs);
        ch.writeAndFlush(body);
    }

    public void ping(String roomId) throws IOException {
        send(OP_PING, roomId);
    }

    /**
     * Closes the connection for good; nothing is reported afterwards.
     */
    public void close() {
        closed = true;
        Channel ch = channel;
        channel = null;
        if (ch != null) {
            ch.close();
        }
        failPending(new IOException("closed"));
        EventLoopGroup g;
        synchronized (this) {
            g = group;
            group = null;
        }
        if (g != null) {
            g.shutdownGracefully();
        }
    }

    private synchronized EventLoopGroup group() {
        if (group == null) {
            group = new NioEventLoopGroup(1, new DefaultThreadFactory("video-signal", true));
        }
        return group;
    }

    private Channel connected() throws IOException {
        Channel ch = channel;
        if (ch == null || !ch.isActive()) {
            throw new IOException("signalling not connected");
        }
        return ch;
    }

    private void send(int op, String roomId) throws IOException {
        Channel ch = connected();
        ByteBuf body = body(ch, op);
        writeString(body, roomId);
        ch.writeAndFlush(body);
    }

    private <T> Future<T> notConnected() {
        return GlobalEventExecutor.INSTANCE.newFailedFuture(new IOException("signalling not connected"));
    }

    private ByteBuf body(Channel ch, int op) {
        ByteBuf body = ch.alloc().buffer();
        body.writeByte(op);
        body.writeInt(seqs.incrementAndGet());
        return body;
    }

    private Promise<Object> request(Channel ch, int op, ByteBuf body) {
        final int seq = body.getInt(1);
        final Promise<Object> promise = ch.eventLoop().newPromise();
        pending.put(seq, new Pending(op, promise));
        ch.eventLoop().schedule(new Runnable() {
            @Override
            public void run() {
                Pending p = pending.remove(seq);
                if (p != null) {
                    p.promise.tryFailure(new TimeoutException("no answer to request " + seq));
                }
            }
        }, TIMEOUT_SEC, TimeUnit.SECONDS);
        ch.writeAndFlush(body);
        return promise;
    }

    private void failPending(Throwable cause) {
        for (Integer seq : new ArrayList<>(pending.keySet())) {
            Pending p = pending.remove(seq);
            if (p != null) {
                p.promise.tryFailure(cause);
            }
        }
    }

    private static void writeString(ByteBuf out, String value) {
        byte[] bytes = (value == null ? "" : value).getBytes(UTF8);
        out.writeShort(bytes.length);
        out.writeBytes(bytes);
    }

    private static void writeKvs(ByteBuf out, List<RoomProto.KeyValue> kvs) {
        if (kvs == null) {
            out.writeShort(0);
            return;
        }
        out.writeShort(kvs.size());
        for (RoomProto.KeyValue kv : kvs) {
            writeString(out, kv.getKey());
            writeString(out, kv.getVal());
        }
    }

    private static String readString(ByteBuf in) {
        int length = in.readUnsignedShort();
        return in.readCharSequence(length, UTF8).toString();
    }

    private static List<RoomProto.KeyValue> readKvs(ByteBuf in) {
        int count = in.readUnsignedShort();
        List<RoomProto.KeyValue> kvs = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            String key = readString(in);
            kvs.add(RoomProto.KeyValue.newBuilder().setKey(key).setVal(readString(in)).build());
        }
        return kvs;
    }

    private static RoomProto.RoomInfo readRoomInfo(ByteBuf in) {
        String roomId = readString(in);
        String roomHost = readString(in);
        int count = in.readUnsignedShort();
        List<String> uids = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            uids.add(readString(in));
        }
        return new RoomProto.RoomInfo(roomId, roomHost, uids, readKvs(in));
    }

    /**
     * Completes the requests with their replies and reports the room events.
     */
    class Handler extends SimpleChannelInboundHandler<ByteBuf> {

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, ByteBuf in) {
            int op = in.readUnsignedByte();
            int seq = in.readInt();
            if (op == OP_REPLY) {
                Pending p = pending.remove(seq);
                if (p == null) {
                    return;
                }
                int code = in.readUnsignedByte();
                if (code != 0) {
                    p.promise.tryFailure(new IOException("request " + seq + " refused with code " + code));
                } else if (p.op == OP_CREATE_ROOM || p.op == OP_INVITE) {
                    p.promise.trySuccess(readRoomInfo(in));
                } else if (p.op == OP_ONLINE) {
                    p.promise.trySuccess(in.readUnsignedByte() == 1);
                } else {
                    p.promise.trySuccess(null);
                }
            } else if (op == EVENT_ACCEPTED || op == EVENT_LEFT) {
                final boolean accepted = op == EVENT_ACCEPTED;
                final String roomId = readString(in);
                final String uid = readString(in);
                final List<RoomProto.KeyValue> kvs = readKvs(in);
                TaskRunner.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (accepted) {
                            roomListener.onAccepted(roomId, uid, kvs);
                        } else {
                            roomListener.onLeft(roomId, uid, kvs);
                        }
                    }
                });
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            if (ctx.channel() == channel) {
                channel = null;
                failPending(new IOException("signalling connection closed"));
                if (!closed) {
                    TaskRunner.execute(new Runnable() {
                        @Override
                        public void run() {
                            roomListener.onDisconnected();
                        }
                    });
                }
            }
            super.channelInactive(ctx);
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            Log.w("SignalClient", "signalling error", cause);
            ctx.close();
        }
    }
}
