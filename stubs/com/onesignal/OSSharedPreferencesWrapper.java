package com.onesignal;

import android.content.Context;

/** Stand-in (see OneSignal): the preference store over the context given at init. */
public final class OSSharedPreferencesWrapper implements OSSharedPreferences {
    @Override
    public String getPreferencesName() {
        return "OneSignal";
    }

    @Override
    public String getString(String prefsName, String key, String defValue) {
        return OneSignal.appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getString(key, defValue);
    }

    @Override
    public void saveString(String prefsName, String key, String value) {
        OneSignal.appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
                .putString(key, value).apply();
    }
}
