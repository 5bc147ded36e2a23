package com.onesignal;

/** Stand-in (see OneSignal): the SDK's preference store. */
public interface OSSharedPreferences {
    String getPreferencesName();

    String getString(String prefsName, String key, String defValue);

    void saveString(String prefsName, String key, String value);
}
