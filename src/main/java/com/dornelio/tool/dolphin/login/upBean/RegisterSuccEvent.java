/*
 * Event with no fields; getTag always returns 0.
 */
package com.dornelio.tool.dolphin.login.upBean;

import cn.droidlover.xdroidmvp.event.IBus;

/**
 * 注册成功
 */
public class RegisterSuccEvent extends IBus.AbsEvent {
    @Override
    public int getTag() {
        return 0;
    }
}
