/*
 * An event-tracking module that also receives the lifecycle. The 2 variants of recordEvent and
 * recordPurchase each take one more argument, playerId or extra.
 */
package com.alsalin.sdkbase;

public interface IRecordEventFunc extends ILifecycleFunc {
    int sdkType();
    String sdkName();
    void initItems(String[] leaderboards, String[] achievements);
    void recordEvent(String eventName, String param);
    void recordEvent2(String eventName, String playerId, String param);
    void recordPurchase(int price, String purchaseItem, String currency, String purchaseInfo);
    void recordPurchase2(int price, String purchaseItem, String currency, String purchaseInfo, String extra);
    void dispatchGameEvent(String event, String msg);
}
