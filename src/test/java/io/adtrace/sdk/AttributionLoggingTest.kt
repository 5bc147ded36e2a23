/*
 * Checks that attribution callbacks whose adid is null or empty add no event line to the log.
 */
package io.adtrace.sdk

import com.talbevio.filimo.school.logged
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AttributionLoggingTest {
    @Test
    fun attributionWithoutAdidLogsNothing() {
        // Passes only if that event was logged before the test body runs.
        assertTrue(logged("event:[Adtrace attribution changed] attribute:[token abc123def456 name Organic"))
        // This is done so that the last check sees only the calls below.
        ShadowLog.clear()
        AdTrace.config.attributionListener.onAttributionChanged(AdTraceAttribution())
        AdTrace.config.attributionListener.onAttributionChanged(AdTraceAttribution().apply { adid = "" })
        assertFalse(logged("event:"))
    }
}
