package io.adtrace.sdk.webbridge;

/** Stand-in (see AdTrace): the web bridge; no web view registers with it here. */
public final class AdTraceBridge {
    private AdTraceBridge() {
    }

    public static void unregister() {
    }
}
