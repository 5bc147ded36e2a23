/*
 * OneSignal open handler that always starts LauncherActivity. It passes the notification's launch
 * URL as the intent data, or null data when the notification has none.
 */
package notification

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal
import com.talbevio.filimo.school.LauncherActivity
import logging.AppLogger

/** Opens a tapped notification's launch URL in the app; with none, the app's own launch URL. */
class NotificationOpenHandler(private val context: Context) : OneSignal.OSNotificationOpenedHandler {
    override fun notificationOpened(result: OSNotificationOpenedResult) {
        val url = result.notification.launchURL
        AppLogger.info("notificationOpened(), url:[%s]", url)
        // NEW_TASK is required because the stored context may be a non-activity context such as
        // the application.
        context.startActivity(
            Intent(context, LauncherActivity::class.java)
                .setData(url?.let(Uri::parse))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
