/*
 * Per-activity helper that owns one StateHolder. getComponent casts the application to
 * ComponentOwner, so it throws ClassCastException under any other application.
 */
package components

import android.app.Activity
import injection.ComponentOwner

/** Hands an activity the application's component, and the holder of its creation extras. */
class ActivityComponentProvider(private val activity: Activity) {
    private val stateHolder = StateHolder()

    fun getComponent(): Any = (activity.application as ComponentOwner).getComponent()

    fun getStateHolder(): StateHolder = stateHolder
}
