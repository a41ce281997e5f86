/* Stand-in for the WeChat app (not installed here): what it hands back to the app after the user
 * allows a WeChat login. The answer is built and sent by the served WeChat SDK's own channel
 * (MMessageActV2), the way WeChat calls an app's .wxapi.WXEntryActivity. */
package standin.wechat;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public final class WeChatApp {

    private WeChatApp() {
    }

    /**
     * Sends the app the answer to its login request (SendAuth): errCode 0 and the authorisation
     * code, which the vendor server turns into a WeChat identity (see standin.api.ApiStore).
     */
    public static boolean allowLogin(Context context, String authCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = authCode;
        resp.state = "wechat_sdk_demo_test_neng";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        args.launchMode = 0;
        // sent from WeChat's package, as the SDK inside WeChat does
        return MMessageActV2.send(new ContextWrapper(context) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
    }
}
