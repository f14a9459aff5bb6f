/*
 * A started service that waits for the "Delayed" extra in milliseconds (0 if absent). It then asks
 * the package manager for the launch intent of the "PackageName" extra, starts it in a new task
 * and stops itself.
 */
package com.st.tank;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Runs in a process of its own, so it outlives the game's process: after "Delayed" ms it starts
 * the launch activity of "PackageName" again, then stops.
 */
public class killSelfService extends Service {
    /**
     * Bound to the main looper, so the delayed relaunch and stopSelf both run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String packageName = intent.getStringExtra("PackageName");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent launch = getPackageManager().getLaunchIntentForPackage(packageName);
                // With no launch intent for the package, nothing is started, but the service still
                // stops.
                if (launch != null) {
                    // Required because startActivity is called from a service context rather than
                    // from an activity.
                    launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launch);
                }
                stopSelf();
            }
        }, intent.getIntExtra("Delayed", 0));
        // If the process dies before the delay runs out, the system does not recreate the service,
        // and the relaunch does not happen.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
