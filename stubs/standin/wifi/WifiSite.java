/* Stand-in for the place the phone and the Wi-Fi devices are in (not rebuilt): the home Wi-Fi
 * networks (name and password) the devices can join, and the air between phone and devices, a UDP
 * socket on 127.0.0.1 that the EspTouch stand-in sends its SmartConfig datagrams to (the site sets
 * the system property esptouch.target to it). Each datagram reaches every device in pairing mode;
 * a device that joins answers it and reports itself to the vendor cloud. */
package standin.wifi;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The site. {@link #start(String, String)} opens it with one network; {@link #addDevice} puts a
 * device in it. The start command uses {@link #startDefault()} (network "HomeNet", password
 * "homenet88"; devices "lock" (Wi-Fi lock), "box" (Wi-Fi safe box), "cam" (peephole box with a
 * camera), "screen" (screen peephole, sub-type 11, with the fingerprint "finger-dad" and the face
 * "face-mum" enrolled)) and {@link #command} for what a person does at a device.
 */
public class WifiSite {

    public static final String TARGET_PROPERTY = "esptouch.target";
    public static final String TIMEOUT_PROPERTY = "esptouch.timeout";

    private static WifiSite current;

    private final Map<String, String> networks = new LinkedHashMap<>();
    private final Map<String, WifiDevice> devices = new LinkedHashMap<>();
    private final DatagramSocket air;
    private final File photoDir;
    private volatile boolean stopped;

    private WifiSite(String ssid, String password) throws IOException {
        networks.put(ssid, password);
        air = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0));
        photoDir = Files.createTempDirectory("wifi-standin-photos").toFile();
        Thread thread = new Thread(this::listen, "wifi-site");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Opens a site with one network, makes it the current one and points EspTouch at its air
     * (and, unless set, limits a SmartConfig round to 6 s).
     */
    public static synchronized WifiSite start(String ssid, String password) {
        if (current != null) {
            current.stop();
        }
        try {
            current = new WifiSite(ssid, password);
        } catch (IOException e) {
            throw new IllegalStateException("the Wi-Fi site stand-in could not start: " + e, e);
        }
        System.setProperty(TARGET_PROPERTY, "127.0.0.1:" + current.air.getLocalPort());
        if (System.getProperty(TIMEOUT_PROPERTY) == null) {
            System.setProperty(TIMEOUT_PROPERTY, "6000");
        }
        return current;
    }

    /** The site of the start command: network HomeNet / homenet88 with a Wi-Fi lock, a Wi-Fi box, a peephole box and a screen peephole. */
    public static synchronized WifiSite startDefault() {
        WifiSite site = start("HomeNet", "homenet88");
        site.addDevice("lock", 9, "", "Wi-Fi Lock");
        site.addDevice("box", 8, "", "Wi-Fi Safe Box");
        site.addDevice("cam", 10, "10", "Peephole Box");
        WifiDevice screen = site.addDevice("screen", 10, "11", "Screen Peephole");
        screen.startAdd(WifiDevice.Kind.FINGER); // its users' keys, enrolled at the device when it was installed
        screen.enrol("finger-dad");
        screen.startAdd(WifiDevice.Kind.FACE);
        screen.enrol("face-mum");
        System.out.println("[wifi stand-in] network HomeNet (password homenet88); devices lock, box, cam, screen;"
                + " SmartConfig at " + System.getProperty(TARGET_PROPERTY));
        return site;
    }

    public static synchronized WifiSite current() {
        return current;
    }

    /** Another network the devices can join. */
    public synchronized void addNetwork(String ssid, String password) {
        networks.put(ssid, password);
    }

    /** Puts a new (unconfigured) device here. */
    public synchronized WifiDevice addDevice(String name, int lockType, String deviceType, String model) {
        WifiDevice device = new WifiDevice(this, name, lockType, deviceType, model);
        devices.put(name, device);
        return device;
    }

    public synchronized WifiDevice device(String name) {
        return devices.get(name);
    }

    synchronized boolean canJoin(String ssid, String password) {
        return password != null && password.equals(networks.get(ssid));
    }

    /** The IPv4 address devices get on the network (the loopback they answer from). */
    byte[] address() {
        return air.getLocalAddress().getAddress();
    }

    File photoDir() {
        return photoDir;
    }

    public void stop() {
        stopped = true;
        air.close();
    }

    private void listen() {
        byte[] buffer = new byte[512];
        while (!stopped) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                air.receive(packet);
            } catch (IOException e) {
                return;
            }
            List<WifiDevice> listeners;
            synchronized (this) {
                listeners = new ArrayList<>(devices.values());
            }
            for (WifiDevice device : listeners) {
                byte[] answer = device.hear(packet.getData(), packet.getLength());
                if (answer == null) {
                    continue;
                }
                try {
                    air.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
                } catch (IOException e) {
                    continue;
                }
                System.out.println("[wifi stand-in] " + device.name + " joined " + device.getSsid() + " as " + device.getDeviceId());
                device.reportOnline(null);
            }
        }
    }

    /**
     * What a person does at a device (the start command's "device NAME ACTION [ARG]"): reset,
     * enrol SECRET, password SECRET (set at its keypad), open SECRET, ring, look (the camera reads
     * the QR code on screen), show.
     * Returns what the device shows.
     */
    public static String command(String name, String action, String arg, Bitmap screen) {
        WifiSite site = current();
        WifiDevice device = site == null ? null : site.device(name);
        if (device == null) {
            return "no such device: " + name;
        }
        switch (action) {
            case "reset":
                device.reset();
                return name + " is waiting for SmartConfig";
            case "enrol":
                int index = device.enrol(arg);
                return index < 0 ? name + " is not enrolling" : name + " enrolled number " + index;
            case "password":
                return name + " keeps password number " + device.setPassword(arg);
            case "open":
                return device.open(arg) ? name + " opened" : name + " refused the credential";
            case "ring":
                device.ring();
                return name + " asks for a remote open";
            case "look":
                if (screen == null) {
                    return "no picture on screen";
                }
                String read = device.look(screen);
                return read == null ? name + " sees no QR code" : name + " read " + read + (device.getSsid() == null ? "" : " and joined " + device.getSsid());
            default:
                return name + ": " + device.getDeviceId() + ", network " + device.getSsid()
                        + (device.isPairing() ? ", pairing" : "") + ", keys " + keysText(device)
                        + " (actions: reset, enrol SECRET, password SECRET, open SECRET, ring, look)";
        }
    }

    private static String keysText(WifiDevice device) {
        StringBuilder sb = new StringBuilder();
        for (WifiDevice.Kind kind : WifiDevice.Kind.values()) {
            Map<Integer, String> keys = device.keys(kind);
            if (!keys.isEmpty()) {
                sb.append(kind.name().toLowerCase()).append(keys.keySet()).append(' ');
            }
        }
        return sb.length() == 0 ? "none" : sb.toString().trim();
    }
}
