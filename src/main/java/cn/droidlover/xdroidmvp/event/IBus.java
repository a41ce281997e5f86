package cn.droidlover.xdroidmvp.event;

/**
 * Event bus types: events posted on {@link BusProvider#getBus()} extend {@link AbsEvent}.
 */
public interface IBus {

    /**
     * Base of the bus events; the tag tells events of one kind apart.
     */
    abstract class AbsEvent {
        public abstract int getTag();
    }
}
