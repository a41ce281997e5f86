/* Stand-in for the Bluetooth devices (the door lock, the gateway; devices, not rebuilt): their reach
 * into Robolectric's Bluetooth shadows, the radio the app's Bluetooth calls go to under Robolectric. */
package standin.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Set;

/**
 * Calls the Robolectric shadow methods the devices need (stubs/ is built without Robolectric, so
 * through reflection; they run only under Robolectric): the scans running now, a device's name,
 * each new GATT connection to it, its services and notifications, the connection's callback.
 */
public final class BleShadows {

    /** Receives each BluetoothGatt the app opens to a device. */
    public interface GattListener {
        void onNewGatt(BluetoothGatt gatt);
    }

    private BleShadows() {
    }

    private static Object shadow(Object real) {
        try {
            Class<?> shadow = Class.forName("org.robolectric.shadow.api.Shadow", true, real.getClass().getClassLoader());
            return shadow.getMethod("extract", Object.class).invoke(null, real);
        } catch (Exception e) {
            throw new IllegalStateException("the Bluetooth stand-ins run only under Robolectric: " + e, e);
        }
    }

    private static Object call(Object real, String name, Class<?>[] types, Object... args) {
        Object s = shadow(real);
        try {
            Method m = s.getClass().getMethod(name, types);
            return m.invoke(s, args);
        } catch (Exception e) {
            throw new IllegalStateException("Robolectric " + name + ": " + e, e);
        }
    }

    /** The callbacks of the scans running on this scanner now. */
    @SuppressWarnings("unchecked")
    public static Set<ScanCallback> scanCallbacks(BluetoothLeScanner scanner) {
        if (scanner == null) {
            return Collections.emptySet();
        }
        return (Set<ScanCallback>) call(scanner, "getScanCallbacks", new Class<?>[0]);
    }

    public static void setName(BluetoothDevice device, String name) {
        call(device, "setName", new Class<?>[]{String.class}, name);
    }

    public static void onNewGatt(BluetoothDevice device, final GattListener listener) {
        try {
            Object s = shadow(device);
            Class<?> type = Class.forName("org.robolectric.shadows.ShadowBluetoothDevice$BluetoothGattConnectionInterceptor",
                    true, s.getClass().getClassLoader());
            Object interceptor = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    if ("onNewGattConnection".equals(method.getName())) {
                        listener.onNewGatt((BluetoothGatt) args[0]);
                        return null;
                    }
                    if ("hashCode".equals(method.getName())) {
                        return System.identityHashCode(proxy);
                    }
                    if ("equals".equals(method.getName())) {
                        return proxy == args[0];
                    }
                    return "stand-in interceptor";
                }
            });
            s.getClass().getMethod("setGattConnectionInterceptor", type).invoke(s, interceptor);
        } catch (Exception e) {
            throw new IllegalStateException("Robolectric setGattConnectionInterceptor: " + e, e);
        }
    }

    public static void addDiscoverableService(BluetoothGatt gatt, BluetoothGattService service) {
        call(gatt, "addDiscoverableService", new Class<?>[]{BluetoothGattService.class}, service);
    }

    public static void allowCharacteristicNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        call(gatt, "allowCharacteristicNotification", new Class<?>[]{BluetoothGattCharacteristic.class}, characteristic);
    }

    public static BluetoothGattCallback getGattCallback(BluetoothGatt gatt) {
        return (BluetoothGattCallback) call(gatt, "getGattCallback", new Class<?>[0]);
    }

    public static void setGattCallback(BluetoothGatt gatt, BluetoothGattCallback callback) {
        call(gatt, "setGattCallback", new Class<?>[]{BluetoothGattCallback.class}, callback);
    }

    /** The link comes up: the shadow reports STATE_CONNECTED to the connection's callback. */
    public static void notifyConnection(BluetoothGatt gatt, String address) {
        call(gatt, "notifyConnection", new Class<?>[]{String.class}, address);
    }

    /** The device drops the link: the shadow reports STATE_DISCONNECTED. */
    public static void notifyDisconnection(BluetoothGatt gatt, String address) {
        call(gatt, "notifyDisconnection", new Class<?>[]{String.class}, address);
    }
}
