/*
 * Callbacks that a module invokes to report back. Most carry the sdkType of the reporting module,
 * so one listener can serve several modules.
 */
package com.alsalin.sdkbase;

/**
 * How a module reports its results to SDKManager.
 */
public interface IEventListener {
    void onSDKExit();
    void onSDKSwitchAccount();
    void destroyPayLuaCallBack();
    void onLogin(int sdkType, int code, String uid, String username, String token);
    void onLogout(int sdkType);
    void onPay(int code, String orderId, String packageName, String productId, int productIndex, String purchaseTime, String token, String purchaseSignature, String purchaseOriginalJson, String extra1, String extra2);
    /**
     * An implementation must handle both onPay overloads, which differ only by the trailing
     * payload.
     */
    void onPay(int code, String orderId, String packageName, String productId, int productIndex, String purchaseTime, String token, String purchaseSignature, String purchaseOriginalJson, String extra1, String extra2, String payload);
    void onShare(int sdkType, int code, String caption, String content, String url);
    void onUnlockAchievement(int sdkType, int code);
    void onSubmitScore(int sdkType, int code, String leaderboardId, int score);
    void onGetAdId(String adid);
}
