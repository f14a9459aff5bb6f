/*
 * Base for the app tests. Before each test it may route the log to stdout, and it starts the
 * verification server once from the SDK's verifyUrl, appID and appSecret. It then resets the
 * shared channel platform to uid 20001, aged 18, with login succeeding and billing unpaid, and
 * builds TankActivity up to resumed. Tests call enterGame and the Lua entry points, use callback
 * for unique ids, and use answer or await to run the main looper until the bridge holds a reply.
 */
package com.st.tank;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.bribenex.sdk.SDK;
import com.bribenex.sdk.SDKConfigData;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.VerifyServer;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * Starts the app as a device would (TankApplication, then TankActivity from the manifest), with
 * the verification server stand-in up, and calls the game as its Lua side does. With
 * -Dapp.log=true the app's log is printed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StartedGame {
    /**
     * Keeps the server from being started, and its port bound, a second time.
     */
    private static boolean serverStarted;
    /**
     * Ids start at 100 and are never reused, so an answer left in the bridge's received map cannot
     * be taken for a new one.
     */
    private static int nextCallback = 100;

    protected ActivityController<TankActivity> controller;
    protected TankActivity activity;

    @Before
    public void startApp() throws Exception {
        if (Boolean.getBoolean("app.log")) {
            ShadowLog.stream = System.out;
        }
        if (!serverStarted) {
            SDKConfigData config = SDK.getInstance().getSDKParams();
            VerifyServer.start(config.getString("verifyUrl"), config.getString("appID"), config.getString("appSecret"));
            serverStarted = true;
        }
        // The platform is one shared instance, so every setting a test may change is put back
        // here.
        MiCommplatform platform = MiCommplatform.getInstance();
        platform.setAccount("20001", "tanker", "18", "1");
        platform.setLoginCode(0);
        platform.setSessionExpired(false);
        platform.setPaid(false);
        // setup runs create, start, postCreate, resume and visible on the activity.
        controller = Robolectric.buildActivity(TankActivity.class).setup();
        activity = controller.get();
        Log.i("StartedGame", RuntimeEnvironment.getApplication().getClass().getName() + " created; "
                + activity.getClass().getName() + " resumed, showing " + shadowOf(activity).getContentView().getClass().getName());
    }

    /** requestPermission as Lua calls it once the game starts; gives what Lua then receives. */
    protected String enterGame() {
        int callback = callback();
        // The answer is posted to the main looper, so it is only in the received map after idle;
        // null means Lua got nothing.
        TankActivity.requestPermission(callback);
        idle();
        return Cocos2dxLuaJavaBridge.received.get(callback);
    }

    protected static int callback() {
        return nextCallback++;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds (work done off it comes back there). */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about 5 s, running the main looper each time so
        // work handed back from other threads is delivered; when time runs out it returns without
        // failing, and the caller's own assertion fails instead.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
    }

    /** What Lua receives on the callback, once it arrives. */
    protected static String answer(int callback) throws InterruptedException {
        // After a timeout this gives null.
        await(() -> Cocos2dxLuaJavaBridge.received.containsKey(callback));
        return Cocos2dxLuaJavaBridge.received.get(callback);
    }

    protected static List<String> log(String tag) {
        // Only the messages of this exact tag, in the order they were logged.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    protected static boolean logged(String tag, String text) {
        // A substring match, so "construct" matches any construction message under the tag.
        return log(tag).stream().anyMatch(msg -> msg.contains(text));
    }
}
