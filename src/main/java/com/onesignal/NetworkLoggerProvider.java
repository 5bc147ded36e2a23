/*
 * Declares one callback receiving an HTTP exchange's URL, JSON body, method, status code, response
 * body and headers.
 */
package com.onesignal;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface NetworkLoggerProvider {
    void logNetwork(String tag, String url, JSONObject json, String method, int statusCode, String responseBody, Map<String, List<String>> requestHead, Map<String, List<String>> responseHead);
}
