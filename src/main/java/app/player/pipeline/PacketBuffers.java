package app.player.pipeline;

import app.net.packet.Packet;

/**
 * The outgoing media buffers (video, audio, and combined audio-video packets) that MediaDispatcher
 * drains onto the event channel, where the stream handler sends them to the media server. The
 * received media goes through AudioPipeline instead.
 */
public class PacketBuffers {
    public static PacketBuffers instance;

    public PacketBuffer videoBuffer = new PacketBuffer();
    public PacketBuffer audioBuffer = new PacketBuffer();
    /** Popping it waits up to 20 ms while it is empty, so the dispatch loop does not spin. */
    public PacketBuffer avBuffer = new WaitingBuffer();

    public static synchronized PacketBuffers getInstance() {
        if (instance == null) {
            instance = new PacketBuffers();
        }
        return instance;
    }

    static class WaitingBuffer extends PacketBuffer {
        @Override
        public Packet pop() {
            synchronized (this) {
                if (queue.isEmpty()) {
                    try {
                        wait(20);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            return super.pop();
        }
    }
}
