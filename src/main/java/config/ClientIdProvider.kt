/*
 * Reads the id from OneSignal's UUID provider on every call and caches nothing.
 */
package config

import com.onesignal.UUIDIdProviderImp

/** The device UUID that UUIDIdProviderImp last gave; null before OneSignal's init. */
object ClientIdProvider {
    fun getClientId(): String? = UUIDIdProviderImp.getLastValue()
}
