/*
 * Drives the login path as Lua does: login hands a callback id to SDKManager, and answer waits
 * until the bridge has received JSON for that id. The tests check what a verified login stores:
 * id, token, age and the first_login preference. They check that repeat logins are served from
 * that state, and that refused sessions and failed logins come back as code 4. They also check
 * that logout clears the account and restarts the game.
 */
package com.st.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alsalin.SDK.SDKManager;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONObject;
import org.junit.Test;

public class AccountTest extends StartedGame {

    /**
     * Each call takes a fresh callback id, so the answer to an earlier login in the same test is
     * never read back by mistake.
     */
    private JSONObject login(int sdkType) throws Exception {
        int callback = callback();
        SDKManager.login(sdkType, callback);
        return new JSONObject(answer(callback));
    }

    @Test
    public void loginIsVerifiedAndAnswersLua() throws Exception {
        enterGame();
        JSONObject result = login(10);

        assertEquals(0, result.getInt("code"));
        // The id is the channel uid 20001 set in StartedGame behind a "xiaomi_" prefix, while
        // getSid gives the bare uid.
        assertEquals("xiaomi_20001", result.getString("id"));
        assertEquals("", result.getString("name"));
        assertEquals(10, result.getInt("sdkType"));
        String token = result.getString("token");
        assertFalse(token.isEmpty());
        assertTrue(SDKManager.isLogin(10));
        assertTrue(SDKManager.lastLogin(10));
        assertEquals("xiaomi_20001", SDKManager.getSID(10));
        assertEquals(token, SDKManager.getToken(10));
        assertEquals("", SDKManager.getUsername(10));
        assertEquals("20001", SDKManager.getSid());
        assertTrue(activity.getSharedPreferences("SDKManager", Context.MODE_PRIVATE).getBoolean("first_login", false));

        // A repeat login replays the verified one without asking the channel again.
        assertEquals(result.toString(), login(10).toString());
        // miLogin is logged once per channel login, so a count of 1 after two logins shows that
        // the second login was answered from the stored state.
        assertEquals(1, log("MiCommplatform").stream().filter(m -> m.startsWith("miLogin")).count());

        // A type that no module serves answers code 3 instead of failing.
        assertEquals(3, login(5).getInt("code"));
    }

    @Test
    public void aRefusedSessionOrAFailedLoginAnswersCode4() throws Exception {
        enterGame();
        MiCommplatform.getInstance().setSessionExpired(true);
        // When the verification side no longer knows the session, the answer carries only code and
        // sdkType, and errcode 1525 reaches the log.
        assertEquals("{\"code\":4,\"sdkType\":10}", login(10).toString());
        assertTrue(logged("XIAOMISDK", "验证session失败: errcode1525"));
        assertFalse(SDKManager.isLogin(10));

        MiCommplatform.getInstance().setSessionExpired(false);
        // Login codes -12 and -102 both map to code 4 and leave the player logged out.
        MiCommplatform.getInstance().setLoginCode(-12);
        assertEquals(4, login(10).getInt("code"));
        assertTrue(logged("XIAOMISDK", "登录取消"));
        MiCommplatform.getInstance().setLoginCode(-102);
        assertEquals(4, login(10).getInt("code"));
        assertFalse(SDKManager.isLogin(10));

        // The game can try again.
        MiCommplatform.getInstance().setLoginCode(0);
        assertEquals(0, login(10).getInt("code"));
    }

    @Test
    public void theAgeComesFromTheVerifiedLogin() throws Exception {
        enterGame();
        // setAccount takes uid, nickname, age and adult flag; the age Lua sees is the one in the
        // verification answer.
        MiCommplatform.getInstance().setAccount("20002", "young", "16", "1");
        login(10);
        assertEquals(16, SDKManager.getAge());

        // An account the server answers as "409" counts as age 0.
        SDKManager.logout(10, callback());
        MiCommplatform.getInstance().setAccount("20003", "unverified", "30", "409");
        assertEquals("xiaomi_20003", login(10).getString("id"));
        assertEquals(0, SDKManager.getAge());
    }

    @Test
    public void logoutSwitchesTheAccountAndRestartsTheGame() throws Exception {
        enterGame();
        login(10);
        SDKManager.logout(10, callback());
        // The switch-account notice and the restart are posted to the main looper, so they only
        // show up after idle.
        idle();

        assertFalse(SDKManager.isLogin(10));
        assertEquals("", SDKManager.getSID(10));
        assertTrue(logged("onSDKSwitchAccount", "onSDKSwitchAccount"));
        assertTrue(logged("cocos2dlua", "restartGame"));
    }
}
