/*
 * Follows the app's launch chain under Robolectric and prints, rather than asserts, what the
 * second activity starts.
 */
package example

import android.app.Activity
import android.content.Intent
import android.os.Looper
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as a device would (README): Robolectric creates the Application, this opens the
 * MAIN/LAUNCHER activity, lets two seconds pass, opens what the splash started and prints what it
 * launched. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Throws here if the manifest has no launcher activity.
        val main = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(Class.forName(main.component!!.className).asSubclass(Activity::class.java), main).setup().get()
        // Runs main-looper tasks due within two seconds, so a splash delay longer than that starts
        // nothing and the next line throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val next = shadowOf(splash).nextStartedActivity
        val launcher = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
        // Each call pops one started intent and null ends the sequence, so every intent prints
        // once, in start order.
        generateSequence { shadowOf(launcher).nextStartedActivity }.forEach { launched: Intent ->
            val extras = launched.extras?.let { e -> e.keySet().associateWith { e.get(it) } }
            println("${launcher.localClassName} started: $launched $extras")
        }
    }
}
