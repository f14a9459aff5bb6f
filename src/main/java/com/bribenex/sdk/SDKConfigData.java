/*
 * Wraps the loaded Properties; every lookup reads that same object, with no copy made.
 */
package com.bribenex.sdk;

import java.util.Properties;

/**
 * The channel's params from its config in assets.
 */
public class SDKConfigData {
    private final Properties params;

    public SDKConfigData(Properties params) {
        this.params = params;
    }

    public boolean contains(String key) {
        return params.containsKey(key);
    }

    /**
     * null when the config has no such key.
     */
    public String getString(String key) {
        return params.getProperty(key);
    }

    public long getLong(String key) {
        // Parses the raw value: "30" gives 30. A missing key or non-numeric text throws
        // NumberFormatException.
        return Long.parseLong(params.getProperty(key));
    }
}
