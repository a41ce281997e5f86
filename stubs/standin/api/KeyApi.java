/* Stand-in for the vendor API server that the app talks to (not rebuilt): the keys of Bluetooth and
 * basic locks (passwords, fingerprints, cards, e-keys), basic locks' time codes and basic boxes'
 * passwords. */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keys kept per lock, each record naming the user it was given to ("uid"):
 * <ul>
 * <li>a Bluetooth lock's lists "numbers" (NumInfoBean), "fingers" (FingerInfoBean), "rfs"
 * (RFInfoBean) and a gateway lock's "passwords", "fingers", "cards" (the lists GatewayApi fills);
 * the list, add, rename, delete and clear endpoints of /app/numlock, /app/finger, /app/rf, and
 * their user-list for the holder of an e-key to the lock;</li>
 * <li>a lock's e-keys, its list "eles" (EleBean plus fromUid / toUid): /app/elelock/add offers one
 * to another account, which lists it in /app/elelock/unreceive-list and takes it with
 * /app/elelock/receive (then it holds a device of type 3, id eleId, info lockId); stop, delete,
 * the receivers offered before (/app/people/recommend-list) and the account search;</li>
 * <li>a basic lock's "numbers" (offline codes the server works out from the lock's pairing number,
 * the validity and the type; /app/temp_pwd/add of a Lite lock lands here too, see
 * {@link #addLitePassword}), its page (/app/basic_lock/url), its time code, a Lite lock's binding
 * (/app/lock/bind); a basic box's "numbers" (codes worked out from its admin password).</li>
 * </ul>
 * A password of the user's own (selfPwd) waits ("pending") until the app confirms the lock took it
 * (/app/numlock/add-self-succ).
 */
public final class KeyApi {

    public static final int NO_SUCH_RECORD = 3401;
    public static final int NO_SUCH_USER = 3402;
    public static final int BAD_RECEIVER = 3403;
    public static final int BAD_PASSWORD = 3404;

    private static final SecureRandom RANDOM = new SecureRandom();

    private KeyApi() {
    }

    static void register(Router router, final ApiStore store) {
        router.add("/app/user/live", call -> {
            call.requireUser();
            return ApiReply.ok();
        });
        router.add("/app/numlock/list", call -> list(call, store, NUM));
        router.add("/app/numlock/user-list", call -> userList(call, store, NUM));
        router.add("/app/numlock/add", call -> addNumber(call, store));
        router.add("/app/numlock/pre-self", call -> preSelf(call, store));
        router.add("/app/numlock/add-self-succ", call -> addSelfSucc(call, store));
        router.add("/app/numlock/del", call -> delete(call, store, NUM));
        router.add("/app/numlock/clear", call -> clear(call, store, NUM));
        router.add("/app/finger/list", call -> list(call, store, FINGER));
        router.add("/app/finger/user-list", call -> userList(call, store, FINGER));
        router.add("/app/finger/add", call -> addEnrolled(call, store, FINGER));
        router.add("/app/finger/mod", call -> rename(call, store, FINGER));
        router.add("/app/finger/del", call -> delete(call, store, FINGER));
        router.add("/app/finger/clear", call -> clear(call, store, FINGER));
        router.add("/app/rf/list", call -> list(call, store, CARD));
        router.add("/app/rf/user-list", call -> userList(call, store, CARD));
        router.add("/app/rf/add", call -> addEnrolled(call, store, CARD));
        router.add("/app/rf/mod", call -> rename(call, store, CARD));
        router.add("/app/rf/del", call -> delete(call, store, CARD));
        router.add("/app/rf/clear", call -> clear(call, store, CARD));
        router.add("/app/elelock/list", call -> eleList(call, store));
        router.add("/app/elelock/add", call -> eleAdd(call, store));
        router.add("/app/elelock/stop", call -> eleStop(call, store));
        router.add("/app/elelock/unreceive-list", call -> unreceiveList(call, store));
        router.add("/app/elelock/receive", call -> receive(call, store));
        router.add("/app/elelock/search-user", call -> searchUser(call, store));
        router.add("/app/people/recommend-list", call -> recommendList(call, store));
        router.add("/app/basiclock/numlock-list", call -> basicList(call, store));
        router.add("/app/basiclock/numlock-add", call -> basicAdd(call, store));
        router.add("/app/basiclock/numlock-del", call -> basicDelete(call, store));
        router.add("/app/basiclock/time", call -> basicTime(call, store, "basiclockId"));
        router.add("/app/lock/basic_time", call -> basicTime(call, store, "id"));
        router.add("/app/lock/bind", call -> bindLite(call, store));
        router.add("/app/basic_lock/url", call -> numberPage(call, store));
        router.add("/app/boxlock/numlock-list", call -> boxList(call, store));
        router.add("/app/boxlock/numlock-add", call -> boxAdd(call, store));
    }

    // ---- kinds of key ----------------------------------------------------------------------

    /** One kind of key: its list on a Bluetooth / gateway lock, its id field and the reply's names. */
    static final class Kind {
        final String bleList;
        final String gwList;
        final String idField;
        final String nameField;
        final String keyField;
        final String infoName;
        final String listField;
        final String itemName;
        final String countField;

        Kind(String bleList, String gwList, String idField, String nameField, String keyField,
             String infoName, String listField, String itemName, String countField) {
            this.bleList = bleList;
            this.gwList = gwList;
            this.idField = idField;
            this.nameField = nameField;
            this.keyField = keyField;
            this.infoName = infoName;
            this.listField = listField;
            this.itemName = itemName;
            this.countField = countField;
        }

        List<Object> of(ApiDevice lock) {
            return lock.list(lock.lockType == 2 ? gwList : bleList);
        }
    }

    static final Kind NUM = new Kind("numbers", "passwords", "numId", "numName", "selfPwd",
            "numListInfo", "numList", "numInfo", "numCount");
    static final Kind FINGER = new Kind("fingers", "fingers", "fingerId", "fingerName", "fingerKey",
            "fingerListInfo", "fingerList", "fingerInfo", "fingerCount");
    static final Kind CARD = new Kind("rfs", "cards", "rfId", "rfName", "rfKey",
            "rfListInfo", "rfList", "rfInfo", "rfCount");
    private static final Kind[] KINDS = {NUM, FINGER, CARD};

    // ---- lists -----------------------------------------------------------------------------

    /** /app/numlock|finger|rf/list (UidEvent {lockId, uid, pageNum, pageSize}): the owner's view, of one user when uid is set. */
    static ApiReply list(ApiCall call, ApiStore store, Kind kind) {
        ApiUser user = call.requireUser();
        String uid = call.str("uid");
        synchronized (store) {
            ApiDevice lock = DeviceApi.requireDevice(call, store, user, "lockId", 1, 2);
            return page(call, kind, kind.of(lock), uid == null || uid.isEmpty() ? null : uid);
        }
    }

    /** /app/numlock|finger|rf/user-list (LockPageEvent {lockId}): what the holder of an e-key to the lock was given. */
    static ApiReply userList(ApiCall call, ApiStore store, Kind kind) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            ApiDevice lock = BleLockApi.heldLock(call, store, user);
            return page(call, kind, kind.of(lock), user.uid);
        }
    }

    private static ApiReply page(ApiCall call, Kind kind, List<Object> records, String uid) {
        List<JsonObject> chosen = new ArrayList<>();
        for (Object o : records) {
            JsonObject r = (JsonObject) o;
            if (!r.has("pending") && (uid == null || uid.equals(text(r, "uid")))) {
                chosen.add(kind == NUM ? withStatus(r) : r);
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("totalCount", String.valueOf(chosen.size()));
        info.add(kind.listField, slice(call, chosen));
        return ApiReply.ok().put(kind.infoName, info);
    }

    /** A password with its state now: 0 expired, 1 valid, 3 not yet valid (time-limited ones). */
    private static JsonObject withStatus(JsonObject r) {
        JsonObject copy = r.deepCopy();
        if (copy.get("type").getAsInt() == 2) {
            long now = System.currentTimeMillis() / 1000;
            JsonObject limit = copy.getAsJsonObject("limitInfo");
            long start = number(text(limit, "startTime"), 0);
            long end = number(text(limit, "endTime"), Long.MAX_VALUE);
            copy.addProperty("numStatus", now < start ? 3 : now > end ? 0 : 1);
        }
        copy.remove("pendingSelf");
        return copy;
    }

    private static JsonArray slice(ApiCall call, List<JsonObject> all) {
        int page = (int) Math.max(1, number(call.str("pageNum"), 1));
        int size = (int) Math.max(1, number(call.str("pageSize"), 10));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            items.add(all.get(i));
        }
        return items;
    }

    // ---- passwords of a Bluetooth lock -----------------------------------------------------------

    /**
     * /app/numlock/add (AddNumLockHighEvent {lockId, numType, numName, startTime, endTime, account,
     * loopStart, loopEnd, loopWeek, selfPwd}): an offline code for the lock; with selfPwd, a
     * password of the user's own that waits for the lock (its code then carries the validity).
     */
    static ApiReply addNumber(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        String self = text(call.str("selfPwd"));
        if (!self.isEmpty() && !self.matches("[0-9]{6,10}")) {
            throw new ApiError(BAD_PASSWORD, "A password has 6 to 10 digits");
        }
        synchronized (store) {
            ApiDevice lock = DeviceApi.requireDevice(call, store, user, "lockId", 1, 2);
            if (!self.isEmpty()) {
                requireNewSelf(lock, self);
            }
            JsonObject r = numberRecord(call, store, user, lock, text(lock.get("deviceKey")));
            if (!self.isEmpty()) {
                r.addProperty("pending", true);
                r.addProperty("pendingSelf", self);
            }
            NUM.of(lock).add(0, r);
            JsonObject answer = r.deepCopy();
            answer.addProperty("selfPwd", self);
            answer.remove("pendingSelf");
            return ApiReply.ok().put("numInfo", answer);
        }
    }

    private static void requireNewSelf(ApiDevice lock, String self) {
        for (Object o : NUM.of(lock)) {
            JsonObject r = (JsonObject) o;
            if (self.equals(text(r, "selfPwd")) || self.equals(text(r, "pendingSelf"))) {
                throw new ApiError(BAD_PASSWORD, "This password is already in use on the lock");
            }
        }
    }

    /** A password record (NumInfoBean) for the request's type, validity and user. */
    private static JsonObject numberRecord(ApiCall call, ApiStore store, ApiUser user, ApiDevice lock, String secret) {
        int type = (int) number(call.str("numType"), 0);
        String name = text(call.str("numName")).trim();
        if (name.isEmpty()) {
            throw new ApiError(DeviceApi.EMPTY_NAME, "Enter a name for the password");
        }
        ApiUser to = receiverOrSelf(store, call.str("account"), user);
        String numId = store.devices().newId();
        JsonObject r = new JsonObject();
        r.addProperty("numId", numId);
        r.addProperty("numName", name);
        r.addProperty("toName", to == user ? "" : to.userName);
        r.addProperty("type", type);
        r.addProperty("numStatus", 1);
        r.addProperty("selfPwd", "");
        r.addProperty("selfUnique", randomHex(4));
        JsonObject limit = new JsonObject();
        limit.addProperty("startTime", type == 2 ? text(call.str("startTime")) : "0");
        limit.addProperty("endTime", type == 2 ? text(call.str("endTime")) : "0");
        r.add("limitInfo", limit);
        JsonObject loop = new JsonObject();
        loop.addProperty("loopStart", type == 3 ? text(call.str("loopStart")) : "");
        loop.addProperty("loopEnd", type == 3 ? text(call.str("loopEnd")) : "");
        loop.addProperty("loopWeek", type == 3 ? text(call.str("loopWeek")) : "");
        r.add("loopInfo", loop);
        r.addProperty("encryptPwd", offlineCode(secret + "|" + lock.deviceId + "|" + numId + "|" + type
                + "|" + limit + "|" + loop, type == 4 ? 8 : 10));
        r.addProperty("uid", to.uid);
        return r;
    }

    /** The account the key is given to (by phone or e-mail), or the caller when none is named. */
    private static ApiUser receiverOrSelf(ApiStore store, String account, ApiUser user) {
        if (account == null || account.trim().isEmpty() || "0".equals(account.trim())) {
            return user;
        }
        ApiUser to = store.findUser(account);
        if (to == null) {
            throw new ApiError(NO_SUCH_USER, "No account " + account.trim());
        }
        return to;
    }

    /** /app/numlock/pre-self (PreSelfEvent {numId, selfPwd}): a password of the user's own for an offline code, waiting for the lock. */
    static ApiReply preSelf(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        String self = call.required("selfPwd", "Enter the password");
        if (!self.matches("[0-9]{6,10}")) {
            throw new ApiError(BAD_PASSWORD, "A password has 6 to 10 digits");
        }
        synchronized (store) {
            Object[] found = ownRecord(call, store, user, NUM);
            requireNewSelf((ApiDevice) found[0], self);
            ((JsonObject) found[1]).addProperty("pendingSelf", self);
            return ApiReply.ok();
        }
    }

    /** /app/numlock/add-self-succ (AddSelfSuccEvent {selfUnique, numId, selfPwd}): the lock took the password. */
    static ApiReply addSelfSucc(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            Object[] found = ownRecord(call, store, user, NUM);
            JsonObject r = (JsonObject) found[1];
            String self = text(call.str("selfPwd"));
            if (self.isEmpty()) {
                self = text(r, "pendingSelf");
            }
            if (self.isEmpty()) {
                throw new ApiError(BAD_PASSWORD, "No password is waiting for the lock");
            }
            r.addProperty("selfPwd", self);
            r.remove("pendingSelf");
            r.remove("pending");
            keysChanged(store, (ApiDevice) found[0]);
            return ApiReply.ok();
        }
    }

    /** The record of the request's id field in one of the caller's locks: {lock, record}. */
    private static Object[] ownRecord(ApiCall call, ApiStore store, ApiUser user, Kind kind) {
        String id = call.required(kind.idField, "The record is missing");
        for (ApiDevice d : store.devices().devicesOf(user.uid)) {
            if (d.lockType == 1 || d.lockType == 2) {
                for (Object o : kind.of(d)) {
                    if (id.equals(text((JsonObject) o, kind.idField))) {
                        return new Object[]{d, o};
                    }
                }
            }
        }
        throw new ApiError(NO_SUCH_RECORD, "This record no longer exists");
    }

    /** /app/numlock|finger|rf/del: the record goes (the app has taken it off the lock first where the lock holds it). */
    static ApiReply delete(ApiCall call, ApiStore store, Kind kind) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            Object[] found = ownRecord(call, store, user, kind);
            kind.of((ApiDevice) found[0]).remove(found[1]);
            keysChanged(store, (ApiDevice) found[0]);
            return ApiReply.ok();
        }
    }

    /** /app/numlock|finger|rf/clear (LockIdEvent): all of the lock's records of that kind go. */
    static ApiReply clear(ApiCall call, ApiStore store, Kind kind) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            ApiDevice lock = DeviceApi.requireDevice(call, store, user, "lockId", 1, 2);
            kind.of(lock).clear();
            keysChanged(store, lock);
            return ApiReply.ok();
        }
    }

    // ---- fingerprints and cards ---------------------------------------------------------------

    /**
     * /app/finger/add (AddFingerEvent {lockId, account, startTime, endTime, fingerName, fingerKey}),
     * /app/rf/add (AddRFEvent, rf*): the fingerprint or card the lock enrolled under that key.
     */
    static ApiReply addEnrolled(ApiCall call, ApiStore store, Kind kind) {
        ApiUser user = call.requireUser();
        String key = call.required(kind.keyField, "The lock did not enrol it").toLowerCase(Locale.ROOT);
        String name = call.required(kind.nameField, kind == FINGER ? "Enter a name for the fingerprint" : "Enter a name for the card");
        synchronized (store) {
            ApiDevice lock = DeviceApi.requireDevice(call, store, user, "lockId", 1, 2);
            List<Object> records = kind.of(lock);
            for (Iterator<Object> it = records.iterator(); it.hasNext(); ) {
                if (key.equalsIgnoreCase(text((JsonObject) it.next(), kind.keyField))) {
                    it.remove(); // the lock reuses a slot that was freed on the lock alone
                }
            }
            ApiUser to = receiverOrSelf(store, call.str("account"), user);
            JsonObject r = new JsonObject();
            r.addProperty(kind.idField, store.devices().newId());
            r.addProperty(kind.nameField, name);
            r.addProperty(kind.keyField, key);
            r.addProperty("toName", to == user ? "" : to.userName);
            r.addProperty("toMobile", to == user ? "" : to.account);
            r.addProperty("startTime", text(call.str("startTime")));
            r.addProperty("endTime", text(call.str("endTime")));
            r.addProperty("uid", to.uid);
            records.add(0, r);
            keysChanged(store, lock);
            return ApiReply.ok().put(kind.itemName, r);
        }
    }

    /** /app/finger/mod (ModFingerEvent {fingerId, fingerName, account}), /app/rf/mod (ModRfEvent): a new name, or another user (the name then empty). */
    static ApiReply rename(ApiCall call, ApiStore store, Kind kind) {
        ApiUser user = call.requireUser();
        String account = call.str("account");
        boolean reassign = account != null && !account.trim().isEmpty();
        String name = reassign ? text(call.str(kind.nameField)).trim() : call.required(kind.nameField, "Enter the name");
        synchronized (store) {
            Object[] found = ownRecord(call, store, user, kind);
            JsonObject r = (JsonObject) found[1];
            if (!name.isEmpty()) {
                r.addProperty(kind.nameField, name);
            }
            if (reassign) {
                ApiUser to = receiverOrSelf(store, account, user);
                r.addProperty("toName", to == user ? "" : to.userName);
                r.addProperty("toMobile", to == user ? "" : to.account);
                r.addProperty("uid", to.uid);
            }
            keysChanged(store, (ApiDevice) found[0]);
            return ApiReply.ok();
        }
    }

    // ---- e-keys ----------------------------------------------------------------------------------

    /** /app/elelock/list (LockPageEvent {lockId}): the e-keys the owner gave for the lock. */
    static ApiReply eleList(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            ApiDevice lock = DeviceApi.requireDevice(call, store, user, "lockId", 1, 2);
            List<JsonObject> keys = new ArrayList<>();
            for (Object o : lock.list("eles")) {
                keys.add(eleBean((JsonObject) o));
            }
            JsonObject info = new JsonObject();
            info.addProperty("totalCount", String.valueOf(keys.size()));
            info.add("eleList", slice(call, keys));
            return ApiReply.ok().put("eleListInfo", info);
        }
    }

    private static JsonObject eleBean(JsonObject r) {
        JsonObject bean = r.deepCopy();
        bean.remove("fromUid");
        bean.remove("toUid");
        bean.remove("ignored");
        return bean;
    }

    /** /app/elelock/add (AddEleLockEvent {lockId, account, eleNote, eleType, startTime, endTime, loopHex}): an e-key offered to that account. */
    static ApiReply eleAdd(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        String account = call.required("account", "Choose who receives the key");
        synchronized (store) {
            ApiDevice lock = DeviceApi.requireDevice(call, store, user, "lockId", 1, 2);
            ApiUser to = store.findUser(account);
            if (to == null) {
                throw new ApiError(NO_SUCH_USER, "No account " + account);
            }
            if (to == user) {
                throw new ApiError(BAD_RECEIVER, "You hold this lock already");
            }
            int type = (int) number(call.str("eleType"), 0);
            JsonObject r = new JsonObject();
            String eleId = store.devices().newId();
            r.addProperty("eleId", eleId);
            r.addProperty("eleNo", String.format(Locale.ROOT, "%04d", lock.list("eles").size() + 1));
            r.addProperty("eleType", String.valueOf(type));
            r.addProperty("eleName", lock.name);
            r.addProperty("eleNote", text(call.str("eleNote")));
            r.addProperty("toName", to.userName);
            r.addProperty("toMobile", to.account);
            r.addProperty("toHeadPic", to.headPic);
            r.addProperty("createTime", String.valueOf(System.currentTimeMillis() / 1000));
            r.addProperty("eleStatus", 1);
            r.addProperty("loopHex", type == 3 ? text(call.str("loopHex")) : "");
            r.addProperty("startTime", type >= 2 ? text(call.str("startTime")) : "");
            r.addProperty("endTime", type >= 2 ? text(call.str("endTime")) : "");
            r.addProperty("isReceive", "0");
            r.addProperty("fromUid", user.uid);
            r.addProperty("toUid", to.uid);
            lock.list("eles").add(0, r);
            JsonArray added = new JsonArray();
            added.add(eleBean(r));
            return ApiReply.ok().put("eleInfoList", added);
        }
    }

    /** The e-key record of eleId on one of the owner's locks: {lock, record}, or null. */
    private static Object[] ownEKey(ApiStore store, ApiUser owner, String eleId) {
        for (ApiDevice d : store.devices().devicesOf(owner.uid)) {
            if (d.lockType == 1 || d.lockType == 2) {
                for (Object o : d.list("eles")) {
                    if (eleId.equals(text((JsonObject) o, "eleId"))) {
                        return new Object[]{d, o};
                    }
                }
            }
        }
        return null;
    }

    /** The record of an e-key offered to the user: {lock, record}, or null. */
    private static Object[] offeredEKey(ApiStore store, ApiUser to, String eleId) {
        for (ApiUser owner : store.users()) {
            Object[] found = ownEKey(store, owner, eleId);
            if (found != null && to.uid.equals(text((JsonObject) found[1], "toUid"))) {
                return found;
            }
        }
        return null;
    }

    /** /app/elelock/stop (EleStopEvent {eleId, isStop}): the owner stops ("1") or resumes the key. */
    static ApiReply eleStop(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        String eleId = call.required("eleId", "The key is missing");
        synchronized (store) {
            Object[] found = ownEKey(store, user, eleId);
            if (found == null) {
                throw new ApiError(DeviceApi.NO_SUCH_DEVICE, "This device does not exist or was deleted");
            }
            int status = "1".equals(call.str("isStop")) ? 2 : 1;
            ((JsonObject) found[1]).addProperty("eleStatus", status);
            ApiDevice held = store.devices().device(text((JsonObject) found[1], "toUid"), eleId);
            if (held != null) {
                held.put("eleStatus", status);
            }
            return ApiReply.ok().put("eleStatus", status);
        }
    }

    /**
     * /app/elelock/del (EleIdEvent {eleId}): the owner takes back an e-key (offered or held), or its
     * holder drops it; both sides forget it.
     */
    static ApiReply deleteEKey(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        String eleId = call.required("eleId", "The key is missing");
        synchronized (store) {
            Object[] found = ownEKey(store, user, eleId);
            if (found == null) {
                ApiReply reply = DeviceApi.delete(call, store, "eleId", 3);
                found = offeredEKey(store, user, eleId);
                if (found != null) {
                    ((ApiDevice) found[0]).list("eles").remove(found[1]);
                }
                return reply;
            }
            ((ApiDevice) found[0]).list("eles").remove(found[1]);
            ApiDevice held = store.devices().device(text((JsonObject) found[1], "toUid"), eleId);
            if (held != null) {
                store.devices().removeDevice(held);
            }
            return ApiReply.ok();
        }
    }

    /** /app/elelock/unreceive-list (BasePageEvent): the e-keys offered to the caller, newest first. */
    static ApiReply unreceiveList(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            List<JsonObject> offers = offersTo(store, user);
            offers.sort((a, b) -> Long.compare(number(text(b, "createTime"), 0), number(text(a, "createTime"), 0)));
            JsonObject info = new JsonObject();
            info.addProperty("totalCount", String.valueOf(offers.size()));
            info.add("eleList", slice(call, offers));
            return ApiReply.ok().put("unreceiveListInfo", info);
        }
    }

    /** Whether an e-key offered to the user is neither received nor ignored yet (the index's isUnreceive). */
    static boolean hasWaitingOffer(ApiStore store, ApiUser user) {
        for (JsonObject offer : offersTo(store, user)) {
            if (!offer.get("isReceive").getAsBoolean() && !offer.get("isIgnore").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** The e-keys of Bluetooth and gateway locks offered to the user, as the lists show them. */
    private static List<JsonObject> offersTo(ApiStore store, ApiUser user) {
        List<JsonObject> offers = new ArrayList<>();
        for (ApiUser owner : store.users()) {
            for (ApiDevice d : store.devices().devicesOf(owner.uid)) {
                if (d.lockType != 1 && d.lockType != 2) {
                    continue;
                }
                for (Object o : d.list("eles")) {
                    JsonObject r = (JsonObject) o;
                    if (user.uid.equals(text(r, "toUid"))) {
                        offers.add(offer(r, d, owner));
                    }
                }
            }
        }
        return offers;
    }

    private static JsonObject offer(JsonObject r, ApiDevice lock, ApiUser owner) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"eleId", "eleNo", "eleType", "eleNote", "startTime", "endTime", "loopHex", "createTime"}) {
            o.addProperty(f, text(r, f));
        }
        o.addProperty("lockName", lock.name);
        o.addProperty("fromName", owner.userName);
        o.addProperty("fromMobile", owner.account);
        o.addProperty("fromHeadPic", owner.headPic);
        o.addProperty("isReceive", "1".equals(text(r, "isReceive")));
        o.addProperty("isIgnore", r.has("ignored"));
        return o;
    }

    /** /app/elelock/receive (ReceiveEvent {eleId, isReceive}): "1" takes the key (it joins the caller's devices), else it is ignored. */
    static ApiReply receive(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        String eleId = call.required("eleId", "The key is missing");
        synchronized (store) {
            Object[] found = offeredEKey(store, user, eleId);
            if (found == null) {
                throw new ApiError(DeviceApi.NO_SUCH_DEVICE, "This key was taken back");
            }
            ApiDevice lock = (ApiDevice) found[0];
            JsonObject r = (JsonObject) found[1];
            if (!"1".equals(call.str("isReceive"))) {
                r.addProperty("ignored", true);
                return ApiReply.ok();
            }
            if (!"1".equals(text(r, "isReceive"))) {
                r.addProperty("isReceive", "1");
                r.remove("ignored");
                ApiUser owner = store.findUserByUid(text(r, "fromUid"));
                ApiDevice key = store.devices().addDevice(user.uid, 3, eleId, lock.name);
                key.put("lockId", lock.deviceId).put("eleNo", text(r, "eleNo"))
                        .put("eleType", (int) number(text(r, "eleType"), 0))
                        .put("startTime", text(r, "startTime")).put("endTime", text(r, "endTime"))
                        .put("loopHex", text(r, "loopHex")).put("eleStatus", r.get("eleStatus").getAsInt())
                        .put("fromName", owner == null ? "" : owner.userName)
                        .put("fromMobile", owner == null ? "" : owner.account)
                        .put("lockEnergy", text(lock.get("lockEnergy")))
                        .put("locksupport", lock.get("locksupport") == null ? 15 : lock.get("locksupport"));
                keysChanged(store, lock);
            }
            return ApiReply.ok();
        }
    }

    /** /app/elelock/search-user (SearchEvent {account}): the account a key can go to. */
    static ApiReply searchUser(ApiCall call, ApiStore store) {
        call.requireUser();
        String account = call.required("account", "Enter an account");
        ApiUser found = store.findUser(account);
        if (found == null) {
            throw new ApiError(NO_SUCH_USER, "No account " + account);
        }
        return ApiReply.ok().put("userInfo", person(found));
    }

    /** /app/people/recommend-list (LockIdEvent): the accounts the caller gave e-keys to before, latest first. */
    static ApiReply recommendList(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            Map<String, JsonObject> people = new LinkedHashMap<>();
            for (ApiDevice d : store.devices().devicesOf(user.uid)) {
                if (d.lockType == 1 || d.lockType == 2) {
                    for (Object o : d.list("eles")) {
                        ApiUser to = store.findUserByUid(text((JsonObject) o, "toUid"));
                        if (to != null && !people.containsKey(to.uid)) {
                            people.put(to.uid, person(to));
                        }
                    }
                }
            }
            JsonArray list = new JsonArray();
            people.values().forEach(list::add);
            return ApiReply.ok().put("recommendList", list);
        }
    }

    private static JsonObject person(ApiUser u) {
        JsonObject o = new JsonObject();
        o.addProperty("headPic", u.headPic);
        o.addProperty("userName", u.userName);
        o.addProperty("userMobile", u.account);
        return o;
    }

    /** Writes, on each e-key to the lock, how many passwords, fingerprints and cards its holder was given. */
    private static void keysChanged(ApiStore store, ApiDevice lock) {
        for (Object o : lock.list("eles")) {
            JsonObject r = (JsonObject) o;
            ApiDevice held = store.devices().device(text(r, "toUid"), text(r, "eleId"));
            if (held != null) {
                for (Kind kind : KINDS) {
                    int count = 0;
                    for (Object k : kind.of(lock)) {
                        JsonObject rec = (JsonObject) k;
                        count += !rec.has("pending") && held.ownerUid.equals(text(rec, "uid")) ? 1 : 0;
                    }
                    held.put(kind.countField, count);
                }
            }
        }
    }

    // ---- basic locks -------------------------------------------------------------------------------

    private static ApiDevice basicLock(ApiCall call, ApiStore store, ApiUser user, String field) {
        return DeviceApi.requireDevice(call, store, user, field, 5);
    }

    /** /app/basiclock/numlock-list (UidBasicEvent {basiclockId, uid}). */
    static ApiReply basicList(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        String uid = call.str("uid");
        synchronized (store) {
            return page(call, NUM, basicLock(call, store, user, "basiclockId").list("numbers"),
                    uid == null || uid.isEmpty() ? null : uid);
        }
    }

    /** /app/basiclock/numlock-add (AddBasicNumLockHighEvent): an offline code worked out from the lock's pairing number. */
    static ApiReply basicAdd(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            ApiDevice lock = basicLock(call, store, user, "basiclockId");
            JsonObject r = numberRecord(call, store, user, lock, text(lock.get("number")));
            lock.list("numbers").add(0, r);
            return ApiReply.ok().put("numInfo", r);
        }
    }

    /**
     * /app/temp_pwd/add of a Lite basic lock (AddLiteNumEvent {device_id, device_type, num_type,
     * num_name, start_time, end_time}), which PeepholeApi hands on: the code is worked out here.
     */
    static ApiReply addLitePassword(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        String name = text(call.str("num_name")).trim();
        if (name.isEmpty()) {
            throw new ApiError(DeviceApi.EMPTY_NAME, "Enter a name for the password");
        }
        synchronized (store) {
            ApiDevice lock = basicLock(call, store, user, "device_id");
            int type = (int) number(call.str("num_type"), 0);
            JsonObject r = new JsonObject();
            String numId = store.devices().newId();
            r.addProperty("numId", numId);
            r.addProperty("numName", name);
            r.addProperty("toName", "");
            r.addProperty("type", type);
            r.addProperty("numStatus", 1);
            r.addProperty("selfPwd", "");
            r.addProperty("selfUnique", "");
            JsonObject limit = new JsonObject();
            limit.addProperty("startTime", type == 2 ? text(call.str("start_time")) : "0");
            limit.addProperty("endTime", type == 2 ? text(call.str("end_time")) : "0");
            r.add("limitInfo", limit);
            JsonObject loop = new JsonObject();
            loop.addProperty("loopStart", "");
            loop.addProperty("loopEnd", "");
            loop.addProperty("loopWeek", "");
            r.add("loopInfo", loop);
            r.addProperty("encryptPwd", offlineCode(text(lock.get("number")) + "|" + numId + "|" + type + "|" + limit, 10));
            r.addProperty("uid", user.uid);
            lock.list("numbers").add(0, r);
            return ApiReply.ok();
        }
    }

    /** True when the request's device_id is one of the caller's basic locks (a Lite lock's /app/temp_pwd/add). */
    static boolean isBasicLock(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        String id = call.str("device_id");
        synchronized (store) {
            ApiDevice d = id == null ? null : store.devices().device(user.uid, id);
            return d != null && d.lockType == 5;
        }
    }

    /** /app/basiclock/numlock-del (BlueSnapEvent {numId}). */
    static ApiReply basicDelete(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        String numId = call.required("numId", "The password is missing");
        synchronized (store) {
            for (ApiDevice d : store.devices().devicesOf(user.uid)) {
                if (d.lockType == 5) {
                    for (Object o : d.list("numbers")) {
                        if (numId.equals(text((JsonObject) o, "numId"))) {
                            d.list("numbers").remove(o);
                            return ApiReply.ok();
                        }
                    }
                }
            }
            throw new ApiError(NO_SUCH_RECORD, "This password no longer exists");
        }
    }

    /** /app/basic_lock/url (BaseNumIdEvent {device_id, numId}): a page that shows the password, for sharing. */
    static ApiReply numberPage(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        String numId = call.required("numId", "The password is missing");
        synchronized (store) {
            ApiDevice lock = basicLock(call, store, user, "device_id");
            for (Object o : lock.list("numbers")) {
                JsonObject r = (JsonObject) o;
                if (numId.equals(text(r, "numId"))) {
                    String html = "<html><head><title>" + escape(text(r, "numName")) + "</title></head><body><h1>"
                            + escape(text(r, "encryptPwd")) + "</h1><p>" + escape(lock.name) + "</p></body></html>";
                    String path = store.profiles().putFile("pwd", "html", html.getBytes(StandardCharsets.UTF_8));
                    String base = VendorApiServer.url();
                    return ApiReply.ok().put("url", (base == null ? "" : base.substring(0, base.length() - 1)) + path);
                }
            }
            throw new ApiError(NO_SUCH_RECORD, "This password no longer exists");
        }
    }

    /**
     * /app/basiclock/time (BasiclockIdEvent), /app/lock/basic_time (RequestLockTypeEvent {lock_type,
     * id}): the code that sets the basic lock's clock, worked out from its pairing number and the hour.
     */
    static ApiReply basicTime(ApiCall call, ApiStore store, String field) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            ApiDevice lock = basicLock(call, store, user, field);
            long hour = System.currentTimeMillis() / 3600000L;
            String code = offlineCode(text(lock.get("number")) + "|time|" + hour, 4)
                    + String.format(Locale.ROOT, "%06d", hour % 1000000);
            return ApiReply.ok().put("timeNumber", code);
        }
    }

    /** /app/lock/bind (RequestBindLockEvent {basic_type, lock_type, lock_name, number}): a Lite basic lock by the number it shows. */
    static ApiReply bindLite(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        String name = call.required("lock_name", "Enter the lock name");
        String number = call.required("number", "Enter the number the lock shows");
        synchronized (store) {
            for (ApiDevice d : store.devices().devicesOf(user.uid)) {
                if (d.lockType == 5 && number.equals(text(d.get("number")))) {
                    throw new ApiError(BleLockApi.ALREADY_ADDED, "This lock has already been added");
                }
            }
            ApiDevice lock = store.devices().addDevice(user.uid, 5, store.devices().newId(), name);
            lock.put("device_no", number).put("number", number).put("basic_type", text(call.str("basic_type")));
            lock.countFrom("numCount", "numbers");
            return ApiReply.ok();
        }
    }

    // ---- basic boxes --------------------------------------------------------------------------------

    /** /app/boxlock/numlock-list (BoxIdPageEvent {boxId, pageNum, pageSize}). */
    static ApiReply boxList(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            List<JsonObject> all = new ArrayList<>();
            for (Object o : DeviceApi.requireDevice(call, store, user, "boxId", 6).list("numbers")) {
                all.add((JsonObject) o);
            }
            JsonObject info = new JsonObject();
            info.addProperty("totalCount", String.valueOf(all.size()));
            info.add("numList", slice(call, all));
            return ApiReply.ok().put("numListInfo", info);
        }
    }

    /** /app/boxlock/numlock-add (BoxIdEvent {boxId}): the box's next one-time code, worked out from its admin password. */
    static ApiReply boxAdd(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            ApiDevice box = DeviceApi.requireDevice(call, store, user, "boxId", 6);
            List<Object> numbers = box.list("numbers");
            int serial = numbers.size() + 1;
            JsonObject r = new JsonObject();
            r.addProperty("numId", String.valueOf(serial));
            r.addProperty("numPwd", offlineCode(text(box.get("adminPwd")) + "|" + serial, 8));
            r.addProperty("createTime", String.valueOf(System.currentTimeMillis() / 1000));
            numbers.add(0, r);
            return ApiReply.ok().put("numInfo", r);
        }
    }

    // ---- helpers ------------------------------------------------------------------------------------

    /** A code of digits worked out from the text (SHA-256), as a lock holding the same secret would. */
    static String offlineCode(String text, int digits) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; sb.length() < digits; i++) {
                sb.append((h[i % h.length] & 0xFF) % 10);
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return ApiUser.hex(b);
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long number(String text, long otherwise) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return otherwise;
        }
    }
}
