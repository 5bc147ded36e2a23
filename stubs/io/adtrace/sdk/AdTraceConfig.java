package io.adtrace.sdk;

import android.content.Context;

/** Stand-in (see AdTrace): the settings AdTrace starts with. */
public final class AdTraceConfig {
    final Context context;
    final String appToken;
    final String environment;
    boolean hasAppSecret;
    OnAttributionChangedListener attributionListener;

    public AdTraceConfig(Context context, String appToken, String environment) {
        this.context = context.getApplicationContext();
        this.appToken = appToken;
        this.environment = environment;
    }

    /**
     * Keeps only a flag; the real SDK signs its requests with this secret.
     */
    public void setAppSecret(long secretId, long info1, long info2, long info3, long info4) {
        hasAppSecret = true;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        attributionListener = listener;
    }
}
