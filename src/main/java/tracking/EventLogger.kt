/*
 * Writes the event, its text and the package name as one info line through AppLogger; tests match
 * on the event:[...] prefix.
 */
package tracking

import android.content.Context
import logging.AppLogger

/** Writes an app event and its text to the app's log. */
object EventLogger {
    fun log(context: Context, event: String, text: String) {
        AppLogger.info("event:[%s] %s, package:[%s]", event, text, context.packageName)
    }
}
