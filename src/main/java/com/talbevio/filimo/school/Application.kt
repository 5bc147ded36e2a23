/*
 * Sets up the analytics, attribution and push SDKs once per launch, and only in the main process.
 * onCreate compares the current process name with the package name and returns early for any other
 * process. It then configures AdTrace, the injected ad-ID manager, Firebase, OneSignal and
 * AppMetrica in a fixed sequence, and finally lets the injected utilities send the ad ID and
 * start. AdTrace reports attribution changes through a listener that logs them as AttributionData.
 */
package com.talbevio.filimo.school

import analytics.AnalyticsSdk
import android.app.ActivityManager
import com.onesignal.OneSignal
import com.talbevio.filimo.school.core.utils.AdIdUtil
import com.talbevio.filimo.school.core.utils.SurturUtil
import io.adtrace.sdk.AdTrace
import io.adtrace.sdk.AdTraceAttribution
import io.adtrace.sdk.AdTraceConfig
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import javax.inject.Inject
import logging.AppLogger
import notification.NotificationOpenHandler
import tracking.ActivityLifecycleTracker
import tracking.AdtraceAdIdManager
import tracking.BaseApplication
import tracking.EventLogger

class Application : BaseApplication() {

    /**
     * Injected lateinit field; reading it before injection throws
     * UninitializedPropertyAccessException, and here it is used only after super.onCreate().
     */
    @Inject
    lateinit var adIdUtil: AdIdUtil

    @Inject
    lateinit var surturUtil: SurturUtil

    override fun onCreate() {
        super.onCreate()

        val processName = getProcessName()

        // A null name, from a failed lookup or no matching process, is unequal to the package
        // name, so initialization is skipped then too.
        if (!processName.equals(packageName)) {
            AppLogger.info("Skip initialization for non-main processes, name: %s", processName)

            return
        }

        AnalyticsSdk.Builder().enableDebug(true).initialize(this, "YOUR_ANALYTICS_API_KEY")


        initAdTrace(this)
        // Runs after initAdTrace, so AdTrace.onCreate has already been called when the ad-ID
        // manager starts.
        adtraceAdIdManager.initialize()

        com.google.firebase.FirebaseApp.initializeApp(this)

        OneSignal.setBaseUrl(getString(R.string.surtur_url))
        OneSignal.setAppId(getString(R.string.surtur_app_id))
        OneSignal.setNotificationOpenedHandler(NotificationOpenHandler(this))
        OneSignal.initWithContext(this)

        initAppMetrica(this);

        adIdUtil.sendAdId()
        surturUtil.start()
    }

    @JvmName("currentProcessName") // android.app.Application has a static getProcessName()
    private fun getProcessName(): String? {
        return try {
            val pid = android.os.Process.myPid()
            val manager = getSystemService(ACTIVITY_SERVICE) as? ActivityManager
            val runningAppProcessInfo = manager?.runningAppProcesses?.firstOrNull { it.pid == pid }

            runningAppProcessInfo?.processName
        } catch (ex: Exception) {
            AppLogger.error(ex, "Failed to get process name")

            null
        }
    }

    private fun initAdTrace(application: android.app.Application) {
        val env = "production"
        EventLogger.log(this, "init adtrace", "init... in $env")
        val config = AdTraceConfig(
            application,
            application.getString(R.string.adtraceToken),
            env
        )
        try {
            val adtraceSecretId = application.getString(R.string.adtraceSecretId).toLongOrNull()
            val adtraceInfo1 = application.getString(R.string.adtraceInfo1).toLongOrNull()
            val adtraceInfo2 = application.getString(R.string.adtraceInfo2).toLongOrNull()
            val adtraceInfo3 = application.getString(R.string.adtraceInfo3).toLongOrNull()
            val adtraceInfo4 = application.getString(R.string.adtraceInfo4).toLongOrNull()
            // The app secret is set only when all five resource strings parse as Long; if any one
            // is non-numeric, AdTrace starts without a secret.
            if (adtraceInfo4 != null && adtraceSecretId != null && adtraceInfo1 != null && adtraceInfo2 != null && adtraceInfo3 != null) {
                config.setAppSecret(
                    adtraceSecretId,
                    adtraceInfo1,
                    adtraceInfo2,
                    adtraceInfo3,
                    adtraceInfo4
                )
            }
        } catch (ex: Exception) {
            EventLogger.log(
                application,
                "Adtrace setAppSecret() SecretId: ",
                application.getString(R.string.adtraceSecretId)
            )
        }
        // AdTrace calls this listener whenever attribution changes, and the result is logged
        // through logAttribution.
        config.setOnAttributionChangedListener { attribution ->
            logAttribution(this, attribution)
        }
        AdTrace.onCreate(config)
        // Registered after AdTrace.onCreate, so activity events reach the tracker only from this
        // point on.
        application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
    }


    private fun logAttribution(application: Application, attribution: AdTraceAttribution) {
        // Logs nothing when the ad ID is null or empty; otherwise writes two events, the raw ad ID
        // and the AttributionData summary.
        if (attribution.adid != null && attribution.adid.isNotEmpty()) {
            EventLogger.log(
                application,
                "AttributionChanged",
                "adId:[${attribution.adid}]"
            )
            EventLogger.log(
                application,
                "Adtrace attribution changed",
                "attribute:[${AttributionData.createFromAttribution(attribution)}]"
            )
        }
    }

    private fun initAppMetrica(application: android.app.Application) {
        val configBuilder =
            AppMetricaConfig.newConfigBuilder(getString(R.string.appMetricaToken))
        // Crash reporting must be set on the builder before build(), because the built config is
        // what gets activated.
        configBuilder.withCrashReporting(true)
        val config = configBuilder.build()
        AppMetrica.activate(this, config)

        AppMetrica.enableActivityAutoTracking(application)
    }

    @Inject
    lateinit var adtraceAdIdManager: AdtraceAdIdManager
}
