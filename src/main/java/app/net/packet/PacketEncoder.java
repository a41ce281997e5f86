/*
 * Serializes outbound Packet objects into length-prefixed frames for a Netty pipeline. encode
 * writes the packet's map into a temporary buffer through PacketWriter. It then emits a header of
 * the two ASCII bytes "mu", the map's entry count and the payload length, followed by the payload
 * itself. write hands the message to MessageToByteEncoder, which calls encode. For AV and audio
 * packets it then registers a listener that runs once the write promise completes.
 */
package app.net.packet;

import app.net.packet.message.AVPacket;
import app.net.packet.message.AudioFrame;

import common.log.Logger;
import common.log.LoggerFactory;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;
import io.netty.handler.codec.MessageToByteEncoder;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

import java.nio.charset.Charset;

public class PacketEncoder extends MessageToByteEncoder {
    public Logger logger = LoggerFactory.getLogger(PacketEncoder.class);

    @Override
    public void encode(ChannelHandlerContext ctx, Object msg, ByteBuf out) {
        // Any message that is not a Packet fails here with ClassCastException, before the
        // temporary buffer is allocated.
        Packet packet = (Packet) msg;
        ByteBuf data = ctx.alloc().buffer();
        PacketWriter pw = new PacketWriter(data);
        try {
            pw.writeMap(packet.map);
            if (packet instanceof AVPacket) {
                AVPacket avPacket = (AVPacket) packet;
                long seq = avPacket.seq;
                String fromUid = avPacket.fromUid;
                // audioData is dereferenced without a null check, so an AVPacket reaching the
                // encoder must carry audio; only videoData may be null.
                int audioLength = avPacket.audioData.length;
                byte[] videoData = avPacket.videoData;
                if (videoData != null) {
                    int videoLength = videoData.length;
                }
                String roomid = avPacket.roomid;
                long serviceTime = avPacket.serviceTime;
                data.readableBytes();
            } else if (packet instanceof AudioFrame) {
                AudioFrame audioFrame = (AudioFrame) packet;
                long seq = audioFrame.seq;
                int audioLength = audioFrame.audioData.length;
                String roomid = audioFrame.roomid;
                long serviceTime = audioFrame.serviceTime;
                data.readableBytes();
            }
            int items = packet.map.size();
            // The temporary buffer starts empty, so writerIndex equals the bytes PacketWriter
            // produced. For example, a 3-entry map serialized to 20 bytes yields a frame of 2 + 4
            // + 4 + 20 = 34 bytes, with both ints written big-endian as Netty does by default.
            int len = data.writerIndex();
            out.writeBytes("mu".getBytes(Charset.forName("utf-8")));
            out.writeInt(items);
            out.writeInt(len);
            out.writeBytes(data);
        } finally {
            // Releasing in finally frees the temporary buffer even when writeMap throws; on
            // success, writeBytes has already copied its content into out.
            data.release();
        }
    }

    @Override
    public void write(ChannelHandlerContext ctx, final Object msg, ChannelPromise promise) {
        try {
            super.write(ctx, msg, promise);
            // The listener runs when the write finishes, whether it succeeded or failed, and reads
            // the captured msg, which is why the parameter is final.
            promise.addListener(new GenericFutureListener<Future<? super Void>>() {
                @Override
                public void operationComplete(Future<? super Void> future) {
                    if (msg instanceof AVPacket) {
                        AVPacket avPacket = (AVPacket) msg;
                        long seq = avPacket.seq;
                    } else if (msg instanceof AudioFrame) {
                        AudioFrame audioFrame = (AudioFrame) msg;
                        long seq = audioFrame.seq;
                    }
                }
            });
        } catch (Throwable t) {
            // Routing through rethrow lets checked throwables escape unchanged although write
            // declares none; the throw keyword only satisfies the compiler, since rethrow never
            // returns normally.
            throw rethrow(t);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
