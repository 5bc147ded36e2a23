package com.onesignal;

/** Stand-in (see OneSignal): a received notification and the URL it opens. */
public final class OSNotification {
    private final String launchURL;

    public OSNotification(String launchURL) {
        this.launchURL = launchURL;
    }

    public String getLaunchURL() {
        return launchURL;
    }
}
