/*
 * Implements the network logging callback with an empty body, so each exchange passed to it is
 * discarded and nothing is recorded.
 */
package com.onesignal;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NetworkLoggerProviderImpl implements NetworkLoggerProvider {

    @Override
    public void logNetwork(String tag, String url, JSONObject json, String method, int statusCode, String responseBody, Map<String, List<String>> requestHead, Map<String, List<String>> responseHead) {
    }
}
