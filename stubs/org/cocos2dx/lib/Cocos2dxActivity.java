package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Cocos2d-x engine's activity. The real one runs the Lua game in its GL view on
 * a render thread; this one shows the view that onCreateView gives and, having no GL thread, runs
 * GL-thread tasks on the main thread.
 */
public abstract class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
    }

    /**
     * Abstract here, so each subclass must build its view; Cocos2d-x supplies a default.
     */
    public abstract Cocos2dxGLSurfaceView onCreateView();

    public void runOnGLThread(Runnable task) {
        runOnUiThread(task);
    }
}
