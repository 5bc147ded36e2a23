/*
 * Supplies a persistent identifier: the UUID stored in shared preferences, or a new random one
 * that then gets stored. An outside identifier replaces it, and the latest value is cached
 * statically.
 */
package com.onesignal;

import android.content.Context;

import java.util.UUID;

public class UUIDIdProviderImp implements UUIDIdentifierProvider {

    /**
     * Shared by every instance; null until getIdentifier succeeds or setOutsideUUID runs.
     */
    private static String lastValue = null;

    public static String getLastValue(){
        return lastValue;
    }


    protected static final String PREFS_GENERATED_UUID = "PREFS_GENERATED_UUID";
    private static OSSharedPreferences preferences = new OSSharedPreferencesWrapper();

    private String getStoredUUID() {
        return preferences.getString(preferences.getPreferencesName(),PREFS_GENERATED_UUID,null);
    }

    private void storeUUID(String uuid){
        preferences.saveString(preferences.getPreferencesName(),PREFS_GENERATED_UUID,uuid);
    }

    @Override
    public String getIdentifier(Context context) {
        try {
            String uuid = getStoredUUID();
            if (uuid == null){
                uuid = UUID.randomUUID().toString();
            }
            lastValue =uuid;
            storeUUID(uuid);
            return lastValue;
        } catch (Throwable throwable) {
            OneSignal.Log(OneSignal.LOG_LEVEL.INFO, "Error generating or storing UUID: ", throwable);
        }
        return null;
    }

    @Override
    public void setOutsideUUID(String uuid) {
        OneSignal.Log(OneSignal.LOG_LEVEL.INFO, "UUIDIdProviderImp setOutsideUUID:"+uuid);

        if(uuid != null && !uuid.isEmpty())
            storeUUID(uuid);

        // A null or empty value still replaces the cached one, though it is not stored.
        lastValue = uuid;
    }


}
