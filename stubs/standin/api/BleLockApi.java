/* Stand-in for the vendor API server that the app talks to (not rebuilt): the Bluetooth lock
 * endpoints (adding a lock, its device key, its logs and messages, e-key use, firmware). */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.ble.Bootloader;

/**
 * Bluetooth lock endpoints over {@link ApiDevices}:
 * <ul>
 * <li>/app/lock/bt-add (TimeZoneLockIdEvent {lockId, zone}): makes the lock's new device key and
 * offline-password secrets and answers them as InitModel.initInfo; btKeyList carries the key to
 * the lock in plain frames "0101" + index + count + up to 8 key bytes;</li>
 * <li>/app/lock/bt-add-succ (AddLockSucEvent {lockId, lockName, lockVersion, lockChannelId,
 * lockPower, locksupport}): the lock joins the user's devices (type 1) with that key, the battery
 * and version the app read from it, and now as its last sync (syncTime); a firmware newer than its
 * version is offered (info isUpgrade 1, or 2 when its major version is below the latest's; extras
 * newVersion, firmwareUrl, versionContent, read by /app/lock/upgrade); a lock already on the
 * latest gets no offer;</li>
 * <li>/app/lock/dk (LockIdEvent): the key of a lock the user holds, or holds an e-key to;</li>
 * <li>/app/openlog/blue-add (AddBlueOpenLogEvent {lockId, openlogList, messageList, lockEnergy},
 * records {openName, openType, time}): the records read from the lock, kept newest first in the
 * lock's lists "openlogs" and "messages" (also its info openlogList / messageList);</li>
 * <li>/app/openlog/blue-sync (SyncLockInfoEvent {lockId, rfIds, fingerIds, pwds, selfPwds}): what
 * the lock stores and the server did not know joins the lists "rfs", "fingers", "numbers";</li>
 * <li>blue-add and blue-sync carry what the app has just read from the lock: each makes now the
 * lock's last sync (syncTime);</li>
 * <li>/app/openlog/list, /app/message/list (LockPageEvent {pageNum, pageSize, lockId}), their
 * clears (LockIdEvent); /app/elelock/succ (EleLockSucEvent {eleId, lockEnergy}); /app/lock/upgrade-succ
 * (LockVersionEvent {lockId, lockVersion}); the firmware file (GET, under /files/firmware/).</li>
 * </ul>
 */
public final class BleLockApi {

    public static final int ALREADY_ADDED = 3101;
    public static final int NOT_PREPARED = 3102;

    /** The newest lock firmware the server holds. */
    public static final String LATEST_FIRMWARE = "1.3";
    static final String FIRMWARE_NOTES = "Opens faster and saves battery.";

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] KINDS = {"", "Password", "Fingerprint", "Bluetooth", "Card", "E-key",
            "Tamper alarm", "Too many wrong tries", "Low battery"};

    /** lockId -> the set-up prepared by bt-add and not finished yet: {uid, deviceKey}. */
    private static final Map<String, String[]> PENDING = new HashMap<>();

    private BleLockApi() {
    }

    static void register(Router router, final ApiStore store) {
        router.add("/app/lock/bt-add", call -> btAdd(call, store));
        router.add("/app/lock/bt-add-succ", call -> btAddSucc(call, store));
        router.add("/app/lock/dk", call -> deviceKey(call, store));
        router.add("/app/openlog/blue-add", call -> blueAdd(call, store));
        router.add("/app/openlog/blue-sync", call -> blueSync(call, store));
        router.add("/app/openlog/list", call -> list(call, store, "openlogs", "openlogListInfo", "openlogList"));
        router.add("/app/message/list", call -> list(call, store, "messages", "messageListInfo", "messageList"));
        router.add("/app/openlog/clear", call -> clear(call, store, "openlogs"));
        router.add("/app/message/clear", call -> clear(call, store, "messages"));
        router.add("/app/elelock/succ", call -> eleSucc(call, store));
        router.add("/app/lock/upgrade-succ", call -> upgradeSucc(call, store));
    }

    // ---- adding a lock --------------------------------------------------------------------

    static ApiReply btAdd(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        String lockId = call.required("lockId", "The lock is missing").toLowerCase(Locale.ROOT);
        synchronized (store) {
            if (lockDevice(store, lockId) != null) {
                throw new ApiError(ALREADY_ADDED, "This lock has already been added. Delete it first.");
            }
            String key = randomHex(16);
            PENDING.put(lockId, new String[]{user.uid, key});
            JsonObject info = new JsonObject();
            info.addProperty("deviceKey", key);
            info.addProperty("plus8", randomHex(4));
            info.addProperty("swop8", randomHex(4));
            info.addProperty("plus9", randomHex(4));
            info.addProperty("swop9", randomHex(4));
            info.addProperty("baseTime", String.valueOf(System.currentTimeMillis() / 1000));
            JsonArray index = new JsonArray();
            for (int i = 0; i < 4; i++) {
                index.add(randomHex(2));
            }
            info.add("indexList", index);
            JsonArray frames = new JsonArray();
            int count = (key.length() + 15) / 16;
            for (int i = 0; i < count; i++) {
                frames.add(String.format(Locale.ROOT, "0101%02x%02x", i, count)
                        + key.substring(i * 16, Math.min(key.length(), i * 16 + 16)));
            }
            info.add("btKeyList", frames);
            return ApiReply.ok().put("initInfo", info);
        }
    }

    static ApiReply btAddSucc(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        String lockId = call.required("lockId", "The lock is missing").toLowerCase(Locale.ROOT);
        synchronized (store) {
            String[] pending = PENDING.get(lockId);
            if (pending == null || !pending[0].equals(user.uid)) {
                throw new ApiError(NOT_PREPARED, "Start adding this lock again.");
            }
            if (lockDevice(store, lockId) != null) {
                throw new ApiError(ALREADY_ADDED, "This lock has already been added. Delete it first.");
            }
            PENDING.remove(lockId);
            String name = call.str("lockName");
            ApiDevice lock = store.devices().addDevice(user.uid, 1, lockId,
                    name == null || name.isEmpty() ? "Lock " + lockId.substring(8).toUpperCase(Locale.ROOT) : name);
            String version = text(call.str("lockVersion"));
            lock.put("deviceKey", pending[1])
                    .put("lockEnergy", text(call.str("lockPower")))
                    .put("lockVersion", version)
                    .put("syncTime", System.currentTimeMillis() / 1000)
                    .put("locksupport", number(call.str("locksupport"), 15))
                    .put("openlogList", lock.list("openlogs"))
                    .put("messageList", lock.list("messages"));
            lock.countFrom("numCount", "numbers").countFrom("fingerCount", "fingers").countFrom("rfCount", "rfs");
            if (newer(LATEST_FIRMWARE, version)) {
                String path = store.profiles().putFile("firmware", "zip", firmware(LATEST_FIRMWARE));
                String base = VendorApiServer.url();
                lock.put("isUpgrade", required(version) ? 2 : 1).put("newVersion", LATEST_FIRMWARE)
                        .put("firmwareUrl", (base == null ? "" : base.substring(0, base.length() - 1)) + path)
                        .put("versionContent", FIRMWARE_NOTES);
            }
            return ApiReply.ok();
        }
    }

    // ---- the key --------------------------------------------------------------------------

    static ApiReply deviceKey(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            ApiDevice lock = heldLock(call, store, user);
            return ApiReply.ok().put("deviceKey", text(lock.get("deviceKey")));
        }
    }

    /** The lock (type 1 or 2) of the request's lockId that the user holds or holds an e-key to. */
    static ApiDevice heldLock(ApiCall call, ApiStore store, ApiUser user) {
        String lockId = call.required("lockId", "The lock is missing");
        ApiDevice held = DeviceApi.lockOrKey(store, user.uid, lockId);
        ApiDevice lock = held == null ? null : lockDevice(store, lockId);
        if (lock == null) {
            throw new ApiError(DeviceApi.NO_SUCH_DEVICE, "This device does not exist or was deleted");
        }
        return lock;
    }

    private static ApiDevice lockDevice(ApiStore store, String lockId) {
        for (ApiUser u : store.users()) {
            for (ApiDevice d : store.devices().devicesOf(u.uid)) {
                if ((d.lockType == 1 || d.lockType == 2) && d.deviceId.equalsIgnoreCase(lockId)) {
                    return d;
                }
            }
        }
        return null;
    }

    // ---- logs -----------------------------------------------------------------------------

    static ApiReply blueAdd(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            ApiDevice lock = heldLock(call, store, user);
            addRecords(lock, call.body().get("openlogList"), "openlogs", user);
            addRecords(lock, call.body().get("messageList"), "messages", user);
            String energy = call.str("lockEnergy");
            if (energy != null && !energy.isEmpty()) {
                lock.put("lockEnergy", energy);
            }
            lock.put("syncTime", System.currentTimeMillis() / 1000);
            return ApiReply.ok();
        }
    }

    /** Each record {openName, openType (hex), time (Unix seconds)} as OpenMessInfo, newest first. */
    private static void addRecords(ApiDevice lock, JsonElement records, String listName, ApiUser user) {
        if (records == null || !records.isJsonArray()) {
            return;
        }
        List<Object> list = lock.list(listName);
        for (JsonElement e : records.getAsJsonArray()) {
            JsonObject r = e.getAsJsonObject();
            int type = number(text(r, "openType"), 16, 0);
            String opener = text(r, "openName");
            String kind = type > 0 && type < KINDS.length ? KINDS[type] : "Record " + text(r, "openType");
            JsonObject info = new JsonObject();
            info.addProperty("title", opener.isEmpty() ? kind : kind + " " + nameOf(lock, type, opener));
            info.addProperty("content", type == 3 ? user.account : lock.name);
            info.addProperty("time", text(r, "time"));
            info.addProperty("messageLevel", type >= 6 ? 2 : 1);
            info.addProperty("pic_url", "");
            int at = 0;
            long time = number(text(r, "time"), 10, 0);
            while (at < list.size() && number(((JsonObject) list.get(at)).get("time").getAsString(), 10, 0) > time) {
                at++;
            }
            list.add(at, info);
        }
    }

    /** A fingerprint's or card's name as the user gave it, else the id the lock stores. */
    private static String nameOf(ApiDevice lock, int type, String opener) {
        String listName = type == 2 ? "fingers" : type == 4 ? "rfs" : null;
        if (listName != null) {
            for (Object o : lock.list(listName)) {
                if (o instanceof JsonObject) {
                    JsonObject r = (JsonObject) o;
                    String keyField = type == 2 ? "fingerKey" : "rfKey";
                    if (opener.equalsIgnoreCase(text(r, keyField))) {
                        return text(r, type == 2 ? "fingerName" : "rfName");
                    }
                }
            }
        }
        return opener;
    }

    static ApiReply list(ApiCall call, ApiStore store, String listName, String infoName, String field) {
        ApiUser user = call.requireUser();
        int page = Math.max(1, number(call.str("pageNum"), 1));
        int size = Math.max(1, number(call.str("pageSize"), 10));
        synchronized (store) {
            List<Object> all = heldLock(call, store, user).list(listName);
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                items.add((JsonElement) all.get(i));
            }
            JsonObject info = new JsonObject();
            info.addProperty("totalCount", String.valueOf(all.size()));
            info.add(field, items);
            return ApiReply.ok().put(infoName, info);
        }
    }

    static ApiReply clear(ApiCall call, ApiStore store, String listName) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            heldLock(call, store, user).list(listName).clear();
            return ApiReply.ok();
        }
    }

    // ---- what the lock stores -------------------------------------------------------------

    static ApiReply blueSync(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            ApiDevice lock = heldLock(call, store, user);
            for (String id : strings(call.body().get("fingerIds"))) {
                if (!known(lock.list("fingers"), "fingerKey", id)) {
                    JsonObject f = new JsonObject();
                    f.addProperty("fingerId", store.devices().newId());
                    f.addProperty("fingerName", "Fingerprint " + id);
                    f.addProperty("fingerKey", id);
                    f.addProperty("uid", user.uid);
                    lock.list("fingers").add(f);
                }
            }
            for (String id : strings(call.body().get("rfIds"))) {
                if (!known(lock.list("rfs"), "rfKey", id)) {
                    JsonObject r = new JsonObject();
                    r.addProperty("rfId", store.devices().newId());
                    r.addProperty("rfName", "Card " + id);
                    r.addProperty("rfKey", id);
                    r.addProperty("uid", user.uid);
                    lock.list("rfs").add(r);
                }
            }
            List<String[]> pwds = new ArrayList<>();
            for (String p : strings(call.body().get("pwds"))) {
                pwds.add(new String[]{p, ""});
            }
            JsonElement self = call.body().get("selfPwds");
            if (self != null && self.isJsonArray()) {
                for (JsonElement e : self.getAsJsonArray()) {
                    pwds.add(new String[]{text(e.getAsJsonObject(), "pwd"), text(e.getAsJsonObject(), "selfPwd")});
                }
            }
            for (String[] p : pwds) {
                if (!known(lock.list("numbers"), "selfPwd", p[0])) {
                    JsonObject n = new JsonObject();
                    n.addProperty("numId", store.devices().newId());
                    n.addProperty("numName", p[1].isEmpty() ? "Password" : "Password " + p[1]);
                    n.addProperty("type", 0);
                    n.addProperty("numStatus", 1);
                    n.addProperty("selfPwd", p[0]);
                    n.addProperty("uid", user.uid);
                    lock.list("numbers").add(n);
                }
            }
            lock.put("syncTime", System.currentTimeMillis() / 1000);
            return ApiReply.ok();
        }
    }

    private static boolean known(List<Object> list, String field, String value) {
        for (Object o : list) {
            if (o instanceof JsonObject && value.equalsIgnoreCase(text((JsonObject) o, field))) {
                return true;
            }
        }
        return false;
    }

    // ---- e-keys and firmware ----------------------------------------------------------------

    /** /app/elelock/succ: an opening with an e-key (a one-time key is used up); "" for the owner's lock. */
    static ApiReply eleSucc(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        String eleId = call.str("eleId");
        if (eleId == null || eleId.isEmpty()) {
            return ApiReply.ok();
        }
        synchronized (store) {
            ApiDevice key = DeviceApi.requireDevice(call, store, user, "eleId", 3);
            if ("1".equals(text(key.get("eleType")))) {
                key.put("eleStatus", 0);
            }
            String energy = call.str("lockEnergy");
            ApiDevice lock = lockDevice(store, text(key.get("lockId")));
            if (lock != null && energy != null && !energy.isEmpty()) {
                lock.put("lockEnergy", energy);
                key.put("lockEnergy", energy);
            }
            return ApiReply.ok();
        }
    }

    static ApiReply upgradeSucc(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        String version = call.required("lockVersion", "The version is missing");
        synchronized (store) {
            ApiDevice lock = DeviceApi.requireDevice(call, store, user, "lockId", 1, 2);
            lock.put("lockVersion", version).put("isUpgrade", 0);
            lock.extra().remove("newVersion");
            lock.extra().remove("firmwareUrl");
            lock.extra().remove("versionContent");
            return ApiReply.ok();
        }
    }

    /** Whether a lock running that version must upgrade (isUpgrade 2): its major version is below the latest's. */
    static boolean required(String version) {
        return number(version.split("\\.")[0], 0) < number(LATEST_FIRMWARE.split("\\.")[0], 0);
    }

    /**
     * A firmware package as the Nordic DFU library reads it: manifest.json, application.bin and
     * application.dat, the init packet of a legacy bootloader (device type and revision ffff, the
     * application version major * 256 + minor, soft device fffe (any), CRC-16/CCITT of the image;
     * little-endian).
     */
    static byte[] firmware(String version) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            byte[] image = new byte[4096];
            new java.util.Random(version.hashCode()).nextBytes(image);
            String[] v = version.split("\\.");
            int crc = Bootloader.crc16(image);
            byte[] init = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) number(v[1], 0), (byte) number(v[0], 0), 0, 0,
                    1, 0, (byte) 0xFE, (byte) 0xFF, (byte) crc, (byte) (crc >> 8)};
            String manifest = "{\"manifest\":{\"application\":{\"bin_file\":\"application.bin\",\"dat_file\":\"application.dat\"}}}";
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write(manifest.getBytes(StandardCharsets.US_ASCII));
            zip.putNextEntry(new ZipEntry("application.bin"));
            zip.write(image);
            zip.putNextEntry(new ZipEntry("application.dat"));
            zip.write(init);
            zip.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- helpers --------------------------------------------------------------------------

    /** True when version a (e.g. "1.3") is newer than b ("1.2"; "" counts as oldest). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i], 0) : 0;
            int q = i < y.length ? number(y[i], 0) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    private static List<String> strings(JsonElement array) {
        List<String> list = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) {
                if (!e.isJsonNull()) {
                    list.add(e.getAsString());
                }
            }
        }
        return list;
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return ApiUser.hex(b).toLowerCase(Locale.ROOT);
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int number(String text, int otherwise) {
        return number(text, 10, otherwise);
    }

    private static int number(String text, int radix, int otherwise) {
        try {
            return Integer.parseInt(text.trim(), radix);
        } catch (Exception e) {
            return otherwise;
        }
    }
}
