/*
 * Robolectric tests of the AdIdUtil and SurturUtil uploads against a MockWebServer. They check the
 * form bodies sent, how a saved device token is re-sent and replaced, that HTTP and network
 * failures end in log lines rather than exceptions, and that nothing is sent without a client id.
 */
package com.talbevio.filimo.school

import android.content.Context
import api.AdIdApiService
import api.SurturApiService
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.onesignal.OneSignal
import com.onesignal.UUIDIdProviderImp
import com.talbevio.filimo.school.core.utils.AdIdUtil
import com.talbevio.filimo.school.core.utils.SurturUtil
import config.ClientIdProvider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class UploadsTest {
    private val app = RuntimeEnvironment.getApplication() as Application
    private val server = MockWebServer()

    /**
     * Uses the app's own OkHttpClient with a base URL on the mock server, so every request lands
     * there.
     */
    private fun <T> service(type: Class<T>): T = Retrofit.Builder().baseUrl(server.url("/"))
        .client(app.okHttpClient).addConverterFactory(GsonConverterFactory.create()).build().create(type)

    /**
     * JUnit creates a new test instance per test, so each test gets fresh utils; all of them share
     * the application's coroutine scope.
     */
    private val adIdUtil = AdIdUtil(app, service(AdIdApiService::class.java), app.applicationScope, Dispatchers.IO)
    private val surturUtil = SurturUtil(app, service(SurturApiService::class.java), app.applicationScope, Dispatchers.IO)

    @After
    fun stop() = server.shutdown()

    /**
     * Waits up to five seconds for the next request and returns its form body; the !! fails the
     * test when no request arrives.
     */
    private fun body() = server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()

    @Test
    fun adIdIsSentWithTheClientId() {
        server.enqueue(MockResponse().setBody("{}"))
        adIdUtil.sendAdId()
        val adId = AdvertisingIdClient.getAdvertisingIdInfo(app).id
        // Field order follows the Retrofit method's parameters: client_id first, then ad_id.
        assertEquals("client_id=${ClientIdProvider.getClientId()}&ad_id=$adId", body())
        waitUntil { logged("Advertising ID with value: $adId sent successfully") }
    }

    @Test
    fun savedTokenIsResentAndAChangedOneSavedAndSent() {
        val prefs = app.getSharedPreferences("filimo_school_preferences", Context.MODE_PRIVATE)
        // commit writes synchronously, so the token is stored before start reads it.
        prefs.edit().putString("key-surtur-device-token", "saved-token").commit()
        repeat(2) { server.enqueue(MockResponse().setBody("{}")) }
        surturUtil.start()
        // The first request re-sends the saved token. The second sends OneSignal's user id, which
        // then replaces the saved token.
        assertEquals("device_token=saved-token&client_id=${ClientIdProvider.getClientId()}", body())

        waitUntil { server.requestCount == 2 }
        val userId = OneSignal.deviceState.userId
        assertEquals("device_token=$userId&client_id=${ClientIdProvider.getClientId()}", body())
        assertEquals(userId, prefs.getString("key-surtur-device-token", null))
    }

    @Test
    fun httpErrorsAndNetworkFailuresAreLoggedNotThrown() {
        app.getSharedPreferences("filimo_school_preferences", Context.MODE_PRIVATE).edit()
            .putString("key-surtur-device-token", "saved-token").commit()
        // Every request gets a 500, however many the subscription observers add.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(500)
        }
        adIdUtil.sendAdId()
        surturUtil.start()
        waitUntil { logged("Error while sending Advertising ID: 500") && logged("Error while sending Surtur device token: 500") }

        // With the server shut down, the same calls fail to connect, and each util logs a network
        // error.
        server.shutdown()
        adIdUtil.sendAdId()
        surturUtil.start()
        waitUntil { logged("Error while sending Advertising ID\n") && logged("Network error while sending Surtur device Token") }
    }

    @Test
    fun nothingIsSentWithoutAClientId() {
        // A null outside UUID makes ClientIdProvider return null.
        UUIDIdProviderImp().setOutsideUUID(null)
        assertNull(ClientIdProvider.getClientId())
        adIdUtil.sendAdId()
        surturUtil.start()
        waitUntil { logged("Client ID is missing or invalid") }
        // The pause gives any request started on the IO dispatcher time to reach the server before
        // the zero count is checked.
        Thread.sleep(200)
        assertEquals(0, server.requestCount)
    }
}
