/* Stand-in for a Wi-Fi device (a Wi-Fi lock, a Wi-Fi safe box, or a peephole / camera device; the
 * hardware is not rebuilt): it joins the home network by SmartConfig (EspTouch over UDP, see
 * WifiSite) or by reading the app's Wi-Fi QR code with its camera, reports itself to the vendor
 * cloud (the API stand-in, standin.api.WifiApi), keeps its own passwords, fingerprints and cards,
 * and carries out what the cloud asks of it (enrol, delete, remote open). */
package standin.wifi;

import android.graphics.Bitmap;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import standin.api.WifiApi;

/**
 * One Wi-Fi device. A person at the device uses {@link #reset()} (pairing mode), {@link #enrol},
 * {@link #setPassword} (its keypad), {@link #open}, {@link #ring()} and {@link #look(Bitmap)};
 * the start command reaches them through {@link WifiSite#command}. The cloud calls {@link #startAdd}, {@link #delete}, {@link #opState()},
 * {@link #remoteCpid()}, {@link #remoteStatus}, {@link #answerRemote}.
 * <p>
 * The device never calls the cloud while holding its own lock.
 */
public class WifiDevice {

    /** The kinds of credential, by the cloud's key_type, with the cloud's list name. */
    public enum Kind {
        PASSWORD("1", "passwords", "password"), FINGER("2", "fingers", "fingerprint"), CARD("3", "rfs", "card"),
        FACE("9", "faces", "face"), VEIN("10", "veins", "palm vein");

        public final String keyType;
        public final String listName;
        public final String label;

        Kind(String keyType, String listName, String label) {
            this.keyType = keyType;
            this.listName = listName;
            this.label = label;
        }

        /** The kind of a key_type, or null. */
        public static Kind ofKeyType(String keyType) {
            for (Kind kind : values()) {
                if (kind.keyType.equals(keyType)) {
                    return kind;
                }
            }
            return null;
        }
    }

    /** Remote operation states as the cloud reports them: none, waiting at the device, done. */
    public static final int OP_IDLE = 0;
    public static final int OP_READY = 1;
    public static final int OP_DONE = 2;
    /** The operation waited longer than {@link #OP_TIMEOUT_MS} for the person at the device. */
    public static final int OP_TIMEOUT = -1;
    static final long OP_TIMEOUT_MS = 60_000;
    /** How long a remote-open request waits for an answer. */
    static final int REMOTE_SECONDS = 30;

    private static final SecureRandom RANDOM = new SecureRandom();

    final String name;
    /** 8 Wi-Fi safe box, 9 Wi-Fi lock, 10 peephole family. */
    final int lockType;
    /** Type 10's sub-type (7 peephole lock ... 12 video lock), else "". */
    final String deviceType;
    final String model;
    final byte[] mac = new byte[6];
    final WifiSite site;

    private boolean pairing;
    private String ssid;
    private int power = 90;
    private final Map<Kind, TreeMap<Integer, String>> keys = new EnumMap<>(Kind.class);
    /** The pending or last remote operation: what, its state and when it started. */
    private Kind opKind;
    private boolean opAdd;
    private int opState = OP_IDLE;
    private long opSince;
    /** The remote-open request: its cpid, when it was made, and "0" waiting, "1" opened, "-1" refused. */
    private String remoteCpid;
    private long remoteSince;
    private String remoteStatus;
    private int photos;

    WifiDevice(WifiSite site, String name, int lockType, String deviceType, String model) {
        this.site = site;
        this.name = name;
        this.lockType = lockType;
        this.deviceType = deviceType == null ? "" : deviceType;
        this.model = model;
        RANDOM.nextBytes(mac);
        mac[0] = (byte) ((mac[0] & 0xfc) | 0x02);
    }

    /** The id the device reports to the cloud: its MAC as 12 lower-case hex digits (EspTouch's BSSID). */
    public String getDeviceId() {
        StringBuilder sb = new StringBuilder();
        for (byte b : mac) {
            sb.append(String.format(Locale.ROOT, "%02x", b & 0xff));
        }
        return sb.toString();
    }

    public String getName() {
        return name;
    }

    public int getLockType() {
        return lockType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /** The model name the cloud gives a newly bound device. */
    public String getModel() {
        return model;
    }

    public synchronized String getSsid() {
        return ssid;
    }

    public synchronized boolean isPairing() {
        return pairing;
    }

    public synchronized int getPower() {
        return power;
    }

    /** The stored secrets of a kind, by index. */
    public synchronized Map<Integer, String> keys(Kind kind) {
        return new TreeMap<>(keysOf(kind));
    }

    private TreeMap<Integer, String> keysOf(Kind kind) {
        TreeMap<Integer, String> map = keys.get(kind);
        if (map == null) {
            map = new TreeMap<>();
            keys.put(kind, map);
        }
        return map;
    }

    // ---- network --------------------------------------------------------------------------

    /** The reset button: the device leaves its network and waits for SmartConfig. */
    public synchronized void reset() {
        pairing = true;
        ssid = null;
    }

    /**
     * A SmartConfig datagram heard while pairing ("ESPT", 1, ssid length, ssid, 6 BSSID bytes,
     * password length, password). When the network is one of the site's and the password is
     * right, the device joins it and returns its 11-byte answer; otherwise null.
     */
    byte[] hear(byte[] data, int length) {
        synchronized (this) {
            if (!pairing || length < 13 || data[0] != 'E' || data[1] != 'S' || data[2] != 'P' || data[3] != 'T' || data[4] != 1) {
                return null;
            }
            int ssidLength = data[5] & 0xff;
            if (6 + ssidLength + 7 > length) {
                return null;
            }
            String heardSsid = new String(data, 6, ssidLength, StandardCharsets.UTF_8);
            int pwdAt = 6 + ssidLength + 6;
            int pwdLength = data[pwdAt] & 0xff;
            if (pwdAt + 1 + pwdLength > length) {
                return null;
            }
            String password = new String(data, pwdAt + 1, pwdLength, StandardCharsets.UTF_8);
            if (!site.canJoin(heardSsid, password)) {
                return null;
            }
            pairing = false;
            ssid = heardSsid;
            byte[] answer = new byte[11];
            answer[0] = (byte) ((ssidLength + pwdLength) & 0xff);
            System.arraycopy(mac, 0, answer, 1, 6);
            System.arraycopy(site.address(), 0, answer, 7, 4);
            return answer;
        }
    }

    /** Tells the cloud the device is online (after joining a network). */
    void reportOnline(String bindCode) {
        WifiApi.deviceOnline(this, bindCode);
    }

    /**
     * The camera looks at a screen: a QR code of {"s": ssid, "p": password, "r": bind code}
     * joins that network and reports the bind code to the cloud. Returns what it read, or null.
     */
    public String look(Bitmap screen) {
        int w = screen.getWidth();
        int h = screen.getHeight();
        int[] pixels = new int[w * h];
        screen.getPixels(pixels, 0, w, 0, 0, w, h);
        String text;
        try {
            Map<DecodeHintType, Object> hints = new HashMap<>();
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            // The camera sees the picture squarely, as a pure code image: zxing's finder search
            // misses some large codes that it reads this way.
            hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
            text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints).getText();
        } catch (Exception e) {
            return null;
        }
        JsonObject qr;
        try {
            qr = JsonParser.parseString(text).getAsJsonObject();
        } catch (Exception e) {
            return text;
        }
        String s = qr.has("s") ? qr.get("s").getAsString() : "";
        String p = qr.has("p") ? qr.get("p").getAsString() : "";
        String r = qr.has("r") ? qr.get("r").getAsString() : "";
        synchronized (this) {
            if (!site.canJoin(s, p)) {
                return text;
            }
            pairing = false;
            ssid = s;
        }
        reportOnline(r);
        return text;
    }

    // ---- remote operations (asked by the cloud) -------------------------------------------

    /** The cloud asks for a new credential: the device waits for the person to enrol it. */
    public synchronized void startAdd(Kind kind) {
        opKind = kind;
        opAdd = true;
        opState = OP_READY;
        opSince = System.currentTimeMillis();
    }

    /** The cloud asks to delete a credential; the device does it at once. False when it has none at that index. */
    public boolean delete(Kind kind, int index) {
        synchronized (this) {
            opKind = kind;
            opAdd = false;
            opSince = System.currentTimeMillis();
            if (keysOf(kind).remove(index) == null) {
                opState = OP_IDLE;
                return false;
            }
            opState = OP_DONE;
        }
        WifiApi.keyDeleted(this, kind, index);
        WifiApi.log(this, "operatelog", "Deleted " + kind.label + " " + index, null);
        return true;
    }

    /** The state of the last remote operation (OP_IDLE, OP_READY, OP_DONE or OP_TIMEOUT). */
    public synchronized int opState() {
        if (opState == OP_READY && System.currentTimeMillis() - opSince > OP_TIMEOUT_MS) {
            opState = OP_TIMEOUT;
        }
        return opState;
    }

    /** The cpid of a remote-open request still waiting for an answer, or "". */
    public synchronized String remoteCpid() {
        return "0".equals(remoteStatus(remoteCpid)) ? remoteCpid : "";
    }

    /** "0" waiting, "1" opened, "-1" refused, "-2" expired; null for an unknown cpid. */
    public synchronized String remoteStatus(String cpid) {
        if (cpid == null || !cpid.equals(remoteCpid)) {
            return null;
        }
        if ("0".equals(remoteStatus) && remoteSecondsLeft() < 0) {
            remoteStatus = "-2";
        }
        return remoteStatus;
    }

    /** Seconds the waiting request has left (negative once expired). */
    public synchronized int remoteSecondsLeft() {
        return REMOTE_SECONDS - (int) ((System.currentTimeMillis() - remoteSince) / 1000);
    }

    /** The owner's answer to the waiting request: open or refuse. False when it no longer waits. */
    public boolean answerRemote(String cpid, boolean open) {
        synchronized (this) {
            if (!"0".equals(remoteStatus(cpid))) {
                return false;
            }
            remoteStatus = open ? "1" : "-1";
        }
        if (open) {
            opened("Opened remotely");
        }
        WifiApi.log(this, "operatelog", open ? "Remote open accepted" : "Remote open refused", null);
        return true;
    }

    // ---- a person at the device -----------------------------------------------------------

    /**
     * Enrols the credential the cloud asked for (the secret: typed digits, a finger, a card) in
     * the first free index. Returns the index, or -1 when no enrolment is waiting.
     */
    public int enrol(String secret) {
        Kind kind;
        int index;
        synchronized (this) {
            if (!opAdd || opState() != OP_READY) {
                return -1;
            }
            kind = opKind;
            index = keep(kind, secret);
            opState = OP_DONE;
        }
        WifiApi.keyAdded(this, kind, index);
        WifiApi.log(this, "operatelog", "Added " + kind.label + " " + index, null);
        return index;
    }

    /**
     * A password set at the device's own keypad, in the first free index; the device reports it
     * to the cloud as it does the keys the app asked for. Returns the index.
     */
    public int setPassword(String secret) {
        int index;
        synchronized (this) {
            index = keep(Kind.PASSWORD, secret);
        }
        WifiApi.keyAdded(this, Kind.PASSWORD, index);
        WifiApi.log(this, "operatelog", "Added password " + index + " at the keypad", null);
        return index;
    }

    /** Keeps the secret in the first free index of that kind's keys (the caller holds the device's lock); returns the index. */
    private int keep(Kind kind, String secret) {
        TreeMap<Integer, String> map = keysOf(kind);
        int index = 1;
        while (map.containsKey(index)) {
            index++;
        }
        map.put(index, secret);
        return index;
    }

    /** Tries to open with a secret: a stored one opens (an open-log record), another is a warning. */
    public boolean open(String secret) {
        String how = null;
        synchronized (this) {
            for (Map.Entry<Kind, TreeMap<Integer, String>> e : keys.entrySet()) {
                for (Map.Entry<Integer, String> k : e.getValue().entrySet()) {
                    if (k.getValue().equals(secret)) {
                        how = "Opened with " + e.getKey().label + " " + k.getKey();
                    }
                }
            }
        }
        if (how == null) {
            WifiApi.log(this, "warninglog", "Wrong credential", null);
            return false;
        }
        opened(how);
        return true;
    }

    /** A visitor asks the owner to open remotely; returns the request's cpid. */
    public synchronized String ring() {
        byte[] bytes = new byte[8];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.ROOT, "%02x", b & 0xff));
        }
        remoteCpid = sb.toString();
        remoteSince = System.currentTimeMillis();
        remoteStatus = "0";
        return remoteCpid;
    }

    /** The door or box opened: an open-log record, with a photo from a box's camera. */
    private void opened(String how) {
        String photo = lockType == 8 ? takePhoto() : null;
        WifiApi.log(this, "openlog", how, photo);
        if (photo != null) {
            WifiApi.photo(this, photo);
        }
    }

    /** The box camera's picture of the opening, as a file: URL. */
    private String takePhoto() {
        int n;
        synchronized (this) {
            n = ++photos;
        }
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(40, 44, 52));
        g.fillRect(0, 0, 320, 240);
        // the person in front of the box, as a shape; its place changes with each photo
        g.setColor(new Color(200, 180, 150));
        int x = 60 + (n * 47) % 160;
        g.fillOval(x, 50, 80, 90);
        g.fillRect(x - 20, 140, 120, 100);
        g.dispose();
        try {
            File file = new File(site.photoDir(), getDeviceId() + "-" + n + ".png");
            ImageIO.write(image, "png", file);
            return file.toURI().toString();
        } catch (IOException e) {
            return null;
        }
    }
}
