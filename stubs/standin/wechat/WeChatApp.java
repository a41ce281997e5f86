/* Stand-in for the WeChat app installed on the phone (another app, not rebuilt): it takes the
 * requests the app sends through the served WeChat SDK's own channel (a login, a share to a chat or
 * to Moments, a mini-program card, opening a mini-program), and answers them through that channel
 * (MMessageActV2), the way WeChat calls an app's .wxapi.WXEntryActivity. The vendor's mini-program
 * in WeChat, where another account opens a card the app sent and accepts the invitation, calls the
 * vendor server (standin.api.PeepholeApi). */
package standin.wechat;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import standin.api.ApiError;
import standin.api.PeepholeApi;

/**
 * WeChat on the phone: {@link #packageInfo()} is its package as installed (the signature and SDK
 * level the SDK checks), {@link Provider} its provider, {@link #receive} takes the requests the
 * app starts it with. A share is sent at once (answered with errCode 0); a login waits for the
 * person to allow it ({@link #allowLogin}); a mini-program card stays in the chat, where another
 * account opens it ({@link #accept}).
 */
public final class WeChatApp {

    public static final String PACKAGE = "com.tencent.mm";
    /** WeChat's provider, which the SDK queries (opening a mini-program, a token, its SDK level). */
    public static final String AUTHORITY = "com.tencent.mm.sdk.comm.provider";

    /** The app's login request waiting for the person's answer, and who asked. */
    private static SendAuth.Req login;
    private static String loginFrom;
    /** The page of the last mini-program card sent to a chat, e.g. "/pages/device/device.html?rand=123456". */
    private static String card;
    private static String last = "";

    private WeChatApp() {
    }

    /** WeChat's package as installed: signed with WeChat's certificate, supporting the served SDK's level. */
    public static PackageInfo packageInfo() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = PACKAGE;
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = PACKAGE;
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
        try {
            java.lang.reflect.Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            cert.setAccessible(true);
            weChat.signatures = new Signature[]{new Signature((String) cert.get(null))};
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the WeChat SDK holds no signature to check", e);
        }
        return weChat;
    }

    /** What WeChat received last, as it printed it. */
    public static String lastReceived() {
        return last;
    }

    private static void print(String what) {
        last = what;
        System.out.println("[wechat stand-in] " + what);
    }

    /**
     * An activity the app started: when it is WeChat's (the SDK's channel), WeChat takes the
     * request in it, prints it and answers a share at once. False for any other screen.
     */
    public static boolean receive(Context context, Intent intent) {
        if (intent == null || intent.getComponent() == null || !PACKAGE.equals(intent.getComponent().getPackageName())
                || intent.getExtras() == null) {
            return false;
        }
        Bundle request = intent.getExtras();
        String from = request.getString("_mmessage_appPackage");
        switch (request.getInt("_wxapi_command_type")) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                login = new SendAuth.Req(request);
                loginFrom = from;
                print("log in to " + from + " with WeChat? (scope " + login.scope + "; answer with: wechat CODE)");
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                SendMessageToWX.Req share = new SendMessageToWX.Req(request);
                String what = share.message.title + " / " + share.message.description;
                if (share.message.mediaObject instanceof WXMiniProgramObject) {
                    WXMiniProgramObject program = (WXMiniProgramObject) share.message.mediaObject;
                    card = program.path;
                    what += " (mini-program " + program.userName + ", page " + program.path + "; open it with: wechat accept ACCOUNT)";
                } else if (share.message.mediaObject instanceof WXWebpageObject) {
                    what += " (" + ((WXWebpageObject) share.message.mediaObject).webpageUrl + ")";
                }
                print("sent to " + (share.scene == SendMessageToWX.Req.WXSceneTimeline ? "Moments" : "a chat") + ": " + what);
                SendMessageToWX.Resp sent = new SendMessageToWX.Resp();
                sent.errCode = BaseResp.ErrCode.ERR_OK;
                sent.transaction = share.transaction;
                answer(context, from, sent);
                break;
            default:
                print("a request of type " + request.getInt("_wxapi_command_type") + " from " + from);
                break;
        }
        return true;
    }

    /**
     * The person allows the app's login request: errCode 0, the authorisation code (which the
     * vendor server turns into a WeChat identity, see standin.api.ApiStore) and the request's state.
     */
    public static String allowLogin(Context context, String authCode) {
        if (login == null) {
            return "WeChat has no login request from the app";
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = authCode;
        resp.state = login.state;
        resp.transaction = login.transaction;
        String to = loginFrom;
        login = null;
        answer(context, to, resp);
        return "WeChat allowed the login with code " + authCode;
    }

    /**
     * Another account opens the last mini-program card in WeChat and accepts it: the vendor's
     * mini-program hands the card's code to the vendor server (a shared device or the emergency contact).
     */
    public static String accept(String account) {
        if (card == null) {
            return "no invitation was sent through WeChat";
        }
        String rand = card.replaceAll(".*[?&]rand=([^&]*).*", "$1");
        try {
            if (card.startsWith("/pages/contact/")) {
                PeepholeApi.acceptUrgent(rand, account);
                return account + " accepted: now the emergency contact";
            }
            PeepholeApi.acceptShare(rand, account);
            return account + " accepted: the device is shared with them";
        } catch (ApiError e) {
            return account + " could not accept: " + e.getMessage();
        }
    }

    /** WeChat's answer, sent from WeChat's package through the SDK's channel to the app's WXEntryActivity. */
    private static void answer(Context context, String app, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app == null ? context.getPackageName() : app;
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        args.launchMode = 0;
        MMessageActV2.send(new ContextWrapper(context) {
            @Override
            public String getPackageName() {
                return PACKAGE;
            }
        }, args);
    }

    /** WeChat's provider: opening a mini-program (content://AUTHORITY/launchWXMiniprogram, args: app id, name, page, type, data). */
    public static final class Provider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if ("/launchWXMiniprogram".equals(uri.getPath()) && args != null && args.length > 2) {
                print("opens the mini-program " + args[1] + ", page " + args[2]);
            }
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
