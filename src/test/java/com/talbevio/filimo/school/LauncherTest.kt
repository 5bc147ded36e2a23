/*
 * Robolectric tests of the launch path: splash timing, the URL the web app opens with, the
 * notification permission request, the television dialog, and the delegation service binding.
 * Launches are observed as started WebViewFallbackActivity intents, so the web-view fallback is
 * the strategy in effect.
 */
package com.talbevio.filimo.school

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.SystemClock
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import config.ClientIdProvider
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    private val app = RuntimeEnvironment.getApplication()
    private val launchUrlKey =
        "com.google.browser.examples.twawebviewfallback.WebViewFallbackActivity.LAUNCH_URL"

    /**
     * Drains every started-activity intent from the shadow, so each call consumes them. Only
     * web-view fallback launches are kept, each mapped to its launch URL extra.
     */
    private fun launchedUrls(activity: Activity) =
        generateSequence { shadowOf(activity).nextStartedActivity }
            .filter { it.component?.className == "com.google.androidbrowserhelper.trusted.WebViewFallbackActivity" }
            .map { it.extras!!.get(launchUrlKey).toString() }.toList()

    @Test
    fun splashShowsThenStartsTheLauncherAfterTwoSeconds() {
        val created = SystemClock.uptimeMillis()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(splash.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content)
            .getChildAt(0).let { it is android.widget.FrameLayout && (it.getChildAt(0) is ImageView) })
        // Idles the looper until one millisecond short of two seconds after the time read before
        // setup, so nothing may have started yet. One more millisecond must start LauncherActivity
        // and finish the splash.
        shadowOf(splash.mainLooper).idleFor(Duration.ofMillis(created + 1999 - SystemClock.uptimeMillis()))
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(splash.isFinishing)
        shadowOf(splash.mainLooper).idleFor(Duration.ofMillis(1))
        assertEquals(LauncherActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun phoneLaunchesTheWebAppOnceWithTheDeviceQuery() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The client id and app version are appended as a query. With no intent data the default
        // URL is used; with data, the query is joined to the existing one with &.
        val query = "udid=${ClientIdProvider.getClientId()}&androidVersion=5.2.0"
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        assertEquals(listOf("https://example.com/?$query"), launchedUrls(launcher))

        val opened = Robolectric.buildActivity(LauncherActivity::class.java,
            Intent(app, LauncherActivity::class.java).setData(Uri.parse("https://example.com/news?id=7"))).setup().get()
        assertEquals(listOf("https://example.com/news?id=7&$query"), launchedUrls(opened))
    }

    @Test
    fun notificationPermissionIsAskedAndItsResultLaunchesNothingTwice() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val request = shadowOf(launcher).lastRequestedPermission
        assertEquals(1337, request.requestCode)
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())

        // A denied result must not start a second launch; only the launch from onCreate is
        // expected.
        launcher.onRequestPermissionsResult(1337, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(1, launchedUrls(launcher).size)
    }

    @Test
    fun televisionGetsTheNotSupportedDialogAndNoLaunch() {
        // The leanback feature marks the device as a television.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // Idling lets the dialog finish its layout before its direction and texts are read;
        // right-to-left is expected.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(android.view.View.LAYOUT_DIRECTION_RTL, dialog.window!!.decorView.layoutDirection)
        assertEquals(app.getString(R.string.tv_not_supported_title),
            dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals(app.getString(R.string.tv_not_supported_message),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The dialog cannot be cancelled and nothing launches, so the positive button is the only
        // way out, and it finishes the activity.
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals(emptyList<String>(), launchedUrls(launcher))

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(launcher.isFinishing)
    }

    @Test
    fun delegationServiceRunsAsTheLibraryService() {
        // The unqualified DelegationService is this package's service. Binding it with the trusted
        // web activity service action must return a non-null binder.
        val service = Robolectric.setupService(DelegationService::class.java)
        assertNotNull(service.onBind(Intent("android.support.customtabs.trusted.TRUSTED_WEB_ACTIVITY_SERVICE")))
    }
}
