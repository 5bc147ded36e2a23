/*
 * Robolectric tests of start-up as seen through the log and SDK state. They cover what onCreate
 * sets up, that a non-main process skips it, how a tapped notification opens, how a push token
 * reaches OneSignal, and how the device UUID is kept. logged and waitUntil are shared with the
 * other tests in this package.
 */
package com.talbevio.filimo.school

import android.app.ActivityManager
import android.content.Context
import android.content.Intent

import com.google.firebase.FirebaseApp
import com.onesignal.OSNotification
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal
import com.onesignal.UUIDIdProviderImp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Matches any captured message containing the text, under any tag, because ShadowLog keeps logs
 * until it is cleared.
 */
fun logged(text: String) = ShadowLog.getLogs().any { it.msg.contains(text) }

/**
 * Polls up to 250 times, with 20 ms sleeps giving about five seconds, and runs pending main-looper
 * tasks before each check. It throws AssertionError if the condition never holds.
 */
fun waitUntil(condition: () -> Boolean) {
    repeat(250) {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    throw AssertionError("condition not met")
}

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = RuntimeEnvironment.getApplication() as Application

    @Test
    fun startSetsUpEverySdkInTheMainProcess() {
        // Robolectric already ran the application's onCreate when it created the application, so
        // these checks read what start-up logged.
        assertTrue(logged("agent:Flurry_Android_337_14.0.0, version:5.2.0"))
        assertTrue(logged("SESSION_ID {") && logged("\"fl.session.id\""))
        assertTrue(logged("LOCALE {") && logged("\"fl.language\""))
        assertTrue(logged("event:[AttributionChanged] adId:[") && logged("event:[Adtrace attribution changed]"))
        assertTrue(logged("event:[AdTrace adid] adId:["))
        assertTrue(FirebaseApp.getApps(app).isNotEmpty())
        assertEquals(app.getString(R.string.surtur_url), OneSignal.baseUrl)
        assertEquals(app.getString(R.string.surtur_app_id), OneSignal.appId)
        assertTrue(logged("Surtur device Token is missing"))

        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Reporting this process under the :push name sends the next onCreate down the non-main
        // path. The log is cleared first so that only that run's output is checked.
        shadowOf(am).setProcesses(listOf(ActivityManager.RunningAppProcessInfo(
            "${app.packageName}:push", android.os.Process.myPid(), null)))
        ShadowLog.clear()
        app.onCreate()
        assertTrue(logged("Skip initialization for non-main processes, name: ${app.packageName}:push"))
        // No AnalyticsSdk output and no event lines show that the whole set-up was skipped.
        assertTrue(ShadowLog.getLogsForTag("AnalyticsSdk").isEmpty() && !logged("event:"))
    }

    @Test
    fun openedNotificationOpensItsUrlInTheApp() {
        val handler = OneSignal.notificationOpenedHandler
        handler.notificationOpened(OSNotificationOpenedResult(OSNotification("https://example.com/news?id=7")))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(LauncherActivity::class.java.name, started.component!!.className)
        assertEquals("https://example.com/news?id=7", started.dataString)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        // A notification without a URL still starts the launcher, just with no data.
        handler.notificationOpened(OSNotificationOpenedResult(OSNotification(null)))
        assertNull(shadowOf(app).nextStartedActivity.data)
    }

    @Test
    fun pushTokenReachesOneSignal() {
        Robolectric.setupService(AppFirebaseMessagingService::class.java).onNewToken("push-token-1")
        assertEquals("push-token-1", OneSignal.deviceState.pushToken)
        assertTrue(logged("onNewToken(), token:[push-token-1]"))
    }

    @Test
    fun deviceUuidIsGeneratedOnceThenReused() {
        val first = UUIDIdProviderImp.getLastValue()
        assertNotNull(first)
        val provider = UUIDIdProviderImp()
        assertEquals(first, provider.getIdentifier(app))
        assertEquals(first, config.ClientIdProvider.getClientId())

        // An outside UUID overrides the stored one. Setting it to an empty string changes the last
        // value, but getIdentifier still returns the earlier outside id.
        provider.setOutsideUUID("outside-id")
        assertEquals("outside-id", provider.getIdentifier(app))
        provider.setOutsideUUID("")
        assertEquals("", UUIDIdProviderImp.getLastValue())
        assertEquals("outside-id", provider.getIdentifier(app))
    }
}
