package cn.droidlover.xdroidmvp.event;

import com.blankj.rxbus.RxBus;

/**
 * The app-wide event bus (RxBus) for {@link IBus.AbsEvent}s.
 */
public class BusProvider {

    public static RxBus getBus() {
        return RxBus.getDefault();
    }
}
