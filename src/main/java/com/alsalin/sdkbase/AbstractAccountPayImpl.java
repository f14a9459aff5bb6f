/*
 * Supplies no-op or fixed answers for the optional members of IAccountPayFunc. Login, identity,
 * payment and most lifecycle calls stay abstract, so a subclass must implement them before it can
 * be built.
 */
package com.alsalin.sdkbase;

import android.os.Bundle;

/**
 * Base of an account-and-pay module: what a module does not offer answers neutrally here, so a
 * module overrides only what its channel has.
 */
public abstract class AbstractAccountPayImpl implements IAccountPayFunc {

    @Override
    public void setAutoLogin(boolean autoLogin) {
    }

    /**
     * One body serves both ISDKFunc.initItems and IPayFunc.initItems, because their signatures
     * match.
     */
    @Override
    public void initItems(String[] ids, String[] values) {
    }

    @Override
    public void startService() {
    }

    @Override
    public boolean hasValidateLogin() {
        // Falls back to the module's own isLogin, so a module with no separate validation check
        // reports being logged in as a valid login.
        return isLogin();
    }

    @Override
    public int getSubPackage() {
        return 1;
    }

    @Override
    public String getAdId() {
        // An empty string rather than null, so callers can use the value without a null check.
        return "";
    }

    @Override
    public void share(String caption, String content, String url, String imagePath) {
    }

    @Override
    public boolean supportAchievementsAndLeaderboards() {
        return false;
    }

    @Override
    public void unlockAchievement(String achievementId) {
    }

    @Override
    public void unlockAchievementAt(int index) {
    }

    @Override
    public void submitScore(String leaderboardId, int score) {
    }

    @Override
    public void submitScoreAt(int index, int score) {
    }

    @Override
    public void gotoAppStore() {
    }

    @Override
    public void comment() {
    }

    @Override
    public void showNotice(String noticeTypeId, String id) {
    }

    @Override
    public void doConsumeGoods() {
    }

    @Override
    public void doAutoRebuyGoods() {
    }

    @Override
    public void dispatchGameEvent(String event, String msg) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
