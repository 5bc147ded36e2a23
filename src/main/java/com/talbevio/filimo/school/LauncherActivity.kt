/*
 * Entry activity that turns away TV devices and otherwise opens the launching URL. onCreate checks
 * for a TV first and shows a non-cancelable dialog whose button finishes the activity. On other
 * devices it sets the orientation, then on API 33+ without permission asks to post notifications;
 * otherwise it launches at once. After a permission request, launch and SurturUtil.initialize run
 * from onRequestPermissionsResult instead.
 */
package com.talbevio.filimo.school

import android.Manifest
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.talbevio.filimo.school.core.utils.SurturUtil
import config.ClientIdProvider
import io.adtrace.sdk.webbridge.AdTraceBridge
import launcher.BaseLauncherActivity
import logging.AppLogger

class LauncherActivity : BaseLauncherActivity() {
    // Launch right away except on TV devices, which get a dialog instead
    override fun shouldLaunchImmediately(): Boolean {
        return !isTelevision()
    }

    /**
     * Counts as a TV if the UI mode is television or the device declares the leanback feature; a
     * missing UiModeManager leaves only the feature check.
     */
    private fun isTelevision(): Boolean {
        val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        val isTvMode = uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        val hasLeanbackFeature = packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
        return isTvMode || hasLeanbackFeature
    }

    override fun getLaunchingUrl(): Uri {
        // Keeps the base query and appends the client ID as udid plus a fixed androidVersion, so a
        // query a=1 becomes a=1&udid=<id>&androidVersion=5.2.0.
        return super.getLaunchingUrl().buildUpon()
            .appendQueryParameter("udid", ClientIdProvider.getClientId())
            .appendQueryParameter("androidVersion", "5.2.0")
            .build()
    }

    /**
     * Tags the notification permission request so that onRequestPermissionsResult acts only on its
     * own result.
     */
    private val requestCode: Int = 1337

    private fun isApi33OrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }

    private fun hasNotificationPermission() =
        ContextCompat
            .checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED

    private fun requestNotificationPermission() {
        ActivityCompat
            .requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), requestCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.info("onCreate()")

        // For TV devices, show a dialog and finish
        if (isTelevision()) {
            showTvNotSupportedDialog()
            return
        }


        // Locks the screen to user portrait only above API 26 (O); API 26 and below leave the
        // orientation unspecified.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        else
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED


        // Below API 33 posting notifications needs no runtime permission, so the app launches
        // immediately.
        if (isApi33OrLater() && !hasNotificationPermission()) {
            requestNotificationPermission()
        } else {
            launch()

            SurturUtil.initialize(this)
        }
    }

    private fun showTvNotSupportedDialog() {
        val dialog = AlertDialog.Builder(this).apply {
            setTitle(getString(R.string.tv_not_supported_title))
            setMessage(getString(R.string.tv_not_supported_message))
            setPositiveButton(getString(R.string.got_it)) { dialog, _ ->
                dialog?.dismiss()
                finish()
            }
            setCancelable(false)
        }.create()

        // Set RTL layout direction
        dialog.window?.decorView?.layoutDirection = android.util.LayoutDirection.RTL
        
        // Shown after the direction is applied to the decor view, so the dialog lays out right to
        // left from the start.
        dialog.show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Launch proceeds whether the permission was granted or denied, since grantResults is not
        // read.
        if (requestCode == this.requestCode) {
            launch()
            SurturUtil.initialize(this)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        AppLogger.info("onNewIntent()")

        super.onNewIntent(intent)
    }

    override fun onResume() {
        super.onResume()

        AppLogger.info("onResume()")
    }

    override fun onPause() {
        super.onPause()

        AppLogger.info("onPause()")
    }

    override fun onDestroy() {
        AppLogger.info("onDestroy()")

        // The AdTrace web bridge is unregistered before the base class tears the activity down.
        AdTraceBridge.unregister()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()

        AppLogger.info("onStart()")

    }

    override fun onStop() {
        super.onStop()

        AppLogger.info("onStop()")
    }

}
