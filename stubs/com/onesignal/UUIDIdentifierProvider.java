package com.onesignal;

import android.content.Context;

/** Stand-in (see OneSignal): where the SDK takes the device identifier from. */
public interface UUIDIdentifierProvider {
    String getIdentifier(Context context);

    void setOutsideUUID(String uuid);
}
