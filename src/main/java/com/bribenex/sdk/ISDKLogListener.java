/*
 * Receives a log entry as a numeric type plus string params.
 */
package com.bribenex.sdk;

import java.util.Map;

public interface ISDKLogListener {
    void onSendLog(int type, Map<String, String> params);
}
