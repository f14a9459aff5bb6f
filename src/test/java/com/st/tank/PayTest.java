/*
 * Covers billing and the other channel calls that Lua makes after login. A purchase on type 10 is
 * turned into a channel order, and the answer is onPay 1 while unpaid and onPay 0 with product and
 * token once paid. Orders without login, without itemName or not in JSON are refused before
 * billing. Player data is uploaded only with a roleId, and a confirmed exit kills the process.
 */
package com.st.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.alsalin.SDK.SDKManager;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

public class PayTest extends StartedGame {
    /**
     * An order as Lua passes it: player uid, server, item, role levels, world type and exchange
     * rate, plus display names.
     */
    private static final String ORDER = "{\"uid\":\"77\",\"serverId\":5,\"itemId\":31,\"level\":12,\"vipLevel\":2,"
            + "\"worldType\":3,\"exchangeRate\":10,\"itemName\":\"gold\",\"roleName\":\"ace\",\"serverName\":\"s5\","
            + "\"timeStamp\":1700000000}";
    private static final String PLAYER = "{\"serverId\":5,\"serverName\":\"s5\",\"roleId\":\"r9\",\"roleName\":\"ace\","
            + "\"level\":12,\"vipLevel\":2,\"openid\":\"77\",\"regtime\":1690000000}";

    /**
     * The answer is posted to the main looper, so one idle is enough; null means Lua got no
     * answer.
     */
    private String purchase(int sdkType, String extJson) throws Exception {
        int callback = callback();
        SDKManager.purchase(sdkType, "3", "650", "CNY", extJson, callback);
        idle();
        return Cocos2dxLuaJavaBridge.received.get(callback);
    }

    private void login() throws Exception {
        int callback = callback();
        SDKManager.login(10, callback);
        answer(callback);
    }

    private long orders() {
        return log("MiCommplatform").stream().filter(m -> m.startsWith("miUniPay")).count();
    }

    @Test
    public void aPurchaseAfterLoginIsBilledAndAnswered() throws Exception {
        enterGame();
        login();

        // While billing is unpaid, Lua gets {"onPay":1}.
        assertEquals("{\"onPay\":1}", purchase(10, ORDER));
        String order = log("MiCommplatform").get(log("MiCommplatform").size() - 1);
        // The price "650" reaches the channel as amount=6, that is divided by 100 with the rest
        // dropped; cpOrderId is 12 characters and a 13-digit number, and cpUserInfo carries uid
        // 77, server 5, item 31, channel 1002, two more fields, level 12, vip 2, "G3" from
        // worldType 3, and 1.
        assertTrue(order, order.matches("miUniPay amount=6 cpOrderId=\\S{12}\\d{13} cpUserInfo=77,5,31,1002,\\S+,\\S+,12,2,G3,1 .* paid=false"));

        MiCommplatform.getInstance().setPaid(true);
        // Once paid, the answer is onPay 0 with productId and productIndex both from itemId 31,
        // the login token and the package name.
        JSONObject paid = new JSONObject(purchase(10, ORDER));
        assertEquals(0, paid.getInt("onPay"));
        assertEquals("31", paid.getString("productId"));
        assertEquals(31, paid.getInt("productIndex"));
        assertEquals(SDKManager.getToken(10), paid.getString("token"));
        assertEquals("com.st.tank", paid.getString("packageName"));
    }

    @Test
    public void purchasesThatCannotBeBilledAreRefused() throws Exception {
        enterGame();
        MiCommplatform.getInstance().setPaid(true);

        // Before login, type 10 gets no answer at all and only logs code 5; type 1 has no module
        // and answers onPay 3.
        assertNull(purchase(10, ORDER));
        assertTrue(logged("SDKFinal Action Result:", "code:5;msg:The sdk is not login."));
        assertEquals("{\"onPay\":3}", purchase(1, ORDER));

        login();
        // An order without itemName, or one that is not JSON, is answered onPay 1 and never
        // reaches billing, as the zero miUniPay count shows.
        assertEquals("{\"onPay\":1}", purchase(10, ORDER.replace("\"itemName\":\"gold\",", "")));
        assertEquals("{\"onPay\":1}", purchase(10, "gold"));
        assertEquals(0, orders());
    }

    @Test
    public void playerDataFollowsTheChannelRule() throws Exception {
        enterGame();
        // Player data without roleId is not uploaded.
        SDKManager.uploadPlayerData(PLAYER.replace("\"roleId\":\"r9\",", ""));
        idle();
        assertFalse(logged("XIAOMISDK", "上传角色"));

        // HQHelper serves two of the types that player data goes to (10 and 16).
        SDKManager.uploadPlayerData(PLAYER);
        idle();
        assertEquals(2, log("XIAOMISDK").stream().filter(m -> m.equals("上传角色")).count());
    }

    @Test
    public void exitConfirmedInTheChannelDialogEndsTheGame() {
        enterGame();
        assertTrue(SDKManager.hasExitUI(10));

        // A confirmed exit finishes the activity and kills the game's own process.
        SDKManager.exitSDK(10);
        idle();
        assertTrue(logged("MiCommplatform", "miAppExit confirmed"));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void floatIconAndChannel() {
        enterGame();
        assertTrue(SDKManager.hasFloatIcon(10));
        // Visibility follows the last setFloatIconVisible call.
        SDKManager.setFloatIconVisible(10, false);
        assertFalse(SDKManager.isFloatIconVisible(10));
        SDKManager.setFloatIconVisible(10, true);
        assertTrue(SDKManager.isFloatIconVisible(10));

        // 1002 is the same channel value that appears in the order's cpUserInfo.
        assertEquals(1002, SDKManager.getChannelId());
        assertEquals(1, SDKManager.getSubPackage());
    }
}
