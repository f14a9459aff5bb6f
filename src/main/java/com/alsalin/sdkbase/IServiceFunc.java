/*
 * A customer-service module: opens the service and sets its icon's visibility and state.
 */
package com.alsalin.sdkbase;

/**
 * A customer-service module.
 */
public interface IServiceFunc extends ILifecycleFunc {
    int sdkType();
    void openService();
    void setIconVisible(boolean visible);
    void setServiceIconState(int state);
    void dispatchGameEvent(String event, String msg);
}
