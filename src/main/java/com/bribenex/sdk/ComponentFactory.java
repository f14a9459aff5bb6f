/*
 * Reads sdk_config.properties once in init, keeps it as SDKConfigData, and builds components by
 * reflection from the class names it lists. init must run before getSDKConfigData or
 * initComponent, because config stays null until then. One instance is created on first use and
 * shared.
 */
package com.bribenex.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Reads the channel's config from assets and builds its components: the config names the class
 * of each component type ("component.1" the user component, "component.2" the pay component).
 */
public class ComponentFactory {
    private static final String TAG = "ComponentFactory";
    private static final String CONFIG_FILE = "sdk_config.properties";

    private static ComponentFactory instance;
    private SDKConfigData config;

    private ComponentFactory() {
    }

    public static ComponentFactory getInstance() {
        if (instance == null)
            instance = new ComponentFactory();
        return instance;
    }

    /**
     * Reads the config once; an unreadable config gives empty params.
     */
    public void init(Context context) {
        Properties params = new Properties();
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            // Reading through a UTF-8 reader keeps non-ASCII values intact; Properties.load on a
            // raw stream would read them as ISO-8859-1.
            params.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + CONFIG_FILE, e);
        }
        // Built even after a failed read, so config is never null once init has run. Every key
        // then reads as null.
        config = new SDKConfigData(params);
    }

    /**
     * The params that init read.
     */
    public SDKConfigData getSDKConfigData(Context context) {
        return config;
    }

    /**
     * Builds the component of the type with SDK's activity, or gives null when the config names
     * none or it cannot be built.
     */
    public Object initComponent(int type) {
        // For type 2 the key is "component.2".
        String className = config.getString("component." + type);
        if (className == null) {
            Log.e(TAG, "no component of type " + type);
            return null;
        }
        try {
            // The class needs a public constructor that takes one Activity. A missing class, a
            // missing constructor or a constructor that throws all end in the catch below and give
            // null.
            Object component = Class.forName(className).getConstructor(Activity.class)
                    .newInstance(SDK.getInstance().getContext());
            Log.i(TAG, "component " + type + ": " + className);
            return component;
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "cannot build " + className, e);
            return null;
        }
    }
}
