/* Stand-in for the vendor API server that the app talks to (not rebuilt): the account endpoints. */
package standin.api;

import com.google.gson.JsonObject;

import java.util.regex.Pattern;

import standin.mqtt.MqttBroker;

/**
 * The account endpoints (LotteryService / LockService paths under /app/user/): log in with a
 * phone number or e-mail address and password, WeChat login, sign-up with a verification code
 * (optionally linking a pending WeChat identity), the WeChat sign-up number check, the forgotten
 * password reset, and the profile of the logged-in user.
 * <p>
 * Requests are the app's beans: LoginEvent {t, salt, u, p, device_token, wxrd} (RSA), WxLoginEvent
 * {t, salt, wxcode, device_token}, RegEvent {t, mobile}, RegCodeEvent {t, secret, sign, mobile,
 * code, password, wxrd}, BaseEvent {t, secret, sign}. Passwords arrive as MD5 hex.
 * <p>
 * An account is logged in on one phone at a time: a login ends the account's older sessions, and
 * when one of them was another phone's (another push device token), that phone hears it on
 * {@value #LOGOUT_TOPIC}&lt;uid&gt;, as mqtt.TenantNotify listens.
 */
public final class AccountApi {

    public static final int NOT_REGISTERED = 2001;
    public static final int WRONG_PASSWORD = 2002;
    public static final int ALREADY_REGISTERED = 2003;
    public static final int WRONG_CODE = 2004;
    public static final int CODE_EXPIRED = 2005;
    public static final int INVALID_ACCOUNT = 2009;
    /** WeChat login: the WeChat identity has no account yet; the answer carries a wxrd. */
    public static final int WX_NOT_LINKED = 2051;
    public static final int WX_EXPIRED = 2052;
    public static final int WX_LINKED_ELSEWHERE = 2053;
    public static final int ACCOUNT_HAS_OTHER_WX = 2054;

    public static final String LOGOUT_TOPIC = "app/loginout/";
    /** The push device token of the phone that {@link #loginOnAnotherPhone} logs in on. */
    public static final String ANOTHER_PHONE = "another-phone";

    private static final Pattern PHONE = Pattern.compile("\\+?[0-9]{5,20}");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern MD5_HEX = Pattern.compile("[0-9a-fA-F]{32}");

    private AccountApi() {
    }

    static void register(Router router, final ApiStore store) {
        router.add("/app/user/login", Router.Body.RSA, new Router.Handler() {
            @Override
            public ApiReply handle(ApiCall call) {
                return login(call, store);
            }
        });
        router.add("/app/user/wxlogin", new Router.Handler() {
            @Override
            public ApiReply handle(ApiCall call) {
                return wxLogin(call, store);
            }
        });
        router.add("/app/user/reg", new Router.Handler() {
            @Override
            public ApiReply handle(ApiCall call) {
                return reg(call, store);
            }
        });
        router.add("/app/user/regcode", new Router.Handler() {
            @Override
            public ApiReply handle(ApiCall call) {
                return regCode(call, store);
            }
        });
        router.add("/app/user/checkmobile", new Router.Handler() {
            @Override
            public ApiReply handle(ApiCall call) {
                return checkMobile(call, store);
            }
        });
        router.add("/app/user/findpwd", new Router.Handler() {
            @Override
            public ApiReply handle(ApiCall call) {
                return findPwd(call, store);
            }
        });
        router.add("/app/user/findpwdcode", new Router.Handler() {
            @Override
            public ApiReply handle(ApiCall call) {
                return findPwdCode(call, store);
            }
        });
        router.add("/app/user/userinfo", new Router.Handler() {
            @Override
            public ApiReply handle(ApiCall call) {
                ApiUser user = call.requireUser();
                synchronized (store) {
                    return ApiReply.ok().put("userInfo", user.toUserInfo());
                }
            }
        });
    }

    /** /app/user/login: checks the password, links a pending WeChat identity (wxrd), opens a session. */
    static ApiReply login(ApiCall call, ApiStore store) {
        String account = call.required("u", "Enter a mobile number or e-mail address");
        String password = call.required("p", "Enter the password");
        synchronized (store) {
            ApiUser user = store.findUser(account);
            if (user == null) {
                throw new ApiError(NOT_REGISTERED, "This account is not registered");
            }
            if (!user.passwordMatches(password)) {
                throw new ApiError(WRONG_PASSWORD, "Wrong password");
            }
            linkPendingWx(store, user, call.str("wxrd"));
            return loggedIn(store, user, call);
        }
    }

    /**
     * The account logs in on another phone with the password as typed (the start command's
     * "standin login ACCOUNT PASSWORD"), checked as /app/user/login checks the app's.
     */
    public static ApiReply loginOnAnotherPhone(ApiStore store, String account, String password) {
        JsonObject body = new JsonObject();
        body.addProperty("u", account);
        body.addProperty("p", ApiUser.md5(password));
        body.addProperty("device_token", ANOTHER_PHONE);
        try {
            return login(new ApiCall("/app/user/login", body, store), store);
        } catch (ApiError e) {
            return ApiReply.error(e.getCode(), e.getMessage());
        }
    }

    /** /app/user/wxlogin: logs in the account linked to the WeChat identity, or answers 2051 + wxrd. */
    static ApiReply wxLogin(ApiCall call, ApiStore store) {
        String wxCode = call.required("wxcode", "The WeChat authorisation code is missing");
        synchronized (store) {
            String openId = store.wxIdentity(wxCode);
            ApiUser user = store.findUserByWx(openId);
            if (user == null) {
                return ApiReply.error(WX_NOT_LINKED, "This WeChat account is not linked to an account yet")
                        .put("wxrd", store.addPendingWx(openId));
            }
            return loggedIn(store, user, call);
        }
    }

    /** /app/user/reg: sends a sign-up code to a phone number or e-mail address that has no account. */
    static ApiReply reg(ApiCall call, ApiStore store) {
        String account = validAccount(call);
        synchronized (store) {
            if (store.findUser(account) != null) {
                throw new ApiError(ALREADY_REGISTERED, "This account is already registered");
            }
            store.issueCode(account, ApiStore.Purpose.REGISTER);
            return ApiReply.ok().put("msg", "The verification code was sent");
        }
    }

    /** /app/user/regcode: checks the sign-up code and creates the account (linking a wxrd if given). */
    static ApiReply regCode(ApiCall call, ApiStore store) {
        String account = validAccount(call);
        String code = call.required("code", "Enter the verification code");
        String password = md5Password(call);
        synchronized (store) {
            if (store.findUser(account) != null) {
                throw new ApiError(ALREADY_REGISTERED, "This account is already registered");
            }
            checkCode(store, account, code, ApiStore.Purpose.REGISTER);
            String wxrd = call.str("wxrd");
            String openId = pendingWxFree(store, wxrd);
            ApiUser user = store.addUser(account, password);
            if (openId != null) {
                user.wxOpenId = openId;
                store.removePendingWx(wxrd);
            }
            store.useCode(account);
            return ApiReply.ok().put("msg", "Signed up").put("userInfo", user.toUserInfo());
        }
    }

    /**
     * /app/user/checkmobile (WeChat sign-up): isMobileReg "1" when the number has an account (the
     * app then asks for its password), else "0" and a sign-up code is sent to it.
     */
    static ApiReply checkMobile(ApiCall call, ApiStore store) {
        String account = validAccount(call);
        synchronized (store) {
            if (store.findUser(account) != null) {
                return ApiReply.ok().put("isMobileReg", "1");
            }
            store.issueCode(account, ApiStore.Purpose.REGISTER);
            return ApiReply.ok().put("isMobileReg", "0");
        }
    }

    /** /app/user/findpwd: sends a password reset code to an existing account. */
    static ApiReply findPwd(ApiCall call, ApiStore store) {
        String account = validAccount(call);
        synchronized (store) {
            if (store.findUser(account) == null) {
                throw new ApiError(NOT_REGISTERED, "This account is not registered");
            }
            store.issueCode(account, ApiStore.Purpose.RESET_PASSWORD);
            return ApiReply.ok().put("msg", "The verification code was sent");
        }
    }

    /** /app/user/findpwdcode: checks the reset code, sets the new password and ends the account's sessions. */
    static ApiReply findPwdCode(ApiCall call, ApiStore store) {
        String account = validAccount(call);
        String code = call.required("code", "Enter the verification code");
        String password = md5Password(call);
        synchronized (store) {
            ApiUser user = store.findUser(account);
            if (user == null) {
                throw new ApiError(NOT_REGISTERED, "This account is not registered");
            }
            checkCode(store, account, code, ApiStore.Purpose.RESET_PASSWORD);
            linkPendingWx(store, user, call.str("wxrd"));
            user.setPassword(password);
            store.closeSessionsOf(user.uid);
            store.useCode(account);
            return ApiReply.ok().put("msg", "The password was reset");
        }
    }

    private static ApiReply loggedIn(ApiStore store, ApiUser user, ApiCall call) {
        String deviceToken = call.str("device_token");
        if (deviceToken != null) {
            user.deviceToken = deviceToken;
        }
        String phone = deviceToken == null ? "" : deviceToken;
        boolean otherPhone = false;
        for (ApiStore.Session old : store.sessionsOf(user.uid)) {
            otherPhone |= !old.phone.equals(phone);
        }
        store.closeSessionsOf(user.uid);
        ApiStore.Session session = store.openSession(user, call.str("salt"), phone);
        if (otherPhone && MqttBroker.isRunning()) {
            MqttBroker.publish(LOGOUT_TOPIC + user.uid, "{\"msg\":\"Your account was logged in on another phone\"}");
        }
        return ApiReply.ok().put("secret", session.secret).put("userInfo", user.toUserInfo());
    }

    private static String validAccount(ApiCall call) {
        String account = call.required("mobile", "Enter a mobile number or e-mail address").replace(" ", "");
        if (!PHONE.matcher(account).matches() && !EMAIL.matcher(account).matches()) {
            throw new ApiError(INVALID_ACCOUNT, "Enter a valid mobile number or e-mail address");
        }
        return account;
    }

    private static String md5Password(ApiCall call) {
        String password = call.required("password", "Enter the password");
        if (!MD5_HEX.matcher(password).matches()) {
            throw ApiError.badRequest("Invalid request: the password is not an MD5 hash");
        }
        return password;
    }

    private static void checkCode(ApiStore store, String account, String code, ApiStore.Purpose purpose) {
        ApiStore.IssuedCode issued = store.issuedCode(account);
        if (issued == null || issued.purpose != purpose || !issued.code.equals(code.trim())) {
            throw new ApiError(WRONG_CODE, "Wrong verification code");
        }
        if (System.currentTimeMillis() - issued.issuedAt > ApiStore.CODE_VALID_MS) {
            store.useCode(account);
            throw new ApiError(CODE_EXPIRED, "The verification code has expired. Request a new one.");
        }
    }

    /** The WeChat identity of a pending wxrd that no account uses yet; null when wxrd is empty. */
    private static String pendingWxFree(ApiStore store, String wxrd) {
        if (wxrd == null || wxrd.isEmpty()) {
            return null;
        }
        String openId = store.pendingWx(wxrd);
        if (openId == null) {
            throw new ApiError(WX_EXPIRED, "The WeChat sign-in has expired. Sign in with WeChat again.");
        }
        if (store.findUserByWx(openId) != null) {
            throw new ApiError(WX_LINKED_ELSEWHERE, "This WeChat account is already linked to another account");
        }
        return openId;
    }

    /** Links the pending WeChat identity of wxrd (if any) to user. */
    private static void linkPendingWx(ApiStore store, ApiUser user, String wxrd) {
        if (wxrd == null || wxrd.isEmpty()) {
            return;
        }
        String openId = store.pendingWx(wxrd);
        if (openId == null) {
            throw new ApiError(WX_EXPIRED, "The WeChat sign-in has expired. Sign in with WeChat again.");
        }
        ApiUser linked = store.findUserByWx(openId);
        if (linked != null && linked != user) {
            throw new ApiError(WX_LINKED_ELSEWHERE, "This WeChat account is already linked to another account");
        }
        if (user.wxOpenId != null && !user.wxOpenId.equals(openId)) {
            throw new ApiError(ACCOUNT_HAS_OTHER_WX, "This account is already linked to another WeChat account");
        }
        user.wxOpenId = openId;
        store.removePendingWx(wxrd);
    }
}
