/*
 * Bus event carrying no data whose getTag always returns 0.
 */
package com.dornelio.tool.dolphin.busbean;

import cn.droidlover.xdroidmvp.event.IBus;

public class HeadEvent extends IBus.AbsEvent {
    @Override
    public int getTag() {
        return 0;
    }
}
