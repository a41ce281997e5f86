/* Stand-in for Tencent GDT's com.qq.e.comm.managers.setting.GlobalSetting (not served by any registry): only the members this app calls. */
package com.qq.e.comm.managers.setting;

/**
 * SDK-wide ad settings.
 */
public class GlobalSetting {
    private static volatile int personalizedState;

    /** 0: personalised ads allowed, 1: not. */
    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }

    public static int getPersonalizedState() {
        return personalizedState;
    }
}
