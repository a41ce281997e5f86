/* Stand-in for the vendor API server that the app talks to (not rebuilt): the profile endpoints
 * of the "Mine" screens (name, gender, head picture, passwords, WeChat binding, account deletion,
 * feedback, notices). */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile endpoints. Requests are the app's beans, each a BaseEvent {t, secret, sign} of the
 * logged-in user: ModUserNameEvent {userName}, GenderEvent {userGender}, ModPwdEvent {oldPwd,
 * newPwd} (MD5 hex), SafePswEvent {safe_code, old_safe_code | login_password} (MD5 hex),
 * WxBindEvent {wxcode}, BasePageEvent {pageNum, pageSize}, UpManualEvent {version}. The head
 * picture and the feedback are multipart: a "data" part (UpFeedBackEvent {content} or a bare
 * BaseEvent) and picture parts, which the server keeps and serves under /files/.
 * Account-security changes (password, safe password, WeChat binding) leave the user a notice.
 * (The feature manual, /app/lock/manual, is DeviceApi's.)
 */
public final class ProfileApi {

    public static final int SAFE_CODE_ALREADY_SET = 2101;
    public static final int NO_SAFE_CODE = 2102;
    public static final int WRONG_SAFE_CODE = 2103;
    public static final int TOO_MANY_PICTURES = 2104;

    /** The most pictures one feedback may carry. */
    static final int MAX_FEEDBACK_PICTURES = 3;

    private ProfileApi() {
    }

    static void register(Router router, final ApiStore store) {
        router.add("/app/user/modname", call -> modName(call, store));
        router.add("/app/user/modgender", call -> modGender(call, store));
        router.add("/app/user/modheadpic", Router.Body.MULTIPART, call -> modHeadPic(call, store));
        router.add("/app/user/modpwd", call -> modPwd(call, store));
        router.add("/app/user/set_safe_code", call -> setSafeCode(call, store));
        router.add("/app/user/reset_safe_code", call -> resetSafeCode(call, store));
        router.add("/app/user/wxbind", call -> wxBind(call, store));
        router.add("/app/user/wxunbind", call -> wxUnbind(call, store));
        router.add("/app/user/delete_user", call -> deleteUser(call, store));
        router.add("/app/user/feedback", Router.Body.MULTIPART, call -> feedback(call, store));
        router.add("/app/notice/list", call -> noticeList(call, store));
        router.add("/app/notice/clear", call -> noticeClear(call, store));
    }

    /** /app/user/modname: the new nickname. */
    static ApiReply modName(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        String name = call.required("userName", "Enter a nickname");
        synchronized (store) {
            user.userName = name;
        }
        return ApiReply.ok();
    }

    /** /app/user/modgender: "1" male, "2" female ("0" unknown). */
    static ApiReply modGender(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        String gender = call.required("userGender", "Choose a gender");
        if (!gender.equals("0") && !gender.equals("1") && !gender.equals("2")) {
            throw ApiError.badRequest("Invalid request: unknown gender " + gender);
        }
        synchronized (store) {
            user.gender = gender;
        }
        return ApiReply.ok();
    }

    /** /app/user/modheadpic: keeps the uploaded picture and answers its URL (headPic). */
    static ApiReply modHeadPic(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        if (call.files().isEmpty() || call.files().get(0).bytes.length == 0) {
            throw ApiError.badRequest("Choose a picture");
        }
        synchronized (store) {
            String path = store.profiles().putFile("head", "jpg", call.files().get(0).bytes);
            user.headPic = fileUrl(path);
            return ApiReply.ok().put("headPic", user.headPic);
        }
    }

    /** /app/user/modpwd: checks the old password, sets the new one and ends the user's sessions. */
    static ApiReply modPwd(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        String oldPwd = call.required("oldPwd", "Enter the old password");
        String newPwd = call.required("newPwd", "Enter the new password");
        synchronized (store) {
            if (!user.passwordMatches(oldPwd)) {
                throw new ApiError(AccountApi.WRONG_PASSWORD, "The old password is wrong");
            }
            user.setPassword(newPwd);
            store.closeSessionsOf(user.uid);
            store.profiles().addNotice(user.uid, "Password changed", "Your login password was changed.");
        }
        return ApiReply.ok();
    }

    /** /app/user/set_safe_code: the first safe password. */
    static ApiReply setSafeCode(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        String code = call.required("safe_code", "Enter the safe password");
        synchronized (store) {
            if (user.safeCode != null) {
                throw new ApiError(SAFE_CODE_ALREADY_SET, "A safe password is already set");
            }
            user.safeCode = code.toLowerCase();
            store.profiles().addNotice(user.uid, "Safe password set", "A safe password was set for remote opening.");
        }
        return ApiReply.ok();
    }

    /** /app/user/reset_safe_code: a new safe password, allowed by the old one or the login password. */
    static ApiReply resetSafeCode(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        String code = call.required("safe_code", "Enter the safe password");
        String oldCode = call.str("old_safe_code");
        String password = call.str("login_password");
        synchronized (store) {
            if (user.safeCode == null) {
                throw new ApiError(NO_SAFE_CODE, "No safe password is set yet");
            }
            if (oldCode != null && !oldCode.isEmpty()) {
                if (!user.safeCode.equalsIgnoreCase(oldCode)) {
                    throw new ApiError(WRONG_SAFE_CODE, "The old safe password is wrong");
                }
            } else if (!user.passwordMatches(password)) {
                throw new ApiError(AccountApi.WRONG_PASSWORD, "Wrong password");
            }
            user.safeCode = code.toLowerCase();
            store.profiles().addNotice(user.uid, "Safe password changed", "Your safe password for remote opening was changed.");
        }
        return ApiReply.ok();
    }

    /** /app/user/wxbind: binds the WeChat identity of the authorisation code; answers the profile. */
    static ApiReply wxBind(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        String wxCode = call.required("wxcode", "The WeChat authorisation code is missing");
        synchronized (store) {
            String openId = store.wxIdentity(wxCode);
            ApiUser linked = store.findUserByWx(openId);
            if (linked != null && linked != user) {
                throw new ApiError(AccountApi.WX_LINKED_ELSEWHERE, "This WeChat account is already linked to another account");
            }
            if (user.wxOpenId != null && !user.wxOpenId.equals(openId)) {
                throw new ApiError(AccountApi.ACCOUNT_HAS_OTHER_WX, "This account is already linked to another WeChat account");
            }
            user.wxOpenId = openId;
            store.profiles().addNotice(user.uid, "WeChat bound", "A WeChat account was bound to your account.");
            return ApiReply.ok().put("userInfo", user.toUserInfo());
        }
    }

    /** /app/user/wxunbind: removes the WeChat binding. */
    static ApiReply wxUnbind(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            if (user.wxOpenId == null) {
                throw ApiError.badRequest("No WeChat account is bound");
            }
            user.wxOpenId = null;
            store.profiles().addNotice(user.uid, "WeChat unbound", "The WeChat account was unbound from your account.");
        }
        return ApiReply.ok();
    }

    /** /app/user/delete_user: deletes the account and ends its sessions. */
    static ApiReply deleteUser(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            store.removeUser(user);
        }
        return ApiReply.ok();
    }

    /** /app/user/feedback: the text and up to 3 pictures. */
    static ApiReply feedback(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        String content = call.required("content", "Enter your feedback");
        if (call.files().size() > MAX_FEEDBACK_PICTURES) {
            throw new ApiError(TOO_MANY_PICTURES, "At most " + MAX_FEEDBACK_PICTURES + " pictures");
        }
        synchronized (store) {
            List<String> pictures = new ArrayList<>();
            for (Multipart.Part part : call.files()) {
                pictures.add(store.profiles().putFile("feedback", "jpg", part.bytes));
            }
            store.profiles().addFeedback(user.uid, content, pictures);
        }
        return ApiReply.ok();
    }

    /** /app/notice/list: one page of the user's notices, newest first; those listed count as read. */
    static ApiReply noticeList(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        int page = number(call.str("pageNum"), 1);
        int size = number(call.str("pageSize"), 10);
        JsonArray list = new JsonArray();
        synchronized (store) {
            List<ApiProfiles.Notice> all = store.profiles().notices(user.uid);
            for (int i = all.size() - 1 - (page - 1) * size, n = 0; i >= 0 && n < size; i--, n++) {
                ApiProfiles.Notice notice = all.get(i);
                notice.read = true;
                JsonObject item = new JsonObject();
                item.addProperty("title", notice.title);
                item.addProperty("content", notice.content);
                item.addProperty("time", notice.time);
                list.add(item);
            }
        }
        JsonObject info = new JsonObject();
        info.add("noticeList", list);
        return ApiReply.ok().put("noticeListInfo", info);
    }

    /** /app/notice/clear: deletes all the user's notices. */
    static ApiReply noticeClear(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            store.profiles().clearNotices(user.uid);
        }
        return ApiReply.ok();
    }

    private static String fileUrl(String path) {
        String base = VendorApiServer.url();
        return base == null ? path : base + path.substring(1);
    }

    private static int number(String text, int otherwise) {
        try {
            int n = Integer.parseInt(text.trim());
            return n > 0 ? n : otherwise;
        } catch (Exception e) {
            return otherwise;
        }
    }
}
