/* Stand-in for the vendor API server that the app talks to (not rebuilt): the devices and groups
 * of each user.
 *
 * How other areas use it (always inside synchronized (store) { ... }, store = the ApiStore handed
 * to register(Router, ApiStore); store.devices() is this object):
 * - add a device from an area's own add endpoint:
 *       ApiDevice d = store.devices().addDevice(user.getUid(), lockType, deviceId, name);
 *   lockType 1 BLE, 2 gateway, 3 e-key, 5 basic lock, 6 basic box, 8 Wi-Fi box, 9 Wi-Fi lock,
 *   10 peephole family (then d.setDeviceType("7".."12")). deviceId is the lockId / eleId /
 *   basiclockId / boxId / device_id the app sends back; store.devices().newId() makes one when
 *   the server assigns it. The device then shows in /app/home/index and the detail endpoints.
 * - per-device data: d.put("lockEnergy", "80") sets any field of the type's info bean (LockInfo,
 *   EleInfo, WifiLockInfo, ... JSON names; a live list may be put as a value); d.list("fingers")
 *   is a per-device list keyed by name for an area's own records; d.countFrom("fingerCount",
 *   "fingers") writes that info count as the list's size.
 * - find: device(uid, deviceId), devicesOf(uid), findDevice(deviceId) (any user); remove with
 *   removeDevice(d).
 */
package standin.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The devices (in the order they were added) and groups of every user, and each user's favourite
 * device. Access under the store's lock.
 */
public class ApiDevices {

    /** A user's group of devices. */
    public static class ApiGroup {
        final int groupId;
        final String ownerUid;
        String name;

        ApiGroup(int groupId, String ownerUid, String name) {
            this.groupId = groupId;
            this.ownerUid = ownerUid;
            this.name = name;
        }

        public int getGroupId() {
            return groupId;
        }

        public String getOwnerUid() {
            return ownerUid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    private final List<ApiDevice> devices = new ArrayList<>();
    private final List<ApiGroup> groups = new ArrayList<>();
    private final Map<String, String> favourites = new LinkedHashMap<>();
    /** uid + " " + device number -> the pairing code issued for a basic lock not yet added. */
    private final Map<String, String> pairingCodes = new LinkedHashMap<>();
    private int nextId = 1001;
    private int nextGroupId = 1;

    /** A new id for a device whose id the server assigns (lockId, eleId, basiclockId, boxId). */
    public String newId() {
        return String.valueOf(nextId++);
    }

    /** Adds a device to a user's list and returns it. */
    public ApiDevice addDevice(String ownerUid, int lockType, String deviceId, String name) {
        ApiDevice device = new ApiDevice(ownerUid, lockType, deviceId, name);
        devices.add(device);
        return device;
    }

    /** The devices of a user, in the order they were added. */
    public List<ApiDevice> devicesOf(String uid) {
        List<ApiDevice> list = new ArrayList<>();
        for (ApiDevice device : devices) {
            if (device.ownerUid.equals(uid)) {
                list.add(device);
            }
        }
        return list;
    }

    /** The user's device of this id, or null. */
    public ApiDevice device(String uid, String deviceId) {
        for (ApiDevice device : devices) {
            if (device.ownerUid.equals(uid) && device.deviceId.equals(deviceId)) {
                return device;
            }
        }
        return null;
    }

    /** The first device of this id in any user's list, or null. */
    public ApiDevice findDevice(String deviceId) {
        for (ApiDevice device : devices) {
            if (device.deviceId.equals(deviceId)) {
                return device;
            }
        }
        return null;
    }

    public void removeDevice(ApiDevice device) {
        devices.remove(device);
        if (device.deviceId.equals(favourites.get(device.ownerUid))) {
            favourites.remove(device.ownerUid);
        }
    }

    // ---- groups ---------------------------------------------------------------------------

    public ApiGroup addGroup(String uid, String name) {
        ApiGroup group = new ApiGroup(nextGroupId++, uid, name);
        groups.add(group);
        return group;
    }

    public List<ApiGroup> groupsOf(String uid) {
        List<ApiGroup> list = new ArrayList<>();
        for (ApiGroup group : groups) {
            if (group.ownerUid.equals(uid)) {
                list.add(group);
            }
        }
        return list;
    }

    /** The user's group of this id, or null. */
    public ApiGroup group(String uid, int groupId) {
        for (ApiGroup group : groups) {
            if (group.ownerUid.equals(uid) && group.groupId == groupId) {
                return group;
            }
        }
        return null;
    }

    /** Removes the group; its devices go back to no group. */
    public void removeGroup(ApiGroup group) {
        groups.remove(group);
        for (ApiDevice device : devices) {
            if (device.ownerUid.equals(group.ownerUid) && device.groupId == group.groupId) {
                device.groupId = 0;
            }
        }
    }

    // ---- basic lock pairing codes ---------------------------------------------------------

    /** Keeps the pairing code issued to a user for a basic lock's device number. */
    public void setPairingCode(String uid, String deviceNo, String code) {
        pairingCodes.put(uid + " " + deviceNo, code);
    }

    /** The pairing code issued to the user for this device number, or null. */
    public String pairingCode(String uid, String deviceNo) {
        return pairingCodes.get(uid + " " + deviceNo);
    }

    public void removePairingCode(String uid, String deviceNo) {
        pairingCodes.remove(uid + " " + deviceNo);
    }

    // ---- favourite ------------------------------------------------------------------------

    /** The lockId the user chose as favourite (a lock's, or the lock of an e-key), or null. */
    public String favouriteId(String uid) {
        return favourites.get(uid);
    }

    public void setFavourite(String uid, String deviceId) {
        favourites.put(uid, deviceId);
    }

    void reset() {
        devices.clear();
        groups.clear();
        favourites.clear();
        pairingCodes.clear();
        nextId = 1001;
        nextGroupId = 1;
    }
}
