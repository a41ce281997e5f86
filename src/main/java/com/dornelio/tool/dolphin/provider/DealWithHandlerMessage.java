/*
 * Declares two callbacks, for sending an HTTP message and for opening a door, which ProviderHelper
 * stores.
 */
package com.dornelio.tool.dolphin.provider;

public interface DealWithHandlerMessage {
    void sendHttpMessage();
    void openDoor();
}
