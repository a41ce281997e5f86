/* Stand-in for the Flutter embedding's io.flutter.plugin.common.BinaryMessenger (not served by any registry): here only the link between method channels and the stand-in Dart side. */
package io.flutter.plugin.common;

/**
 * The pipe between native channels and the Dart side. In this stand-in it keeps the channels by
 * name and takes the calls native code makes to Dart.
 */
public interface BinaryMessenger {

    /** A channel of this name was given a handler on this messenger. */
    void registerChannel(MethodChannel channel);

    /** The channel that handles that name, or null. */
    MethodChannel getChannel(String name);

    /** Native code called method on channel; the Dart side receives it. */
    void receiveFromNative(MethodChannel channel, MethodCall call, MethodChannel.Result result);
}
