package com.talbevio.filimo.school

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

/**
 * The layout id passed to the constructor is inflated by AppCompatActivity, so no setContentView
 * call is needed.
 */
class SplashActivity : AppCompatActivity(R.layout.view_splash_screen) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The coroutine is tied to this activity's lifecycle and is cancelled if it is destroyed
        // within two seconds, so the launcher never starts then.
        lifecycleScope.launch {
            delay(2.seconds)
            startActivity(Intent(this@SplashActivity, LauncherActivity::class.java))
            // Finishing removes the splash from the back stack, so Back from the launcher does not
            // return here.
            finish()
        }
    }
}
