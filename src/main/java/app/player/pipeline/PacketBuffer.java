/*
 * A bounded FIFO of packets that drops its oldest entry when full and wakes waiters when it stops
 * being empty.
 */
package app.player.pipeline;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.net.packet.Packet;
import app.player.CallManager;

/**
 * 数据包缓存队列
 */
public class PacketBuffer {
    public Queue<Packet> queue = new ConcurrentLinkedQueue<Packet>();

    /**
     * Integer division by callRetrySec * callTimeoutSec; a product of 20 gives a capacity of 100.
     */
    public final int capacity = 2000 / (CallManager.callRetrySec * CallManager.callTimeoutSec);


    public common.log.Logger logger = common.log.LoggerFactory.getLogger(PacketBuffer.class);

    public Packet pop() {
        return queue.poll();
    }

    public synchronized void push(Packet data) {
        // 超出容量时丢弃最旧的包
        if (queue.size() >= capacity) {
            queue.poll();
        }
        queue.offer(data);
        // notifyAll wakes threads waiting on this buffer's monitor only when a push takes the
        // queue from empty to one entry.
        if (queue.size() == 1) {
            this.notifyAll();
        }
    }
}
