/* Stand-in for Umeng push's com.umeng.message.IUmengRegisterCallback (the push SDK is stood in whole): the older name of the register callback. */
package com.umeng.message;

import com.umeng.message.api.UPushRegisterCallback;

/**
 * Older name of {@link UPushRegisterCallback}; both are accepted by {@link PushAgent#register}.
 */
public interface IUmengRegisterCallback extends UPushRegisterCallback {
}
