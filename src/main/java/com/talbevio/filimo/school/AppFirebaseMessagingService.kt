/*
 * Receives Firebase Cloud Messaging token refreshes, logs each new token and passes it to
 * OneSignal.
 */
package com.talbevio.filimo.school

import com.google.firebase.messaging.FirebaseMessagingService
import com.onesignal.OneSignal
import logging.AppLogger

class AppFirebaseMessagingService : FirebaseMessagingService() {
    // Forwards a new push token to OneSignal
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        AppLogger.info("onNewToken(), token:[%s]", token)
        OneSignal.updateToken(token)
    }
}
