/*
 * initialize only writes the adid that AdTrace currently returns to the log through EventLogger;
 * it stores and sends nothing.
 */
package tracking

import android.content.Context
import io.adtrace.sdk.AdTrace

/** Reads the adid that AdTrace gave this install; initialize only after AdTrace.onCreate. */
class AdtraceAdIdManager(private val context: Context) {
    fun initialize() {
        EventLogger.log(context, "AdTrace adid", "adId:[${AdTrace.getAdid()}]")
    }
}
