/*
 * Robolectric tests of the payment screen and its presenter. open resolves a payment URL to
 * PaymentActivity through the manifest and starts it. The screen tests check decoding, failure and
 * cancel handling. The presenter tests drive PurchasePresenterImpl with a fixed wrapper state and
 * read the states and events it emits.
 */
package com.talbevio.filimo.school.payment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Base64
import androidx.lifecycle.ViewModelProvider
import com.talbevio.filimo.school.R
import com.talbevio.filimo.school.logged
import com.talbevio.filimo.school.payment.di.NetModule
import com.talbevio.filimo.school.payment.view.PaymentActivity
import com.talbevio.filimo.school.waitUntil
import decoding.PaymentPayloadDecoder
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import tracking.AdtraceAdIdManager

@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    /**
     * A valid payload: the JSON with product gold and a subscription pay method, Base64-encoded
     * without line breaks.
     */
    private val payload = Base64.encodeToString("""{"product_id":"gold","pay_method":"subscription"}""".toByteArray(), Base64.NO_WRAP)

    private fun open(query: String): PaymentActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/payment$query"))
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // Confirms that the manifest's intent filter routes this URL to PaymentActivity before the
        // activity is started directly.
        assertEquals(PaymentActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(PaymentActivity::class.java, intent).setup().get()
    }

    /**
     * Returns the view model the activity already created, because the store keeps one per class.
     */
    private fun viewModel(activity: PaymentActivity) = ViewModelProvider(activity)[PurchaseViewModel::class.java]

    @Test
    fun goodPayloadIsDecodedAndItsStatesReachTheScreen() {
        val activity = open("?payload=$payload")
        // The inject log line and the presenter's type show that both the injector and the custom
        // factory ran.
        assertTrue(logged("inject(") && viewModel(activity).purchasePresenter is PurchasePresenterImpl)
        waitUntil { logged("viewModel.state:[${PaymentHandler.PaymentState.Purchasing}]") }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun badPayloadShowsTheFailureAndFinishes() {
        // This payload cannot be decoded, so the activity must finish and toast the exception
        // message of the failure state.
        val activity = open("?payload=not-json")
        waitUntil { activity.isFinishing }
        val state = viewModel(activity).state.value as PaymentHandler.PaymentState.PurchaseFailed
        assertEquals(state.exception.message, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun noPayloadDecodesNothing() {
        val activity = open("")
        // The test waits and drains the looper, then checks that the decoder input was never
        // logged and the state is Consumed.
        Thread.sleep(200)
        org.robolectric.Shadows.shadowOf(activity.mainLooper).idle()
        assertFalse(logged("rawEncodedJson"))
        assertEquals(PaymentHandler.PaymentState.Consumed, viewModel(activity).state.value)
    }

    @Test
    fun cancelledPaymentIsNotReportedAsASuccess() {
        val activity = open("")
        // dispatchState is private, so reflection calls it with Cancelled; the cancel string must
        // be toasted and the activity must finish.
        PaymentActivity::class.java.getDeclaredMethod("dispatchState", PaymentHandler.PaymentState::class.java)
            .apply { isAccessible = true }.invoke(activity, PaymentHandler.PaymentState.Cancelled)
        assertEquals(activity.getString(R.string.cancel), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    private fun presenter(state: PaymentWrapper.PurchaseState): PurchasePresenterImpl {
        // Stub wrapper whose purchase-state flow stays fixed at the given state, so the presenter
        // only ever sees that value.
        val wrapper = object : PaymentWrapper {
            override fun getPurchaseStates() = MutableStateFlow(state)
            override fun launchPurchase(activity: Activity, productId: String) {}
            override fun onDestroy() {}
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
        }
        val json = NetModule.providesJson()
        return PurchasePresenterImpl(PaymentPayloadDecoder(json), wrapper, json, okhttp3.OkHttpClient(),
            AdtraceAdIdManager(org.robolectric.RuntimeEnvironment.getApplication()))
    }

    @Test
    fun presenterMapsWrapperStates() = runBlocking {
        // Pairs each wrapper state with the payment state the presenter should emit after
        // consumePurchase.
        val mapping = mapOf(
            PaymentWrapper.PurchaseState.Purchased to PaymentHandler.PaymentState.Consuming,
            PaymentWrapper.PurchaseState.Failed to PaymentHandler.PaymentState.Completed,
            PaymentWrapper.PurchaseState.Completed to PaymentHandler.PaymentState.Verifying,
            PaymentWrapper.PurchaseState.Verifying to PaymentHandler.PaymentState.Succeeded,
            PaymentWrapper.PurchaseState.Cancelled to PaymentHandler.PaymentState.Purchasing,
            PaymentWrapper.PurchaseState.Restored to PaymentHandler.PaymentState.Cancelled,
        )
        for ((wrapperState, expected) in mapping) {
            val presenter = presenter(wrapperState)
            presenter.consumePurchase(payload)
            assertEquals(expected, presenter.getState().first())
        }
    }

    @Test
    fun presenterAsksToStartPaymentOnIdle() = runBlocking {
        val presenter = presenter(PaymentWrapper.PurchaseState.Idle)
        // The events collector starts and subscribes, via yield, before consumePurchase, so the
        // StartPayment event emitted then is not missed.
        val event = async { presenter.getEvents().first() }
        yield()
        presenter.consumePurchase(payload)
        // The product id in both the expected state and the event is the one inside the payload.
        assertEquals(PaymentHandler.PaymentState.WaitingForPaymentStart("gold"), presenter.getState().first())
        assertEquals(PaymentHandler.PaymentEvent.StartPayment("gold"), event.await())
    }
}
