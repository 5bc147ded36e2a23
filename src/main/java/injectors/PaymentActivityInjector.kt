/*
 * Builds the payment screen's presenter from objects held by BaseApplication, sharing its Json,
 * HTTP client and AdTrace manager.
 */
package injectors

import com.talbevio.filimo.school.payment.NoOpPaymentHandler
import com.talbevio.filimo.school.payment.PaymentHandler
import com.talbevio.filimo.school.payment.PurchasePresenterImpl
import com.talbevio.filimo.school.payment.view.PaymentActivity
import decoding.PaymentPayloadDecoder
import logging.AppLogger
import tracking.BaseApplication

/** The payment screen's injector; NoOpPaymentHandler is this version's payment wrapper. */
class PaymentActivityInjector(private val app: BaseApplication) {
    /** PaymentActivity has no fields to inject; its view model comes from ViewModelFactories. */
    fun inject(activity: PaymentActivity) {
        // PaymentTest looks for this log line to confirm that injection ran.
        AppLogger.d("inject(%s)", activity)
    }

    /**
     * Every call builds a new presenter and decoder. The decoder and the presenter receive the
     * same Json instance.
     */
    fun purchasePresenter(): PaymentHandler = PurchasePresenterImpl(
        PaymentPayloadDecoder(app.json),
        NoOpPaymentHandler(),
        app.json,
        app.okHttpClient,
        app.adtraceManager,
    )
}
