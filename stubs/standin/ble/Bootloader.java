/* Stand-in for the Bluetooth door lock's bootloader (part of the device, not rebuilt): the firmware
 * update service that the lock offers after it restarted for an update, over Robolectric's
 * Bluetooth shadows. */
package standin.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * The lock in its bootloader ("DfuTarg") takes a new application image over Nordic's legacy DFU
 * protocol, the one the served DFU library speaks to a device whose only service is the DFU
 * service 00001530-1212-efde-1523-785feabcd123 (control point 1531: write, notify; packet 1532:
 * write without response). Control point: 01 MODE start (then the packet takes the soft device,
 * bootloader and application sizes, 3 x uint32), 02 00 / 02 01 the init packet begins / ends
 * (between them the packet takes it), 08 N a receipt after every N packets (11 + bytes received),
 * 03 receive the image, 04 validate, 05 activate and reset, 06 reset. Each answer is 10 OP STATUS
 * (1 success, 2 invalid state, 3 not supported, 4 data size exceeds limit, 5 CRC error, 6 failed).
 * <p>
 * Checks as a bootloader does: only an application image, of 1 to {@value #BANK_SIZE} bytes; the
 * init packet (device type, revision, application version: major * 256 + minor, the soft devices
 * it runs on, CRC-16/CCITT of the image; little-endian) must come before the image, and the image
 * must match its CRC. Activated, the lock starts again running the new version; reset (or a link
 * lost before that), it starts again running the old one.
 */
public final class Bootloader {

    static final UUID SERVICE = UUID.fromString("00001530-1212-efde-1523-785feabcd123");
    static final UUID CONTROL_POINT = UUID.fromString("00001531-1212-efde-1523-785feabcd123");
    static final UUID PACKET = UUID.fromString("00001532-1212-efde-1523-785feabcd123");
    /** The application bank: the largest image the lock takes. */
    static final int BANK_SIZE = 0x10000;
    /** How long the packets of one receipt take over the air (a few connection events). */
    static final long RECEIPT_MS = 50;
    private static final int SUCCESS = 1;
    private static final int INVALID_STATE = 2;
    private static final int NOT_SUPPORTED = 3;
    private static final int SIZE_EXCEEDS_LIMIT = 4;
    private static final int CRC_ERROR = 5;
    private static final int FAILED = 6;

    private enum State { IDLE, SIZES, READY, INIT, RECEIVING, RECEIVED, VALID }

    private final BleLock lock;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final BluetoothGatt gatt;
    private final BluetoothGattCallback app;
    private final BluetoothGattCharacteristic controlPoint;
    private State state = State.IDLE;
    private int imageSize;
    private int receipts;
    private int packets;
    private byte[] init;
    private final ByteArrayOutputStream data = new ByteArrayOutputStream();
    /** Set by an activate or reset command: the lock restarts once its answer to the write is out. */
    private boolean restarting;

    Bootloader(BleLock lock, BluetoothGatt gatt) {
        this.lock = lock;
        this.gatt = gatt;
        app = BleShadows.getGattCallback(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        controlPoint = new BluetoothGattCharacteristic(CONTROL_POINT,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        controlPoint.addDescriptor(new BluetoothGattDescriptor(BleLock.CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(controlPoint);
        service.addCharacteristic(new BluetoothGattCharacteristic(PACKET,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BleShadows.addDiscoverableService(gatt, service);
        BleShadows.allowCharacteristicNotification(gatt, controlPoint);
        BleShadows.setGattCallback(gatt, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothProfile.STATE_DISCONNECTED && state != State.IDLE) {
                    restart(false); // the link was lost mid-update: the old application runs on
                }
                deliver(() -> app.onConnectionStateChange(g, status, newState));
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                deliver(() -> app.onServicesDiscovered(g, status));
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                deliver(() -> app.onMtuChanged(g, mtu, status));
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                deliver(() -> app.onDescriptorWrite(g, descriptor, status));
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic written, int status) {
                byte[] value = written.getValue().clone();
                if (CONTROL_POINT.equals(written.getUuid())) {
                    command(value);
                } else {
                    packet(value);
                }
                deliver(() -> app.onCharacteristicWrite(g, written, status)); // the library writes its next packet from here
                if (restarting) { // the link drops as the lock restarts, reported once the library has gone on to wait (or disconnected itself)
                    restarting = false;
                    deliver(() -> BleShadows.notifyDisconnection(gatt, lock.getMac()), BleLock.ANSWER_MS);
                }
            }
        });
        main.post(() -> BleShadows.notifyConnection(gatt, lock.getMac()));
    }

    /**
     * Hands an event to the app on the main looper, in order, as the phone's Bluetooth stack does:
     * after the call that caused it has returned and its caller (the DFU service's thread) waits.
     */
    private void deliver(Runnable event) {
        deliver(event, 0);
    }

    /** The same, at the earliest after that many milliseconds. */
    private void deliver(final Runnable event, long after) {
        final Thread caller = Thread.currentThread();
        main.postDelayed(() -> {
            for (int i = 0; i < 200 && caller != Thread.currentThread()
                    && (caller.getState() == Thread.State.RUNNABLE || caller.getState() == Thread.State.BLOCKED); i++) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            event.run();
        }, after);
    }

    private void command(byte[] c) {
        switch (c[0]) {
            case 0x01:
                state = State.SIZES;
                if (c.length < 2 || c[1] != 0x04) {
                    answer(1, NOT_SUPPORTED); // only an application update
                    state = State.IDLE;
                }
                break;
            case 0x02:
                if (c.length > 1 && c[1] == 0x00 && state == State.READY) {
                    data.reset();
                    state = State.INIT;
                } else if (c.length > 1 && c[1] == 0x01 && state == State.INIT) {
                    init = data.toByteArray();
                    boolean whole = init.length >= 12 && init.length == 12 + 2 * u16(init, 8);
                    answer(2, whole ? SUCCESS : FAILED);
                    state = whole ? State.READY : State.IDLE;
                } else {
                    answer(2, INVALID_STATE);
                }
                break;
            case 0x08:
                receipts = u16(c, 1);
                break;
            case 0x03:
                if (state != State.READY || init == null) {
                    answer(3, INVALID_STATE);
                    break;
                }
                data.reset();
                packets = 0;
                state = State.RECEIVING;
                break;
            case 0x04:
                if (state != State.RECEIVED) {
                    answer(4, INVALID_STATE);
                    break;
                }
                boolean valid = crc16(data.toByteArray()) == u16(init, init.length - 2);
                state = valid ? State.VALID : State.IDLE;
                answer(4, valid ? SUCCESS : CRC_ERROR);
                break;
            case 0x05:
            case 0x06:
                restart(c[0] == 0x05 && state == State.VALID);
                restarting = true;
                break;
            default:
                answer(c[0], NOT_SUPPORTED);
        }
    }

    private void packet(byte[] p) {
        if (state == State.SIZES) {
            imageSize = p.length == 12 ? u32(p, 8) : 0;
            int status = p.length != 12 || u32(p, 0) != 0 || u32(p, 4) != 0 ? NOT_SUPPORTED
                    : imageSize <= 0 || imageSize > BANK_SIZE ? SIZE_EXCEEDS_LIMIT : SUCCESS;
            state = status == SUCCESS ? State.READY : State.IDLE;
            answer(1, status);
        } else if (state == State.INIT) {
            data.write(p, 0, p.length);
        } else if (state == State.RECEIVING) {
            data.write(p, 0, p.length);
            packets++;
            if (data.size() >= imageSize) {
                state = data.size() == imageSize ? State.RECEIVED : State.IDLE;
                answer(3, state == State.RECEIVED ? SUCCESS : SIZE_EXCEEDS_LIMIT);
            } else if (receipts > 0 && packets % receipts == 0) {
                int n = data.size();
                notify(new byte[]{0x11, (byte) n, (byte) (n >> 8), (byte) (n >> 16), (byte) (n >> 24)}, RECEIPT_MS);
            }
        }
    }

    /** The lock starts again: running the image it just took (its version from the init packet), or the old one. */
    private void restart(boolean activate) {
        if (activate) {
            lock.started(init[5] & 0xFF, init[4] & 0xFF);
        } else {
            lock.started(-1, -1);
        }
        state = State.IDLE;
    }

    private void answer(int op, int status) {
        notify(new byte[]{0x10, (byte) op, (byte) status}, BleLock.ANSWER_MS);
    }

    private void notify(final byte[] value, long after) {
        main.postDelayed(() -> {
            controlPoint.setValue(value);
            app.onCharacteristicChanged(gatt, controlPoint, value);
        }, after);
    }

    private static int u16(byte[] b, int at) {
        return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8;
    }

    private static int u32(byte[] b, int at) {
        return u16(b, at) | u16(b, at + 2) << 16;
    }

    /** CRC-16/CCITT (initial value 0xFFFF), as a Nordic init packet holds it. */
    public static int crc16(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc = ((crc >>> 8) | (crc << 8)) & 0xFFFF;
            crc ^= b & 0xFF;
            crc ^= (crc & 0xFF) >> 4;
            crc ^= (crc << 12) & 0xFFFF;
            crc ^= ((crc & 0xFF) << 5) & 0xFFFF;
        }
        return crc;
    }
}
