/* Stand-in for Umeng push's com.umeng.message.api.UPushRegisterCallback (not served by any registry): only the members this app calls. */
package com.umeng.message.api;

/**
 * Answer of {@link com.umeng.message.PushAgent#register(UPushRegisterCallback)}.
 */
public interface UPushRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
