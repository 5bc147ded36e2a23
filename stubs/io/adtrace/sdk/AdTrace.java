package io.adtrace.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the AdTrace attribution SDK (not served). It keeps the config, gives this install an
 * adid that it generates and keeps, and answers the attribution listener once per install. No
 * server is called.
 */
public final class AdTrace {
    private static final String TAG = "AdTrace";
    static AdTraceConfig config;
    private static String adid;

    private AdTrace() {
    }

    public static void onCreate(AdTraceConfig adTraceConfig) {
        config = adTraceConfig;
        SharedPreferences prefs = config.context.getSharedPreferences("adtrace", Context.MODE_PRIVATE);
        adid = prefs.getString("adid", null);
        Log.i(TAG, "onCreate(), token:" + config.appToken + ", environment:" + config.environment
                + ", secret set:" + config.hasAppSecret + ", adid:" + adid);
        if (adid != null) {
            return;
        }
        adid = UUID.randomUUID().toString().replace("-", "");
        prefs.edit().putString("adid", adid).apply();
        if (config.attributionListener != null) {
            AdTraceAttribution attribution = new AdTraceAttribution();
            attribution.trackerToken = config.appToken;
            attribution.trackerName = "Organic";
            attribution.network = "Organic";
            attribution.adid = adid;
            config.attributionListener.onAttributionChanged(attribution);
        }
    }

    /** Null until onCreate. */
    public static String getAdid() {
        return adid;
    }

    /**
     * Here these only log; in the real SDK onResume and onPause mark when the app enters and
     * leaves the foreground, which its session tracking counts on.
     */
    public static void onResume() {
        Log.d(TAG, "onResume()");
    }

    public static void onPause() {
        Log.d(TAG, "onPause()");
    }
}
