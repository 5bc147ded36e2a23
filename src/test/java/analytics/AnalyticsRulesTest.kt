/*
 * Robolectric tests of the analytics rules. They cover which fields the session and locale frames
 * write, the checksum's byte order, AgentInfo's version-name fallback chain, and that the agent
 * version string does not depend on the default locale.
 */
package analytics

import android.content.ContextWrapper
import java.util.Locale
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnalyticsRulesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun payloadsWriteOnlyWhatTheirRulesAllow() {
        // Start and end are both 100, so the end time is written. With end 99, earlier than the
        // start, the key is absent.
        val ended = JSONObject(SessionIdFrame.create(1, 100, 100, 1).toJsonString())
        assertEquals(100L, ended.getLong("fl.session.elapsed.end.time"))
        assertEquals(1, ended.getInt("fl.frame.version"))
        assertFalse(JSONObject(SessionIdFrame.create(1, 100, 99, 1).toJsonString()).has("fl.session.elapsed.end.time"))

        // A null country and an empty language are both omitted, leaving only the version and
        // language keys here.
        val locale = LocaleFrame(LocalePayload("fa", null))
        assertEquals("""{"fl.frame.version":1,"fl.language":"fa"}""", locale.toJsonString())
        assertFalse(JSONObject(LocaleFrame(LocalePayload("", "IR")).toJsonString()).has("fl.language"))
        assertEquals(0x80.toByte(), locale.flags)
        assertTrue(locale.isEnabled)
    }

    @Test
    fun checksumIsBigEndian() {
        // The checksum of the nine ASCII digits is compared as an Int. After reset clears the
        // earlier state, digest must return the same four bytes, most significant first.
        val digest = Crc32Digest()
        digest.update("123456789".toByteArray())
        assertEquals(0xCBF43926.toInt(), digest.checksum)
        digest.reset()
        digest.update("123456789".toByteArray())
        assertEquals(listOf(0xCB, 0xF4, 0x39, 0x26).map { it.toByte() }, digest.digest().toList())
    }

    /**
     * Reflection calls the private constructor so that each assertion gets a fresh AgentInfo
     * rather than the shared instance.
     */
    private fun freshAgentInfo(): AgentInfo =
        AgentInfo::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()

    @Test
    fun versionNameFallsBackFromCustomToPackageToCodeToUnknown() {
        // Robolectric's package info for this app is edited in place between reads. This walks the
        // fallback chain: custom name, then version name, then version code as text, then Unknown
        // when the code is 0.
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        ContextProvider.init(app)
        assertEquals("custom", freshAgentInfo().apply { customVersionName = "custom" }.versionName)
        assertEquals("5.2.0", freshAgentInfo().versionName)
        info.versionName = null
        info.longVersionCode = 42
        assertEquals("42", freshAgentInfo().versionName)
        info.longVersionCode = 0
        assertEquals("Unknown", freshAgentInfo().versionName)

        // A context naming a package that does not exist makes the lookup fail, which gives
        // Unknown even though a version name is set.
        ContextProvider.init(object : ContextWrapper(app) {
            override fun getApplicationContext() = this
            override fun getPackageName() = "no.such.app"
        })
        info.versionName = "5.2.0"
        assertEquals("Unknown", freshAgentInfo().versionName)
    }

    @Test
    fun agentVersionKeepsAsciiDigitsInAPersianLocale() {
        val default = Locale.getDefault()
        // The Persian locale formats numbers with non-ASCII digits, so this catches any
        // locale-sensitive formatting in the version string.
        Locale.setDefault(Locale("fa", "IR"))
        try {
            assertEquals("Flurry_Android_337_14.0.0", freshAgentInfo().agentVersion)
        } finally {
            Locale.setDefault(default)
        }
    }
}
