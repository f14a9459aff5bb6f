/*
 * Takes an order as PayParams, or a VIP purchase with no arguments.
 */
package com.bribenex.sdk;

/**
 * The channel's pay component (type 2).
 */
public interface IPay {
    void pay(PayParams data);
    void buyVip();
}
