package com.xiaomi.gamecenter.sdk;

/** Stand-in for the Xiaomi game SDK's billing listener: a code (0 paid). */
public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
