/*
 * Maps channel ids to names from a fixed table built in the constructor. The single instance is
 * created on first use.
 */
package com.bribenex.sdk.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Names the channels by their ids ("K_Channel" in the config).
 */
public class ChannelUtils {
    private static ChannelUtils instance;
    private final Map<String, String> names = new HashMap<>();

    private ChannelUtils() {
        names.put("1002", "xiaomi");
    }

    public static ChannelUtils getInstance() {
        if (instance == null)
            instance = new ChannelUtils();
        return instance;
    }

    /**
     * An id with no name is given back as it is.
     */
    public String getChannel(String channelId) {
        String name = names.get(channelId);
        // "1002" gives "xiaomi" and "9" gives "9"; a null id gives null.
        return name != null ? name : channelId;
    }
}
