/*
 * Besides paying, a pay module receives the lifecycle, reports through the listener given to
 * setOnEventListener, and handles consuming and re-buying goods.
 */
package com.alsalin.sdkbase;

/**
 * A pay module. SDKManager picks one for a type through supportSDKType.
 */
public interface IPayFunc extends ILifecycleFunc {
    boolean supportSDKType(int type);
    void setOnEventListener(IEventListener listener);
    void initItems(String[] leaderboards, String[] achievements);
    void startService();
    void pay(int itemIndex, String price, String currency, String extern);
    void gotoAppStore();
    void doConsumeGoods();
    void doAutoRebuyGoods();
}
