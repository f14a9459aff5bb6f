/*
 * A crash-report module, to which the game passes named events with a message.
 */
package com.alsalin.sdkbase;

public interface ICrashReportFunc {
    void dispatchGameEvent(String event, String msg);
}
