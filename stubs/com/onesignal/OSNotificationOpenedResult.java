package com.onesignal;

/** Stand-in (see OneSignal): what the SDK hands to the opened handler. */
public final class OSNotificationOpenedResult {
    private final OSNotification notification;

    public OSNotificationOpenedResult(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }
}
