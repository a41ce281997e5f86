/*
 * Finishes answering a call once the frame request returns. Success accepts through doAnswer with
 * typeChanged true. Failure clears callState, resets the call and reports the code unboxed from
 * aPara.
 */
package app.player;

import app.player.callback.ResultCallback;

import com.welmelin.video.callback.ITCallBack;

public class CallCallback extends ResultCallback {
    public final ITCallBack callback;
    public final CallManager call;

    public CallCallback(CallManager aCall, ITCallBack aCallback) {
        call = aCall;
        callback = aCallback;
    }

    @Override
    public void onFailure(Object aPara) {
        call.callState = 0;
        call.resetState();
        callback.onError((int) aPara, "接听失败");
    }

    @Override
    public void onSuccess(Object aPara) {
        CallManager.doAnswer(call, callback, true);
    }
}
