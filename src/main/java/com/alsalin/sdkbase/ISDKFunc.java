/*
 * Covers login state and identity, exit and float-icon UI, sharing, achievements and leaderboards,
 * and the lifecycle through ILifecycleFunc. Results come back through the listener given to
 * setOnEventListener.
 */
package com.alsalin.sdkbase;

/**
 * An account module. SDKManager picks one for a type through supportSDKType.
 */
public interface ISDKFunc extends ILifecycleFunc {
    boolean supportSDKType(int type);
    int sdkType();
    String sdkName();
    void setOnEventListener(IEventListener listener);
    void initItems(String[] ids, String[] values);
    void setAutoLogin(boolean autoLogin);

    /**
     * login and logout take the type, so a module whose supportSDKType accepts several types can
     * tell which one was asked for.
     */
    void login(int sdkType);
    void logout(int sdkType);
    boolean isLogin();
    /**
     * AbstractAccountPayImpl answers this with isLogin unless a module overrides it.
     */
    boolean hasValidateLogin();
    String getUid();
    String getToken();
    String getUsername();
    String getSid();
    int getAge();
    int getChannelId();
    int getSubPackage();
    String getAdId();

    boolean hasExitUI();
    void exitSDK();
    boolean hasFloatIcon();
    void setIconVisible(boolean visible);
    boolean isFloatIconVisible();

    void share(String caption, String content, String url, String imagePath);
    boolean supportAchievementsAndLeaderboards();
    void unlockAchievement(String achievementId);
    void unlockAchievementAt(int index);
    void submitScore(String leaderboardId, int score);
    void submitScoreAt(int index, int score);
    void uploadPlayerData(String jsonData);
    void gotoAppStore();
    void comment();
    void showNotice(String noticeTypeId, String id);
    void dispatchGameEvent(String event, String msg);
}
