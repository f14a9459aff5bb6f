/*
 * Covers start-up and lifecycle. The manifest's application and activity come up with the GL view,
 * and entering the game with all permissions builds the channel modules. A denied permission
 * instead shows a warning whose negative button finishes the activity. The restart service
 * relaunches TankActivity after its delay, and lifecycle steps are forwarded to the channel helper
 * in order.
 */
package com.st.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.alsalin.SDK.SDKManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;

public class GameTest extends StartedGame {

    @Test
    public void entersTheGameWhenEveryPermissionIsGranted() {
        // Robolectric creates the application class named in the manifest, and the activity's
        // content is the Cocos GL surface view.
        assertTrue(RuntimeEnvironment.getApplication() instanceof TankApplication);
        assertTrue(shadowOf(activity).getContentView() instanceof Cocos2dxGLSurfaceView);

        // With every permission granted, Lua gets an empty string, and the log shows the helper
        // and its user and pay components being built.
        assertEquals("", enterGame());
        assertTrue(logged("SDKManager", "construct com.alsalin.hqsdk.HQHelper success."));
        assertTrue(logged("ComponentFactory", "component 1: com.bribenex.sdk.mi.MIUser"));
        assertTrue(logged("ComponentFactory", "component 2: com.bribenex.sdk.mi.MIPay"));
        assertTrue(SDKManager.hasFloatIcon(10));
    }

    @Test
    public void aDeniedPermissionShowsTheWarningInsteadOfEntering() {
        // Taking READ_PHONE_STATE out of the package's requested permissions leaves it ungranted,
        // so it is the only permission the activity asks for.
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        info.requestedPermissions = Arrays.stream(info.requestedPermissions)
                .filter(p -> !p.equals(Manifest.permission.READ_PHONE_STATE)).toArray(String[]::new);
        int callback = callback();
        TankActivity.requestPermission(callback);

        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE), Arrays.asList(asked));
        // The result comes back under the activity's own request code; a denial shows the warning
        // instead of answering the callback.
        activity.onRequestPermissionsResult(1245431, asked, new int[]{PackageManager.PERMISSION_DENIED});
        idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // While the warning is up, Lua gets no answer and no SDK helper is constructed.
        assertFalse(Cocos2dxLuaJavaBridge.received.containsKey(callback));
        assertFalse(logged("SDKManager", "construct"));

        // The negative button finishes the activity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRestartServiceRelaunchesTheGameAfterTheDelay() {
        // What the warning's restart button starts, before it ends the process.
        Intent intent = new Intent(activity, killSelfService.class)
                .putExtra("PackageName", activity.getPackageName())
                .putExtra("Delayed", 500);
        // The extras name the package to relaunch and a delay of 500 ms.
        ServiceController<killSelfService> service = Robolectric.buildService(killSelfService.class, intent).create().startCommand(0, 1);

        // Nothing starts before the delay; moving the main looper on by 500 ms runs the posted
        // relaunch.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Intent launched = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(new ComponentName(activity, TankActivity.class), launched.getComponent());
        assertTrue((launched.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The service stops itself once it has relaunched the game.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void theLifecycleReachesTheChannelModule() {
        enterGame();
        // Restart runs onStart after onRestart, so five forwarded calls are expected from these
        // four steps.
        controller.pause().stop().restart().resume();
        // Only single-word lifecycle names such as onPause are kept, and the first of them, which
        // was logged before this sequence, is skipped.
        assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume"),
                log("HQHelper").stream().filter(m -> m.matches("on[A-Z][a-z]+")).skip(1).toList());
    }
}
