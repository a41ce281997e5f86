/* Stand-in for a peephole / video door device (not rebuilt): its video side, a client of the video
 * server stand-in that answers the app's video call and sends its camera's pictures. */
package standin.video;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * A door device's video side. {@link #wake()} (the vendor cloud asks for video, /app/remote_open/
 * face_time) logs the device in to the video server ({@link VideoServer}) under its id in lower
 * case, the uid the app calls. An invitation is accepted after a ring of {@value #RING_MS} ms with the camera's size
 * ({@value #WIDTH} x {@value #HEIGHT}); the device then joins the room's media server and sends a
 * picture every {@value #FRAME_MS} ms (H.264, {@link PictureEncoder}) until the call ends, counting
 * the media the app sends back. When the call ends the device logs out again (it sleeps).
 * {@link #snapshot} is the camera's still picture of a visitor, as a file: URL.
 */
public class DoorDevice {

    public static final int WIDTH = 128;
    public static final int HEIGHT = 96;
    static final int FRAME_MS = 100;
    static final int RING_MS = 1000;
    /** The app id the device logs in with. */
    static final String APP_ID = "door-device";

    private static final Map<String, DoorDevice> DEVICES = new LinkedHashMap<>();

    private final String uid;
    private volatile Socket signal;
    private volatile Socket media;
    private volatile String roomId;
    private int framesSent;
    private int framesReceived;
    private int callsAnswered;
    private final Map<String, String> snapshots = new LinkedHashMap<>();
    private static File snapshotDir;

    private DoorDevice(String deviceId) {
        this.uid = deviceId.toLowerCase(Locale.ROOT);
    }

    /** The device of this id (one per id). */
    public static synchronized DoorDevice of(String deviceId) {
        String key = deviceId.toLowerCase(Locale.ROOT);
        DoorDevice device = DEVICES.get(key);
        if (device == null) {
            device = new DoorDevice(deviceId);
            DEVICES.put(key, device);
        }
        return device;
    }

    public String getUid() {
        return uid;
    }

    /** Whether the device is logged in to the video server. */
    public boolean isOnline() {
        VideoServer server = VideoServer.get();
        return server != null && server.isOnline(uid);
    }

    /** The room of the call in progress, or null. */
    public String getRoomId() {
        return roomId;
    }

    public synchronized int getFramesSent() {
        return framesSent;
    }

    /** The media frames the app sent to the device during its calls. */
    public synchronized int getFramesReceived() {
        return framesReceived;
    }

    public synchronized int getCallsAnswered() {
        return callsAnswered;
    }

    /**
     * Logs the device in to the video server (when it runs and the device is not logged in yet);
     * it is online when this returns.
     */
    public synchronized void wake() {
        final VideoServer server = VideoServer.get();
        if (server == null || signal != null) {
            return;
        }
        try {
            String[] address = server.signalAddress().split(":");
            final Socket s = new Socket(InetAddress.getByName(address[0]), Integer.parseInt(address[1]));
            s.setTcpNoDelay(true);
            signal = s;
            final DataOutputStream out = new DataOutputStream(s.getOutputStream());
            ByteArrayOutputStream login = new ByteArrayOutputStream();
            DataOutputStream l = new DataOutputStream(login);
            l.writeByte(VideoServer.OP_LOGIN);
            l.writeInt(1);
            VideoServer.writeString(l, uid);
            VideoServer.writeString(l, APP_ID);
            VideoServer.writeString(l, "");
            send(out, login);
            DataInputStream in = new DataInputStream(s.getInputStream());
            byte[] reply = new byte[in.readInt()];
            in.readFully(reply);
            if (reply.length < 6 || reply[5] != 0) {
                throw new IOException("login refused");
            }
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    listen(s, out);
                }
            }, "door-device-" + uid);
            thread.setDaemon(true);
            thread.start();
        } catch (IOException e) {
            System.out.println("[door device " + uid + "] could not log in to the video server: " + e);
            close(signal);
            signal = null;
        }
    }

    /** The snapshot taken for this visitor's request, or null. */
    public synchronized String snapshotOf(String request) {
        return snapshots.get(request);
    }

    /**
     * Takes the camera's picture (the visitor in front of the door; the place changes with each
     * picture) for a visitor's request and returns it as a file: URL, or null when it could not
     * be written.
     */
    public synchronized String snapshot(String request) {
        int n = snapshots.size() + 1;
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(70, 74, 80));
        g.fillRect(0, 0, 320, 240);
        g.setColor(new Color(210, 185, 160));
        int x = 40 + (n * 53) % 180;
        g.fillOval(x, 40, 90, 100);
        g.fillRect(x - 25, 140, 140, 100);
        g.dispose();
        try {
            synchronized (DoorDevice.class) {
                if (snapshotDir == null) {
                    snapshotDir = java.nio.file.Files.createTempDirectory("door-device-snapshots").toFile();
                }
            }
            File file = new File(snapshotDir, uid + "-" + n + ".png");
            ImageIO.write(image, "png", file);
            String url = file.toURI().toString();
            snapshots.put(request, url);
            return url;
        } catch (IOException e) {
            return null;
        }
    }

    /** Logs out (the device goes back to sleep). */
    public synchronized void sleep() {
        Socket s = signal;
        signal = null;
        close(s);
        close(media);
        media = null;
        roomId = null;
    }

    private static void send(DataOutputStream out, ByteArrayOutputStream body) throws IOException {
        synchronized (out) {
            out.writeInt(body.size());
            body.writeTo(out);
            out.flush();
        }
    }

    private static void close(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Reads the replies and events of the signalling connection until it closes. */
    private void listen(Socket s, DataOutputStream out) {
        int seq = 1;
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                DataInputStream body = new DataInputStream(new java.io.ByteArrayInputStream(frame));
                int op = body.readUnsignedByte();
                body.readInt();
                if (op == VideoServer.EVENT_INVITED && roomId == null) {
                    String room = VideoServer.readString(body);
                    String mediaHost = VideoServer.readString(body);
                    String caller = VideoServer.readString(body);
                    roomId = room;
                    // the device rings a moment before it answers
                    Thread.sleep(RING_MS);
                    Map<String, String> kvs = new LinkedHashMap<>();
                    kvs.put("yuvw", String.valueOf(WIDTH));
                    kvs.put("yuvh", String.valueOf(HEIGHT));
                    kvs.put("chattype", "video");
                    ByteArrayOutputStream accept = new ByteArrayOutputStream();
                    DataOutputStream a = new DataOutputStream(accept);
                    a.writeByte(VideoServer.OP_ACCEPT);
                    a.writeInt(++seq);
                    VideoServer.writeString(a, room);
                    VideoServer.writeKvs(a, kvs);
                    send(out, accept);
                    synchronized (this) {
                        callsAnswered++;
                    }
                    System.out.println("[door device " + uid + "] answers the call of " + caller);
                    startMedia(room, mediaHost);
                } else if (op == VideoServer.EVENT_LEFT) {
                    String room = VideoServer.readString(body);
                    if (room.equals(roomId)) {
                        System.out.println("[door device " + uid + "] the call ended");
                        sleep();
                    }
                }
            }
        } catch (IOException | InterruptedException e) {
            // the connection closed
        } finally {
            synchronized (this) {
                if (signal == s) {
                    signal = null;
                }
            }
        }
    }

    /** Joins the room's media server and streams pictures until the connection closes. */
    private void startMedia(final String room, final String mediaHost) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Socket s = null;
                try {
                    int colon = mediaHost.lastIndexOf(':');
                    s = new Socket(InetAddress.getByName(mediaHost.substring(0, colon)), Integer.parseInt(mediaHost.substring(colon + 1)));
                    s.setTcpNoDelay(true);
                    media = s;
                    final DataInputStream in = new DataInputStream(s.getInputStream());
                    final java.io.OutputStream out = s.getOutputStream();
                    Map<Integer, Object> auth = new LinkedHashMap<>();
                    auth.put(1, 1);
                    auth.put(3, room);
                    auth.put(9, APP_ID);
                    out.write(VideoServer.mediaFrame(auth));
                    out.flush();
                    if (VideoServer.intField(VideoServer.readMedia(in), 4) != VideoServer.AUTH_OK) {
                        throw new IOException("media authentication refused");
                    }
                    Thread reader = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                while (true) {
                                    VideoServer.readMedia(in);
                                    synchronized (DoorDevice.this) {
                                        framesReceived++;
                                    }
                                }
                            } catch (IOException ignored) {
                                // the call ended
                            }
                        }
                    }, "door-device-media-in-" + uid);
                    reader.setDaemon(true);
                    reader.start();
                    PictureEncoder camera = new PictureEncoder(WIDTH, HEIGHT);
                    for (int n = 0; room.equals(roomId); n++) {
                        Map<Integer, Object> picture = new LinkedHashMap<>();
                        picture.put(1, 2);
                        picture.put(2, uid);
                        picture.put(3, room);
                        picture.put(5, (long) n);
                        picture.put(7, camera.encode(n));
                        out.write(VideoServer.mediaFrame(picture));
                        out.flush();
                        synchronized (DoorDevice.this) {
                            framesSent++;
                        }
                        Thread.sleep(FRAME_MS);
                    }
                } catch (IOException | InterruptedException e) {
                    // the call ended
                } finally {
                    close(s);
                }
            }
        }, "door-device-media-" + uid);
        thread.setDaemon(true);
        thread.start();
    }
}
