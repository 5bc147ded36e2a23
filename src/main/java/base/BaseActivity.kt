/*
 * Activity base that lets Java callers register a ContextListener by wrapping it in the activity's
 * context-available callback.
 */
package base

import androidx.appcompat.app.AppCompatActivity
import listeners.ContextListener

open class BaseActivity : AppCompatActivity() {
    /** The listener runs when the activity gets its context, before onCreate. */
    fun addContextListener(listener: ContextListener) =
        addOnContextAvailableListener { listener.onContextAvailable(it) }
}
