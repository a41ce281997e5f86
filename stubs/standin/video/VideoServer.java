/* Stand-in for the video-call server that the app's video SDK talks to (signal.video.example and
 * the media servers it names, not rebuilt): a signalling server and a media relay on 127.0.0.1 that
 * the start command and the tests run in-process. */
package standin.video;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The video-call server: the signalling server whose wire format is written at the top of the
 * app's sdk.client.signal.SignalClient (log in, rooms, invite, accept, leave, online, ping, and the
 * ACCEPTED / LEFT events), and the media server of the rooms it makes (frames as written at the top
 * of app.stream.media.handler.StreamHandler: "mu", field count, body length, fields). Every room
 * lives on this one media server ("127.0.0.1:PORT"); a media connection authenticates with the
 * room id and the app id its owner logged in with, and every media frame it sends is relayed to the
 * room's other media connections.
 * <p>
 * The callee side, which the app's SDK never plays, is this server's own addition: an invited uid
 * is told with the event {@value #EVENT_INVITED} (roomId:string roomHost:string caller:string
 * kvs), and answers with ACCEPT or LEAVE.
 * <p>
 * {@link #start()} sets the system property {@value #SIGNAL_PROPERTY}, the setting SignalClient
 * reads.
 */
public final class VideoServer {

    public static final String SIGNAL_PROPERTY = "video.signal.url";

    static final int OP_LOGIN = 0x01;
    static final int OP_CREATE_ROOM = 0x02;
    static final int OP_INVITE = 0x03;
    static final int OP_ACCEPT = 0x04;
    static final int OP_CANCEL = 0x05;
    static final int OP_JOIN = 0x06;
    static final int OP_LEAVE = 0x07;
    static final int OP_ONLINE = 0x08;
    static final int OP_PING = 0x09;
    static final int OP_REPLY = 0x80;
    static final int EVENT_ACCEPTED = 0x90;
    static final int EVENT_LEFT = 0x91;
    static final int EVENT_INVITED = 0x92;

    /** Answers of the media authentication (field 4). */
    static final int AUTH_OK = 200;
    static final int AUTH_REFUSED = 401;

    /** The kv a callee gets in an INVITE answer when not reached: busy / offline. */
    static final String BUSY = "7";
    static final String OFFLINE = "8";

    private static VideoServer server;

    private final ServerSocket signalSocket;
    private final ServerSocket mediaSocket;
    private final Map<String, SignalConn> online = new LinkedHashMap<>();
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final List<Call> calls = new ArrayList<>();
    private int nextRoom = 1;

    /** One call (room) as the server saw it, for tests and the start command. */
    public static class Call {
        final String roomId;
        final String caller;
        final List<String> callees = new ArrayList<>();
        String acceptedBy;
        String endedBy;
        String endReason;
        int mediaFrames;

        Call(String roomId, String caller) {
            this.roomId = roomId;
            this.caller = caller;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getCaller() {
            return caller;
        }

        public synchronized List<String> getCallees() {
            return new ArrayList<>(callees);
        }

        /** The uid that answered, or null. */
        public synchronized String getAcceptedBy() {
            return acceptedBy;
        }

        /** The uid that left first (hung up, refused or cancelled), or null while the call lasts. */
        public synchronized String getEndedBy() {
            return endedBy;
        }

        public synchronized String getEndReason() {
            return endReason;
        }

        /** The media frames relayed in this room. */
        public synchronized int getMediaFrames() {
            return mediaFrames;
        }
    }

    private static class Room {
        final String id;
        /** The app ids the members logged in with: the media authentication takes any of them. */
        final Set<String> appIds = new LinkedHashSet<>();
        final Call call;
        final Set<String> members = new LinkedHashSet<>();
        final Set<String> invited = new LinkedHashSet<>();
        final List<MediaConn> media = new ArrayList<>();

        Room(String id, String owner, String appId) {
            this.id = id;
            this.appIds.add(appId);
            this.call = new Call(id, owner);
            members.add(owner);
        }
    }

    private VideoServer() throws IOException {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        signalSocket = new ServerSocket(0, 50, local);
        mediaSocket = new ServerSocket(0, 50, local);
        accept(signalSocket, true);
        accept(mediaSocket, false);
    }

    /**
     * Starts the server (once; later calls return the running one) and points the app's video SDK
     * at it.
     */
    public static synchronized VideoServer start() {
        if (server == null) {
            try {
                server = new VideoServer();
            } catch (IOException e) {
                throw new IllegalStateException("the video server stand-in could not start: " + e, e);
            }
            System.out.println("[video stand-in] signalling on " + server.signalAddress() + ", media on " + server.mediaAddress());
        }
        System.setProperty(SIGNAL_PROPERTY, server.signalAddress());
        return server;
    }

    /** The running server, or null. */
    public static synchronized VideoServer get() {
        return server;
    }

    public String signalAddress() {
        return "127.0.0.1:" + signalSocket.getLocalPort();
    }

    public String mediaAddress() {
        return "127.0.0.1:" + mediaSocket.getLocalPort();
    }

    /** Whether uid is logged in. */
    public synchronized boolean isOnline(String uid) {
        return online.containsKey(uid);
    }

    /** The calls made since the start (or the last {@link #reset()}), oldest first. */
    public synchronized List<Call> calls() {
        return new ArrayList<>(calls);
    }

    /** Forgets the call history (between tests); logins and rooms in use stay. */
    public synchronized void reset() {
        calls.clear();
    }

    private void accept(final ServerSocket socket, final boolean signal) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Socket s = socket.accept();
                        s.setTcpNoDelay(true);
                        if (signal) {
                            new SignalConn(s).begin();
                        } else {
                            new MediaConn(s).begin();
                        }
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, signal ? "video-standin-signal" : "video-standin-media");
        thread.setDaemon(true);
        thread.start();
    }

    // ---- signalling ---------------------------------------------------------------------

    static String readString(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readUnsignedShort()];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    static void writeString(DataOutputStream out, String value) throws IOException {
        byte[] bytes = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
        out.writeShort(bytes.length);
        out.write(bytes);
    }

    static Map<String, String> readKvs(DataInputStream in) throws IOException {
        int count = in.readUnsignedShort();
        Map<String, String> kvs = new LinkedHashMap<>();
        for (int i = 0; i < count; i++) {
            String key = readString(in);
            kvs.put(key, readString(in));
        }
        return kvs;
    }

    static void writeKvs(DataOutputStream out, Map<String, String> kvs) throws IOException {
        out.writeShort(kvs.size());
        for (Map.Entry<String, String> kv : kvs.entrySet()) {
            writeString(out, kv.getKey());
            writeString(out, kv.getValue());
        }
    }

    /** One signalling connection: requests in, replies and events out, one frame at a time. */
    private class SignalConn implements Runnable {
        final Socket socket;
        final DataOutputStream out;
        String uid;
        String appId;

        SignalConn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        void begin() {
            Thread thread = new Thread(this, "video-standin-signal-conn");
            thread.setDaemon(true);
            thread.start();
        }

        void send(ByteArrayOutputStream body) {
            synchronized (out) {
                try {
                    out.writeInt(body.size());
                    body.writeTo(out);
                    out.flush();
                } catch (IOException e) {
                    close();
                }
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] frame = new byte[in.readInt()];
                    in.readFully(frame);
                    DataInputStream body = new DataInputStream(new java.io.ByteArrayInputStream(frame));
                    int op = body.readUnsignedByte();
                    int seq = body.readInt();
                    ByteArrayOutputStream reply = new ByteArrayOutputStream();
                    DataOutputStream r = new DataOutputStream(reply);
                    r.writeByte(OP_REPLY);
                    r.writeInt(seq);
                    if (uid == null && op != OP_LOGIN) {
                        r.writeByte(1);
                    } else {
                        handle(op, body, r);
                    }
                    send(reply);
                }
            } catch (EOFException e) {
                // the client closed the connection
            } catch (IOException e) {
                System.out.println("[video stand-in] signalling connection of " + uid + " ended: " + e);
            } finally {
                close();
                disconnected(this);
            }
        }

        /** Reads a request and writes the code (and the answer) of its reply. */
        private void handle(int op, DataInputStream in, DataOutputStream r) throws IOException {
            switch (op) {
                case OP_LOGIN: {
                    String account = readString(in);
                    String app = readString(in);
                    readString(in);
                    if (account.isEmpty() || app.isEmpty()) {
                        r.writeByte(1);
                        return;
                    }
                    login(this, account, app);
                    r.writeByte(0);
                    return;
                }
                case OP_CREATE_ROOM: {
                    Room room = createRoom(uid, appId);
                    r.writeByte(0);
                    writeRoomInfo(r, room.id, new ArrayList<>(room.members), new LinkedHashMap<String, String>());
                    return;
                }
                case OP_INVITE: {
                    String roomId = readString(in);
                    readString(in);
                    int count = in.readUnsignedShort();
                    List<String> uids = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        uids.add(readString(in));
                    }
                    Map<String, String> kvs = readKvs(in);
                    Map<String, String> notReached = new LinkedHashMap<>();
                    List<String> reached = invite(uid, roomId, uids, kvs, notReached);
                    if (reached == null) {
                        r.writeByte(1);
                        return;
                    }
                    r.writeByte(0);
                    writeRoomInfo(r, roomId, reached, notReached);
                    return;
                }
                case OP_ACCEPT: {
                    String roomId = readString(in);
                    r.writeByte(roomEvent(uid, appId, roomId, EVENT_ACCEPTED, readKvs(in)) ? 0 : 1);
                    return;
                }
                case OP_LEAVE: {
                    String roomId = readString(in);
                    r.writeByte(roomEvent(uid, appId, roomId, EVENT_LEFT, readKvs(in)) ? 0 : 1);
                    return;
                }
                case OP_CANCEL: {
                    Map<String, String> reason = new LinkedHashMap<>();
                    reason.put("reason", "cancel");
                    r.writeByte(roomEvent(uid, appId, readString(in), EVENT_LEFT, reason) ? 0 : 1);
                    return;
                }
                case OP_JOIN: {
                    r.writeByte(join(uid, appId, readString(in)) ? 0 : 1);
                    return;
                }
                case OP_ONLINE: {
                    boolean on = isOnline(readString(in));
                    r.writeByte(0);
                    r.writeByte(on ? 1 : 0);
                    return;
                }
                case OP_PING: {
                    r.writeByte(hasRoom(readString(in)) ? 0 : 1);
                    return;
                }
                default:
                    r.writeByte(1);
            }
        }

        private void writeRoomInfo(DataOutputStream r, String roomId, List<String> uids, Map<String, String> kvs) throws IOException {
            writeString(r, roomId);
            writeString(r, mediaAddress());
            r.writeShort(uids.size());
            for (String u : uids) {
                writeString(r, u);
            }
            writeKvs(r, kvs);
        }
    }

    private synchronized void login(SignalConn conn, String account, String appId) {
        SignalConn old = online.put(account, conn);
        if (old != null && old != conn) {
            old.uid = null;
            old.close();
        }
        conn.uid = account;
        conn.appId = appId;
        System.out.println("[video stand-in] " + account + " logged in");
    }

    private synchronized Room createRoom(String owner, String appId) {
        Room room = new Room("room" + (nextRoom++), owner, appId);
        rooms.put(room.id, room);
        calls.add(room.call);
        return room;
    }

    private synchronized boolean hasRoom(String roomId) {
        return rooms.containsKey(roomId);
    }

    private synchronized boolean inCall(String uid) {
        for (Room room : rooms.values()) {
            if (room.members.contains(uid) || room.invited.contains(uid)) {
                return true;
            }
        }
        return false;
    }

    /** Tells each online, free uid of the invitation; null when the room is not the caller's. */
    private List<String> invite(String caller, String roomId, List<String> uids, Map<String, String> kvs, Map<String, String> notReached) throws IOException {
        List<String> reached = new ArrayList<>();
        List<SignalConn> tell = new ArrayList<>();
        synchronized (this) {
            Room room = rooms.get(roomId);
            if (room == null || !room.members.contains(caller)) {
                return null;
            }
            for (String uid : uids) {
                SignalConn callee = online.get(uid);
                if (callee == null) {
                    notReached.put(uid, OFFLINE);
                } else if (inCall(uid)) {
                    notReached.put(uid, BUSY);
                } else {
                    room.invited.add(uid);
                    room.call.callees.add(uid);
                    reached.add(uid);
                    tell.add(callee);
                }
            }
        }
        for (SignalConn callee : tell) {
            ByteArrayOutputStream event = new ByteArrayOutputStream();
            DataOutputStream e = new DataOutputStream(event);
            e.writeByte(EVENT_INVITED);
            e.writeInt(0);
            writeString(e, roomId);
            writeString(e, mediaAddress());
            writeString(e, caller);
            writeKvs(e, kvs);
            callee.send(event);
        }
        System.out.println("[video stand-in] " + caller + " calls " + uids + " in " + roomId + ": reached " + reached);
        return reached;
    }

    private synchronized boolean join(String uid, String appId, String roomId) {
        Room room = rooms.get(roomId);
        if (room == null || !(room.members.contains(uid) || room.invited.remove(uid))) {
            return false;
        }
        room.members.add(uid);
        room.appIds.add(appId);
        return true;
    }

    /**
     * ACCEPTED: the uid joins the room; LEFT: it leaves (a room left by all but one closes, its
     * media connections too). The other members are told either way.
     */
    private boolean roomEvent(String uid, String appId, String roomId, int event, Map<String, String> kvs) throws IOException {
        List<SignalConn> tell = new ArrayList<>();
        List<MediaConn> drop = new ArrayList<>();
        synchronized (this) {
            Room room = rooms.get(roomId);
            if (room == null || !(room.members.contains(uid) || room.invited.contains(uid))) {
                return false;
            }
            room.invited.remove(uid);
            synchronized (room.call) {
                if (event == EVENT_ACCEPTED) {
                    room.members.add(uid);
                    room.appIds.add(appId);
                    room.call.acceptedBy = uid;
                } else {
                    room.members.remove(uid);
                    if (room.call.endedBy == null) {
                        room.call.endedBy = uid;
                        room.call.endReason = kvs.get("reason");
                    }
                }
            }
            Set<String> others = new LinkedHashSet<>(room.members);
            others.addAll(room.invited);
            others.remove(uid);
            for (String other : others) {
                SignalConn conn = online.get(other);
                if (conn != null) {
                    tell.add(conn);
                }
            }
            if (event == EVENT_LEFT && room.members.size() + room.invited.size() <= 1) {
                rooms.remove(roomId);
                drop.addAll(room.media);
                room.media.clear();
            }
        }
        for (SignalConn conn : tell) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            DataOutputStream e = new DataOutputStream(body);
            e.writeByte(event);
            e.writeInt(0);
            writeString(e, roomId);
            writeString(e, uid);
            writeKvs(e, kvs);
            conn.send(body);
        }
        for (MediaConn conn : drop) {
            conn.close();
        }
        System.out.println("[video stand-in] " + uid + (event == EVENT_ACCEPTED ? " accepted " : " left ") + roomId + " " + kvs);
        return true;
    }

    /** A lost signalling connection leaves its rooms and goes offline. */
    private void disconnected(SignalConn conn) {
        String uid = conn.uid;
        if (uid == null) {
            return;
        }
        List<String> left = new ArrayList<>();
        synchronized (this) {
            if (online.get(uid) == conn) {
                online.remove(uid);
            }
            for (Room room : rooms.values()) {
                if (room.members.contains(uid) || room.invited.contains(uid)) {
                    left.add(room.id);
                }
            }
        }
        Map<String, String> reason = new LinkedHashMap<>();
        reason.put("reason", "offline");
        for (String roomId : left) {
            try {
                roomEvent(uid, conn.appId, roomId, EVENT_LEFT, reason);
            } catch (IOException ignored) {
            }
        }
        System.out.println("[video stand-in] " + uid + " went offline");
    }

    // ---- media --------------------------------------------------------------------------

    /** Reads one media frame into its fields (id to value bytes); throws EOFException at the end. */
    static Map<Integer, byte[]> readMedia(DataInputStream in) throws IOException {
        byte[] magic = new byte[2];
        in.readFully(magic);
        if (magic[0] != 'm' || magic[1] != 'u') {
            throw new IOException("not a media frame");
        }
        int count = in.readInt();
        int length = in.readInt();
        byte[] body = new byte[length];
        in.readFully(body);
        DataInputStream fields = new DataInputStream(new java.io.ByteArrayInputStream(body));
        Map<Integer, byte[]> map = new LinkedHashMap<>();
        for (int i = 0; i < count; i++) {
            int id = fields.readInt();
            byte[] value = new byte[fields.readInt()];
            fields.readFully(value);
            map.put(id, value);
        }
        return map;
    }

    /** Writes fields (Integer, Long, byte[] or text values) as one media frame. */
    static byte[] mediaFrame(Map<Integer, Object> fields) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream b = new DataOutputStream(body);
        for (Map.Entry<Integer, Object> field : fields.entrySet()) {
            Object value = field.getValue();
            b.writeInt(field.getKey());
            if (value instanceof Integer) {
                b.writeInt(4);
                b.writeInt((Integer) value);
            } else if (value instanceof Long) {
                b.writeInt(8);
                b.writeLong((Long) value);
            } else {
                byte[] bytes = value instanceof byte[] ? (byte[]) value : value.toString().getBytes(StandardCharsets.UTF_8);
                b.writeInt(bytes.length);
                b.write(bytes);
            }
        }
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        DataOutputStream f = new DataOutputStream(frame);
        f.writeByte('m');
        f.writeByte('u');
        f.writeInt(fields.size());
        f.writeInt(body.size());
        body.writeTo(f);
        return frame.toByteArray();
    }

    static int intField(Map<Integer, byte[]> fields, int id) {
        byte[] v = fields.get(id);
        return v == null || v.length != 4 ? -1 : ((v[0] & 0xff) << 24) | ((v[1] & 0xff) << 16) | ((v[2] & 0xff) << 8) | (v[3] & 0xff);
    }

    static String textField(Map<Integer, byte[]> fields, int id) {
        byte[] v = fields.get(id);
        return v == null ? null : new String(v, StandardCharsets.UTF_8);
    }

    /** One media connection: the authentication, then frames relayed within its room. */
    private class MediaConn implements Runnable {
        final Socket socket;
        final DataOutputStream out;
        Room room;

        MediaConn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        void begin() {
            Thread thread = new Thread(this, "video-standin-media-conn");
            thread.setDaemon(true);
            thread.start();
        }

        void send(byte[] frame) {
            synchronized (out) {
                try {
                    out.write(frame);
                    out.flush();
                } catch (IOException e) {
                    close();
                }
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                Map<Integer, byte[]> auth = readMedia(in);
                String roomId = textField(auth, 3);
                String token = textField(auth, 9);
                synchronized (VideoServer.this) {
                    Room r = rooms.get(roomId);
                    if (intField(auth, 1) == 1 && r != null && r.appIds.contains(token)) {
                        room = r;
                        r.media.add(this);
                    }
                }
                Map<Integer, Object> answer = new LinkedHashMap<>();
                answer.put(1, 1);
                answer.put(4, room != null ? AUTH_OK : AUTH_REFUSED);
                answer.put(10, System.currentTimeMillis());
                send(mediaFrame(answer));
                if (room == null) {
                    close();
                    return;
                }
                while (true) {
                    Map<Integer, byte[]> fields = readMedia(in);
                    int type = intField(fields, 1);
                    if (type != 2 && type != 4) {
                        continue;
                    }
                    List<MediaConn> others;
                    synchronized (VideoServer.this) {
                        others = new ArrayList<>(room.media);
                    }
                    others.remove(this);
                    Map<Integer, Object> relay = new LinkedHashMap<>();
                    for (Map.Entry<Integer, byte[]> field : fields.entrySet()) {
                        relay.put(field.getKey(), field.getValue());
                    }
                    relay.put(10, System.currentTimeMillis());
                    byte[] frame = mediaFrame(relay);
                    for (MediaConn other : others) {
                        other.send(frame);
                    }
                    synchronized (room.call) {
                        room.call.mediaFrames++;
                    }
                }
            } catch (IOException e) {
                // the connection ended
            } finally {
                close();
                if (room != null) {
                    synchronized (VideoServer.this) {
                        room.media.remove(this);
                    }
                }
            }
        }
    }
}
