/*
 * Receives results that the WeChat SDK hands back to the app. The incoming intent is passed to the
 * SDK in onCreate and onNewIntent, and the SDK then calls onResp on this activity. An
 * authorization response with code 0 becomes a WxLoginEvent posted on EventBus, and any other
 * response is treated as a share result and shown as a toast. Either way, the activity finishes
 * itself.
 */
package com.dornelio.tool.dolphin.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.login.upBean.WxLoginEvent;
import com.dornelio.tool.dolphin.util.WxApiUnit;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxApiUnit.getInstance().wxInit(this).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            try {
                if (resp.errCode == 0) {
                    SendAuth.Resp r = (SendAuth.Resp) resp;
                    String code = r.code;
                    Log.e("tag", "code=" + code);
                    // The event pairs the authorization code with the device token saved in
                    // SharedPref, or with an empty string when none is stored.
                    EventBus.getDefault()
                            .post(new WxLoginEvent(code, SharedPref.getInstance(MainApplication.getContext()).getString("deviceToken", "")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Finishing in finally closes the screen on every authorization response,
                // including a non-zero code or an exception while posting.
                finish();
            }
        } else {
            Log.e("tag", "" + resp.errCode);
            String result = "";
            // ERR_OK, user cancel and auth denied each get their own message; every other code
            // shows the generic share failure text.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    result = getString(R.string.share_suc);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = getString(R.string.cancel_share);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    result = getString(R.string.Share_denied);
                    break;
                default:
                    result = getString(R.string.Share_fail);
                    break;
            }
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() in step with the newest callback delivered
        // to the running activity.
        setIntent(intent);
        WxApiUnit.getInstance().wxInit(getApplicationContext()).handleIntent(intent, this);
    }


}
