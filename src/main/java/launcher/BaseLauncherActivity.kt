/*
 * Opens a Trusted Web Activity for the launching URL from onCreate, unless a subclass returns
 * false from shouldLaunchImmediately and calls launch later. The launcher is kept until onDestroy
 * releases it.
 */
package launcher

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.trusted.TrustedWebActivityIntentBuilder
import com.google.androidbrowserhelper.trusted.LauncherActivityMetadata
import com.google.androidbrowserhelper.trusted.TwaLauncher

/**
 * Opens the web app through TwaLauncher, with the fallback strategy the manifest names, once per
 * screen however often launch() is called.
 */
open class BaseLauncherActivity : AppCompatActivity() {
    private var twaLauncher: TwaLauncher? = null
    /**
     * Lazy, so the manifest metadata is parsed on first use, after the activity has a context.
     */
    private val metadata by lazy { LauncherActivityMetadata.parse(this) }

    protected open fun shouldLaunchImmediately(): Boolean = true

    /** The intent's data, else the manifest's default URL. */
    protected open fun getLaunchingUrl(): Uri =
        intent.data ?: Uri.parse(metadata.defaultUrl)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (shouldLaunchImmediately()) launch()
    }

    protected fun launch() {
        // A non-null launcher means a launch already ran; this guard makes repeated calls do
        // nothing.
        if (twaLauncher != null) return
        // Any value other than webview, including none, selects the custom-tab fallback.
        val fallback = if (metadata.fallbackStrategyType == "webview")
            TwaLauncher.WEBVIEW_FALLBACK_STRATEGY else TwaLauncher.CCT_FALLBACK_STRATEGY
        twaLauncher = TwaLauncher(this).also {
            it.launch(TrustedWebActivityIntentBuilder(getLaunchingUrl()), null, null, fallback)
        }
    }

    override fun onDestroy() {
        twaLauncher?.destroy()
        super.onDestroy()
    }
}
