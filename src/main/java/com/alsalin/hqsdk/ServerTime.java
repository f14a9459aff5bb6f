/*
 * Keeps the last value given to setServerTime, in milliseconds, shared across the process.
 */
package com.alsalin.hqsdk;

/**
 * The game server's clock, as the last order stamped it.
 */
public class ServerTime {
    private static long serverTime;

    public static void setServerTime(long millis) {
        serverTime = millis;
    }
}
