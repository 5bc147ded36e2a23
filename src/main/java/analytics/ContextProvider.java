/*
 * Holds one application context for the whole package. init replaces it, and getContext returns
 * null until init has run.
 */
package analytics;

import android.content.Context;

/** The application context that the analytics package reads. */
public final class ContextProvider {
    private static Context context;

    private ContextProvider() {
    }

    public static void init(Context context) {
        ContextProvider.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
