/*
 * Lifecycle callbacks that forward every activity resume and pause to AdTrace and ignore all other
 * events. Nothing is forwarded until the callbacks are registered with the application.
 */
package tracking

import android.app.Activity
import android.app.Application
import android.os.Bundle
import io.adtrace.sdk.AdTrace

/** Tells AdTrace when an activity of the app resumes or pauses. */
class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) = AdTrace.onResume()

    override fun onActivityPaused(activity: Activity) = AdTrace.onPause()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
