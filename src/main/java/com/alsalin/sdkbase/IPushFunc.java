/*
 * A push module, to which the game passes named events with a message.
 */
package com.alsalin.sdkbase;

public interface IPushFunc {
    void dispatchGameEvent(String event, String msg);
}
