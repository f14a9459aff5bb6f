package com.xiaomi.gamecenter.sdk;

/** Stand-in for the Xiaomi game SDK's exit dialog listener: a code (10001 confirmed). */
public interface OnExitListner {
    void onExit(int code);
}
