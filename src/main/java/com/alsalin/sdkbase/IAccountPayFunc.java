package com.alsalin.sdkbase;

/**
 * A module that serves both accounts and payment.
 */
public interface IAccountPayFunc extends ISDKFunc, IPayFunc {
}
