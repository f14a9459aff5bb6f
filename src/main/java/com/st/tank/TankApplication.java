/*
 * Application entry class that only passes its startup to the FApplication parent.
 */
package com.st.tank;

import com.bribenex.sdk.FApplication;

public class TankApplication extends FApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
