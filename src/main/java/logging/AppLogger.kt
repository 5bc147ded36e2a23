/*
 * Thin forwarders to Timber that take format strings; nothing appears until a tree is planted, as
 * BaseApplication does.
 */
package logging

import timber.log.Timber

/** The app's log, over Timber. */
object AppLogger {
    fun info(message: String, vararg args: Any?) = Timber.i(message, *args)

    fun d(message: String, vararg args: Any?) = Timber.d(message, *args)

    fun error(throwable: Throwable, message: String, vararg args: Any?) =
        Timber.e(throwable, message, *args)
}
