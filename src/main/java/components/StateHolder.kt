/*
 * Holds at most one set of extras. needsExtras is true until setExtras runs and becomes true again
 * after clear.
 */
package components

import androidx.lifecycle.viewmodel.CreationExtras

/** Keeps an activity's view-model creation extras until the activity is destroyed. */
class StateHolder {
    private var extras: CreationExtras? = null

    fun needsExtras(): Boolean = extras == null

    fun setExtras(extras: CreationExtras) {
        this.extras = extras
    }

    fun clear() {
        extras = null
    }
}
