/* Stand-in for EspTouch's com.espressif.iot.esptouch.EsptouchTask (not served by any registry): only the members this app calls. It does SmartConfig over UDP with its own simple encoding, described below. */
package com.espressif.iot.esptouch;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * SmartConfig: sends the Wi-Fi SSID, BSSID and password to devices waiting to be configured and
 * collects their answers.
 * <p>
 * Sent, every 100 ms from one UDP socket, to the target (system property {@code esptouch.target}
 * = host:port, default broadcast 255.255.255.255:7001): "ESPT", version 1, ssid length (1 byte),
 * ssid, bssid (6 bytes, zeros if unknown), password length (1 byte), password.
 * <p>
 * A device answers to the datagram's source address and port with 11 bytes: (ssid length +
 * password length) &amp; 0xff, its BSSID (6 bytes), its IPv4 address (4 bytes).
 * <p>
 * The round ends after {@code esptouch.timeout} ms (default 58000), or on interrupt.
 */
public class EsptouchTask implements IEsptouchTask {
    private static final String TAG = "EsptouchTask";
    private static final String DEFAULT_TARGET = "255.255.255.255:7001";
    private static final long DEFAULT_TIMEOUT_MS = 58000;
    private static final int SEND_INTERVAL_MS = 100;
    private static final int REPLY_LENGTH = 11;

    private final byte[] apSsid;
    private final byte[] apBssid;
    private final byte[] apPassword;
    private boolean broadcast = true;
    private IEsptouchListener listener;
    private volatile boolean interrupted;
    private volatile DatagramSocket socket;

    /**
     * The Context is ignored in this stub. The EspTouch library uses it to look up the phone's own
     * Wi-Fi address, which it sends out so that devices know where to answer.
     */
    public EsptouchTask(byte[] apSsid, byte[] apBssid, byte[] apPassword, Context context) {
        this.apSsid = apSsid != null ? apSsid : new byte[0];
        this.apBssid = apBssid;
        this.apPassword = apPassword != null ? apPassword : new byte[0];
    }

    @Override
    public void setPackageBroadcast(boolean broadcast) {
        // Only the socket's broadcast flag follows this setting, and datagrams still go to the
        // configured target. The EspTouch library instead switches from broadcast to multicast
        // addresses when this is false.
        this.broadcast = broadcast;
    }

    @Override
    public void setEsptouchListener(IEsptouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void interrupt() {
        interrupted = true;
        DatagramSocket s = socket;
        if (s != null) {
            s.close();
        }
    }

    @Override
    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) throws RuntimeException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("Don't call the esptouch Task at Main(UI) thread directly.");
        }
        int expected = expectTaskResultCount <= 0 ? Integer.MAX_VALUE : expectTaskResultCount;
        List<IEsptouchResult> results = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        byte[] payload = encode();
        try {
            String[] target = System.getProperty("esptouch.target", DEFAULT_TARGET).split(":");
            InetAddress targetAddress = InetAddress.getByName(target[0]);
            int targetPort = Integer.parseInt(target[1]);
            long deadline = System.currentTimeMillis() + Long.getLong("esptouch.timeout", DEFAULT_TIMEOUT_MS);
            socket = new DatagramSocket();
            if (interrupted) {
                socket.close();
            }
            socket.setBroadcast(broadcast);
            socket.setSoTimeout(SEND_INTERVAL_MS);
            byte[] buffer = new byte[64];
            while (!interrupted && results.size() < expected && System.currentTimeMillis() < deadline) {
                try {
                    socket.send(new DatagramPacket(payload, payload.length, targetAddress, targetPort));
                } catch (SocketException e) {
                    if (interrupted) {
                        break;
                    }
                    Log.w(TAG, "send failed: " + e.getMessage());
                } catch (IOException e) {
                    Log.w(TAG, "send failed: " + e.getMessage());
                }
                long waitUntil = System.currentTimeMillis() + SEND_INTERVAL_MS;
                while (!interrupted && System.currentTimeMillis() < waitUntil) {
                    DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
                    try {
                        socket.receive(reply);
                    } catch (SocketTimeoutException e) {
                        break;
                    }
                    IEsptouchResult result = decode(reply);
                    if (result != null && seen.add(result.getBssid())) {
                        Log.i(TAG, "device answered: " + result.getBssid() + " " + result.getInetAddress());
                        results.add(result);
                        if (listener != null) {
                            listener.onEsptouchResultAdded(result);
                        }
                        if (results.size() >= expected) {
                            break;
                        }
                    }
                }
            }
        } catch (IOException e) {
            if (!interrupted) {
                Log.w(TAG, "SmartConfig failed: " + e.getMessage());
            }
        } finally {
            DatagramSocket s = socket;
            if (s != null) {
                s.close();
            }
        }
        if (results.isEmpty()) {
            results.add(new Result(false, interrupted, null, null));
        }
        return results;
    }

    private byte[] encode() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('E');
        out.write('S');
        out.write('P');
        out.write('T');
        out.write(1);
        out.write(apSsid.length);
        out.write(apSsid, 0, apSsid.length);
        byte[] bssid = apBssid != null && apBssid.length == 6 ? apBssid : new byte[6];
        out.write(bssid, 0, 6);
        out.write(apPassword.length);
        out.write(apPassword, 0, apPassword.length);
        return out.toByteArray();
    }

    private IEsptouchResult decode(DatagramPacket reply) {
        if (reply.getLength() < REPLY_LENGTH) {
            return null;
        }
        byte[] data = reply.getData();
        int offset = reply.getOffset();
        if ((data[offset] & 0xff) != ((apSsid.length + apPassword.length) & 0xff)) {
            return null;
        }
        StringBuilder bssid = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            bssid.append(String.format(Locale.US, "%02x", data[offset + i] & 0xff));
        }
        byte[] ip = new byte[4];
        System.arraycopy(data, offset + 7, ip, 0, 4);
        try {
            return new Result(true, false, bssid.toString(), InetAddress.getByAddress(ip));
        } catch (IOException e) {
            return null;
        }
    }

    private static class Result implements IEsptouchResult {
        private final boolean suc;
        private final boolean cancelled;
        private final String bssid;
        private final InetAddress address;

        Result(boolean suc, boolean cancelled, String bssid, InetAddress address) {
            this.suc = suc;
            this.cancelled = cancelled;
            this.bssid = bssid;
            this.address = address;
        }

        @Override
        public boolean isSuc() {
            return suc;
        }

        @Override
        public String getBssid() {
            return bssid;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public InetAddress getInetAddress() {
            return address;
        }
    }
}
