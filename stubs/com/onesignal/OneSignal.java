package com.onesignal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the OneSignal fork that the app calls (not served). It keeps its settings, talks to
 * no server, gives the device a user id that it generates and keeps, and tells subscription
 * observers when that id is first given.
 */
public final class OneSignal {
    public enum LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public interface OSSubscriptionObserver {
        void onOSSubscriptionChanged(OSDeviceState state);
    }

    public static final class OSDeviceState {
        public String userId;
        public String pushToken;
    }

    private static final String USER_ID = "USER_ID";

    public static String baseUrl;
    public static String appId;
    public static OSNotificationOpenedHandler notificationOpenedHandler;
    /** Null until initWithContext. */
    public static OSDeviceState deviceState;
    static Context appContext;
    private static final List<OSSubscriptionObserver> observers = new ArrayList<>();

    private OneSignal() {
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        notificationOpenedHandler = handler;
    }

    public static void addSubscriptionObserver(OSSubscriptionObserver observer) {
        observers.add(observer);
    }

    /** A new user id is announced on the main thread, after the app has added its observers. */
    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
        OSSharedPreferences prefs = new OSSharedPreferencesWrapper();
        String identifier = new UUIDIdProviderImp().getIdentifier(appContext);
        OSDeviceState state = new OSDeviceState();
        state.userId = prefs.getString(prefs.getPreferencesName(), USER_ID, null);
        deviceState = state;
        Log(LOG_LEVEL.INFO, "initWithContext(), appId:" + appId + ", baseUrl:" + baseUrl
                + ", identifier:" + identifier + ", userId:" + state.userId);
        if (state.userId == null) {
            state.userId = UUID.randomUUID().toString();
            prefs.saveString(prefs.getPreferencesName(), USER_ID, state.userId);
            new Handler(Looper.getMainLooper()).post(() -> {
                for (OSSubscriptionObserver observer : new ArrayList<>(observers)) {
                    observer.onOSSubscriptionChanged(state);
                }
            });
        }
    }

    public static void updateToken(String token) {
        if (deviceState != null) {
            deviceState.pushToken = token;
        }
        Log(LOG_LEVEL.INFO, "updateToken(): " + token);
    }

    public static void Log(LOG_LEVEL level, String message) {
        Log(level, message, null);
    }

    public static void Log(LOG_LEVEL level, String message, Throwable throwable) {
        // Every message prints, whatever its level: ERROR, FATAL and NONE (ordinals 2, 1, 0) print
        // as errors, and VERBOSE and DEBUG as debug. The real SDK prints only levels up to its
        // logcat level, which is WARN by default, so INFO lines such as the one from
        // initWithContext would not appear.
        int priority = level == LOG_LEVEL.INFO ? Log.INFO : level == LOG_LEVEL.WARN ? Log.WARN
                : level.ordinal() <= LOG_LEVEL.ERROR.ordinal() ? Log.ERROR : Log.DEBUG;
        Log.println(priority, "OneSignal", throwable == null ? message
                : message + '\n' + Log.getStackTraceString(throwable));
    }
}
