/* Stand-in for the vendor API server that the app talks to (not rebuilt): what it keeps in memory. */
package standin.api;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Everything the stand-in keeps, in memory, filled only by what the app sends: accounts,
 * the verification codes it issued, login sessions (by secret) and pending WeChat sign-ups (by
 * wxrd). All access goes through this object's lock. Tests and the start command read it through
 * {@link VendorApiServer#store()}.
 */
public class ApiStore {

    /** What a verification code was issued for. */
    public enum Purpose { REGISTER, RESET_PASSWORD }

    /** How long an issued code stays valid. */
    static final long CODE_VALID_MS = 10 * 60 * 1000L;

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, ApiUser> usersByUid = new LinkedHashMap<>();
    private final Map<String, ApiUser> usersByAccount = new HashMap<>();
    private final Map<String, IssuedCode> codes = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> pendingWx = new HashMap<>();
    private final Map<String, String> wxCodeIdentities = new HashMap<>();
    private final ApiDevices devices = new ApiDevices();
    private final ApiGateways gateways = new ApiGateways();
    private final ApiProfiles profiles = new ApiProfiles();
    private int nextUid = 10001;

    /** A login: the secret the app signs its requests with and the salt it sent at login. */
    public static class Session {
        final String secret;
        final String uid;
        final String salt;
        /** The phone it was opened on: the push device token the login sent ("" when none). */
        final String phone;

        Session(String secret, String uid, String salt, String phone) {
            this.secret = secret;
            this.uid = uid;
            this.salt = salt;
            this.phone = phone;
        }

        public String getSecret() {
            return secret;
        }

        public String getUid() {
            return uid;
        }

        public String getSalt() {
            return salt;
        }
    }

    static class IssuedCode {
        final String code;
        final Purpose purpose;
        final long issuedAt;

        IssuedCode(String code, Purpose purpose, long issuedAt) {
            this.code = code;
            this.purpose = purpose;
            this.issuedAt = issuedAt;
        }
    }

    /** Phone numbers as typed (spaces removed by the app), e-mail addresses in lower case. */
    static String accountKey(String account) {
        String a = account.trim();
        return a.contains("@") ? a.toLowerCase(Locale.ROOT) : a;
    }

    // ---- accounts -------------------------------------------------------------------------

    public synchronized List<ApiUser> users() {
        return new ArrayList<>(usersByUid.values());
    }

    /** The account signed up with this phone number or e-mail address, or null. */
    public synchronized ApiUser findUser(String account) {
        return account == null ? null : usersByAccount.get(accountKey(account));
    }

    public synchronized ApiUser findUserByUid(String uid) {
        return usersByUid.get(uid);
    }

    synchronized ApiUser addUser(String account, String passwordMd5) {
        ApiUser user = new ApiUser(String.valueOf(nextUid++), accountKey(account), passwordMd5);
        usersByUid.put(user.uid, user);
        usersByAccount.put(user.account, user);
        return user;
    }

    /** Deletes an account: its sessions end and its notices go. */
    synchronized void removeUser(ApiUser user) {
        usersByUid.remove(user.uid);
        usersByAccount.remove(user.account);
        closeSessionsOf(user.uid);
        profiles.forgetUser(user.uid);
    }

    synchronized ApiUser findUserByWx(String openId) {
        for (ApiUser user : usersByUid.values()) {
            if (openId.equals(user.wxOpenId)) {
                return user;
            }
        }
        return null;
    }

    // ---- verification codes ---------------------------------------------------------------

    /** Issues a new random 6-digit code for account (replacing an earlier one) and prints it. */
    synchronized String issueCode(String account, Purpose purpose) {
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        codes.put(accountKey(account), new IssuedCode(code, purpose, System.currentTimeMillis()));
        System.out.println("[api stand-in] code for " + accountKey(account) + ": " + code);
        return code;
    }

    /** The last code issued for this phone number or e-mail address and not used yet, or null. */
    public synchronized String lastCode(String account) {
        IssuedCode issued = account == null ? null : codes.get(accountKey(account));
        return issued == null ? null : issued.code;
    }

    synchronized IssuedCode issuedCode(String account) {
        return codes.get(accountKey(account));
    }

    synchronized void useCode(String account) {
        codes.remove(accountKey(account));
    }

    // ---- sessions -------------------------------------------------------------------------

    synchronized Session openSession(ApiUser user, String salt, String phone) {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        Session session = new Session(ApiUser.hex(bytes), user.uid, salt == null ? "" : salt, phone == null ? "" : phone);
        sessions.put(session.secret, session);
        return session;
    }

    /** The session of this secret, or null. */
    public synchronized Session session(String secret) {
        return secret == null ? null : sessions.get(secret);
    }

    /** The sessions of a user (one per login). */
    public synchronized List<Session> sessionsOf(String uid) {
        List<Session> list = new ArrayList<>();
        for (Session session : sessions.values()) {
            if (session.uid.equals(uid)) {
                list.add(session);
            }
        }
        return list;
    }

    /** Ends every session of a user (e.g. after a password reset). */
    synchronized void closeSessionsOf(String uid) {
        for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
            if (it.next().uid.equals(uid)) {
                it.remove();
            }
        }
    }

    // ---- WeChat ---------------------------------------------------------------------------

    /**
     * Says which WeChat identity (openid) a WeChat authorisation code stands for, as WeChat's
     * server would tell the vendor. A code never set here stands for the identity of the same name.
     */
    public synchronized void setWxIdentity(String wxCode, String openId) {
        wxCodeIdentities.put(wxCode, openId);
    }

    synchronized String wxIdentity(String wxCode) {
        String openId = wxCodeIdentities.get(wxCode);
        return openId != null ? openId : wxCode;
    }

    /** Keeps a WeChat identity that has no account yet and returns its wxrd token. */
    synchronized String addPendingWx(String openId) {
        byte[] bytes = new byte[12];
        RANDOM.nextBytes(bytes);
        String wxrd = ApiUser.hex(bytes);
        pendingWx.put(wxrd, openId);
        return wxrd;
    }

    synchronized String pendingWx(String wxrd) {
        return wxrd == null ? null : pendingWx.get(wxrd);
    }

    synchronized void removePendingWx(String wxrd) {
        pendingWx.remove(wxrd);
    }

    // ---- devices and groups ---------------------------------------------------------------

    /** The devices and groups of every user (see {@link ApiDevices}); use under this store's lock. */
    public ApiDevices devices() {
        return devices;
    }

    /** The gateways users added (see {@link GatewayApi}); use under this store's lock. */
    public ApiGateways gateways() {
        return gateways;
    }

    /** Uploaded pictures, feedback and notices (see {@link ApiProfiles}); use under this store's lock. */
    public ApiProfiles profiles() {
        return profiles;
    }

    // ---- all ------------------------------------------------------------------------------

    /** Forgets everything (between tests). */
    public synchronized void reset() {
        usersByUid.clear();
        usersByAccount.clear();
        codes.clear();
        sessions.clear();
        pendingWx.clear();
        wxCodeIdentities.clear();
        devices.reset();
        gateways.reset();
        profiles.reset();
        nextUid = 10001;
    }
}
