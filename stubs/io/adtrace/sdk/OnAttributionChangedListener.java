package io.adtrace.sdk;

/** Stand-in (see AdTrace). */
public interface OnAttributionChangedListener {
    void onAttributionChanged(AdTraceAttribution attribution);
}
