/*
 * Hosts the game's GL surface and holds back game start until runtime permissions are settled. Lua
 * calls requestPermission, which checks four permissions and asks for any that are missing. Once
 * all are granted, or on devices below Android M, enterGame initialises SDKManager and the
 * helpers, then answers the stored Lua callback. A denial shows a dialog that either starts
 * killSelfService and exits, or finishes the activity. SDK results arrive through the listener and
 * are forwarded to Lua on the GL thread by backToLua. Until enterGame has completed, the inited_
 * flag makes every lifecycle override skip SDKManager.
 */
package com.st.tank;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.bribenex.sdk.mi.R;
import com.alsalin.SDK.SDKManager;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class TankActivity extends org.cocos2dx.lib.Cocos2dxActivity {
    private static final String TAG = "TankActivity";
    /**
     * Set in onCreate. The static requestPermission reaches the activity through it, so it is null
     * until onCreate has run.
     */
    public static TankActivity instance;
    private static int[] resourceIds;
    private Bundle bundle;
    /**
     * Request code matched in onRequestPermissionsResult to recognise the result of this class's
     * own permission request.
     */
    private static final int NEW_PERMISS_STATE = 1245431;
    /**
     * Lua function handle to answer once permissions are settled. A value of -1 means none, which
     * backToLua(String, int) skips.
     */
    private int permissionFinishedCallback = -1;
    private Cocos2dxGLSurfaceView glSurfaceView;

    static {
        // Loads the native library holding the game code, including exitGame and restartGame,
        // before any instance exists.
        System.loadLibrary("cocos2dlua");
    }


    /**
     * Handed to SDKManager.init. Every result callback except onDestroyPayLuaCallBack forwards its
     * JSON to the given Lua handle. Exit and account-switch events call native code, so they are
     * queued on the GL thread.
     */
    private SDKManager.ISDKEventImpl listener = new SDKManager.ISDKEventImpl() {
        @Override
        public void onDestroyPayLuaCallBack(int payLuaCallback) {

        }

        @Override
        public void onGetAdId(int luaCallback, JSONObject result) {
            backToLua(result, luaCallback);
        }

        @Override
        public void onLogin(int luaCallback, JSONObject result) {
            backToLua(result, luaCallback);
        }

        @Override
        public void onLogout(int luaCallback, JSONObject result) {
            backToLua(result, luaCallback);
        }

        @Override
        public void onPay(int luaCallback, JSONObject result) {
            backToLua(result, luaCallback);
        }

        @Override
        public void onSDKExit() {
            // Runs the native exit on the GL thread, where the engine's game loop runs, rather
            // than on the thread that delivered the SDK event.
            runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    exitGame();
                }
            });
        }

        @Override
        public void onSDKSwitchAccount() {
            runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    restartGame();
                }
            });
        }

        @Override
        public void onShare(int luaCallback, JSONObject result) {
            backToLua(result, luaCallback);
        }

        @Override
        public void onSubmitScore(int luaCallback, JSONObject result) {
            backToLua(result, luaCallback);
        }

        @Override
        public void onUnlockAchievement(int luaCallback, JSONObject result) {
            backToLua(result, luaCallback);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e(TAG, "onCreate---------------------1");
        // Both are set before super.onCreate, so code run during the superclass setup can already
        // reach this activity.
        instance = this;
        SDKManager.setActivity(instance);

        super.onCreate(savedInstanceState);
        // Kept for SDKManager.init in enterGame, which runs later. It is null on a fresh launch.
        this.bundle = savedInstanceState;

        //保持屏幕常亮
        TankActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // Called by the Cocos2dx base class to build the render surface. It is stored in a field
        // because hideSystemUI needs it.
        glSurfaceView = new Cocos2dxGLSurfaceView(this);

        // Re-applies immersive mode whenever the surface regains focus, since the system bars can
        // come back after dialogs or interruptions.
        glSurfaceView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hideSystemUI();
                }
            }
        });

        hideSystemUI();
        // Requests an RGB565 colour buffer with no alpha, a 16-bit depth buffer and an 8-bit
        // stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void hideSystemUI() {
        // Immersive sticky mode exists only from KitKat on. Older devices keep the default system
        // UI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            glSurfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * 请求权限
     */
    public static void requestPermission(int permissionFinishedCallback) {
        Log.e(TAG, "requestPermission---------------------1");
        // Stores the callback on the instance, so this requires onCreate to have set instance
        // first.
        instance.permissionFinishedCallback = permissionFinishedCallback;
        instance.requestReadPhonePermission();
        Log.e(TAG, "requestPermission---------------------2");
    }

    private void requestReadPhonePermission() {
        Log.e(TAG, "requestReadPhonePermission---------------------1");
        // Collects only the permissions not yet granted. An empty list means the game can start at
        // once.
        List<String> permissionsList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getPackageManager().checkPermission(                            //检查权限_读取手机状态
                    Manifest.permission.READ_PHONE_STATE, getPackageName())
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (getPackageManager().checkPermission(                            //检查权限_外部存储读
                    Manifest.permission.READ_EXTERNAL_STORAGE, getPackageName())
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (getPackageManager().checkPermission(                            //检查权限_外部存储写
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName())
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (getPackageManager().checkPermission(                            //检查权限_WiFi状态
                    Manifest.permission.ACCESS_WIFI_STATE, getPackageName())
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.ACCESS_WIFI_STATE);
            }
            Log.e(TAG, "requestReadPhonePermission---------------------2");
            if (!permissionsList.isEmpty()) {
                // The answer comes back through onRequestPermissionsResult. After a full grant
                // that method calls this one again, so the check repeats, finds nothing missing
                // and reaches enterGame.
                requestPermissions(permissionsList.toArray(new String[0]), NEW_PERMISS_STATE);//NEW_PERMISS_STATE 是自定义码用来判断返回结果，执行的结果在onRequestPermissionsResult()中处理
            } else {
                Log.e(TAG, "requestReadPhonePermission---------------------3");
                enterGame();
                // The empty string only signals completion to Lua.
                backToLua("", permissionFinishedCallback);
            }
        } else {
            // Below Android M permissions are granted at install time, so the game starts
            // directly.
            Log.e(TAG, "requestReadPhonePermission---------------------4");
            enterGame();
            backToLua("", permissionFinishedCallback);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored.
        if (requestCode == NEW_PERMISS_STATE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> deniedPermissions = new ArrayList<>();
                // Pairs each permission with the grant result at the same index. A single denial
                // is enough to show the warning dialog.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        deniedPermissions.add(permissions[i]);
                    }
                }
                if (deniedPermissions.size() > 0) {
                    showWaringDialog();
                } else {
                    // Re-runs the check instead of entering the game directly, so any permission
                    // still missing is asked for again.
                    requestReadPhonePermission();
                }
            } else {
                requestReadPhonePermission();
            }
        }
    }

    private void showWaringDialog() {
        new AlertDialog.Builder(this)
                .setMessage("需要开启权限才能使用该游戏")
                .setPositiveButton("重启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts killSelfService with this package name and a Delayed value of 0.
                        // It then finishes the activity and ends the process.
                        Context ctx = TankActivity.this.getBaseContext();
                        //注意区分不同的activity
                        Intent intent = new Intent(ctx, killSelfService.class);
                        //注意包名
                        intent.putExtra("PackageName", ctx.getPackageName());
                        //自杀时间,这里是0，可以设置延迟执行
                        intent.putExtra("Delayed", 0);
                        ctx.startService(intent);
                        finish();
                        System.exit(0);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only finishes the activity. onDestroy then calls System.exit.
                        finish();
                    }
                }).create().show();
    }

    /**
     * Set only once enterGame has finished. Until then every lifecycle override skips SDKManager,
     * so SDKManager is never called before init.
     */
    private boolean inited_ = false;

    private void enterGame() {
        Intent intent = this.getIntent();
        Log.e(TAG, "enterGame---------------------2");

        // Array and drawable resource ids handed to SDKManager.init together. The array is also
        // kept in the static field.
        resourceIds = new int[]{
                R.array.leaderboards,
                R.array.achievements,
                R.array.params_id,
                R.array.params_value,
                R.array.sdk_plugins,
                R.array.pay_plugins,
                R.array.account_pay_plugins,
                R.array.forum_plugins,
                R.array.record_event_plugins,
                R.array.push_plugins,
                R.array.crash_report_plugins,
                R.array.customer_plugins,
                R.drawable.notification_icon,
        };
        // Passes the launch intent, the listener, this class and the bundle saved in onCreate.
        // From here on the SDK reports results through listener.
        SDKManager.init(this, intent, this.listener, resourceIds, TankActivity.class, -1, bundle);
        Log.e(TAG, "enterGame---------------------3");

        //初始化帮助类
        initHelper();

        // The activity's own onStart ran earlier, while inited_ was still false and SDKManager was
        // skipped, so onStart is forwarded here by hand.
        SDKManager.onStart();

        inited_ = true;


    }

    private void initHelper() {

        // Each helper receives this activity after SDKManager.init and before inited_ is set.
        NetHelper.init(this);

        DecompressHelper.init(this);

        AppHelper.init(this);

        DeviceHelper.init(this);
    }

    /**
     * lua层回调
     */
    public void backToLua(final String msg, final int luaCallback) {
        // String form: skips a handle of -1, which is how permissionFinishedCallback marks that
        // there is no callback. Otherwise it calls the Lua function once and then releases it, so
        // a handle is answered only one time.
        runOnGLThread(new Runnable() {

            @Override
            public void run() {
                if (luaCallback != -1) {
                    Log.e(TAG, "backToLua = " + msg);
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback, msg);
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback);
                }
            }
        });
    }

    public void backToLua(final JSONObject msg, final int luaCallback) {
        runOnGLThread(new Runnable() {

            @Override
            public void run() {
                // JSON form: a null result calls nothing but still releases the handle. Unlike the
                // String form, it does not check for -1.
                if (msg != null) {
                    String jsonStr = msg.toString();
                    Log.e(TAG, "backToLua = " + jsonStr);
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback, jsonStr);
                }
                Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback);
            }
        });
    }

    /**
     * Implemented in the native library loaded by the static block. It is invoked only from
     * GL-thread runnables.
     */
    private static native void exitGame();

    private static native void restartGame();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (inited_) {
            SDKManager.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (inited_) {
            SDKManager.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (inited_) {
            SDKManager.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (inited_) {
            SDKManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (inited_) {
            // On the first start inited_ is still false, which is why enterGame forwards onStart
            // itself.
            SDKManager.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (inited_) {
            SDKManager.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (inited_) {
            SDKManager.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (inited_) {
            SDKManager.onStop();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (inited_) {
            SDKManager.onWindowFocusChanged(hasFocus);
        }
        // Immersive mode is restored on focus whether or not the SDK is initialised.
        if (hasFocus) {
            hideSystemUI();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (inited_) {
            SDKManager.onDestroy();
        }
        // Ends the whole process after the SDK teardown, whichever path finished the activity.
        System.exit(0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (inited_) {
            SDKManager.onRestart();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that a later getIntent, as in enterGame, sees the newest
        // one.
        setIntent(intent);
        if (inited_) {
            SDKManager.onNewIntent(intent);
        }
    }
}
