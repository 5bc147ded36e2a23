/*
 * Turns an encoded payment payload and the wrapper's purchase states into PaymentHandler states
 * and one-shot events. consumePurchase stores the raw payload string. Once it is non-empty, it is
 * decoded and paired with the latest purchase state, and each pair becomes one PaymentState. An
 * Idle purchase state also emits a StartPayment event carrying the product id, and startPayment
 * passes a package id on to the wrapper's launchPurchase. The activity-result and destroy calls go
 * straight to the wrapper.
 */
package com.talbevio.filimo.school.payment

import tracking.AdtraceAdIdManager
import android.app.Activity
import android.content.Intent
import com.talbevio.filimo.school.payment.models.PurchaseFailedException
import decoding.PaymentPayloadDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import timber.log.Timber

class PurchasePresenterImpl(
    private val paymentPayloadDecoder: PaymentPayloadDecoder,
    private val paymentWrapper: PaymentWrapper,
    private val json: Json,
    private val okHttpClient: OkHttpClient,
    private val adtraceAdIdManager: AdtraceAdIdManager
) : PaymentHandler {
    /**
     * With replay = 0, a StartPayment emitted while no one collects getEvents() is dropped rather
     * than kept for later subscribers.
     */
    private val actions = MutableSharedFlow<PaymentHandler.PaymentEvent>(replay = 0)
    private val actionsFlow = actions.asSharedFlow()

    /**
     * The empty string means there is no payload yet, and the filter below keeps the decoder idle
     * until then. Because this is a StateFlow, setting an equal payload again emits nothing.
     */
    private val payloadState = MutableStateFlow("")
    private val payloadFlow = payloadState
        .filter { it.isNotEmpty() }
        .map {
            Timber.d("rawEncodedJson=[%s], presenter=[%s]", it.length, this@PurchasePresenterImpl)
            paymentPayloadDecoder.decode(it)
        }

    /**
     * combine emits only after both sources have produced a value. After that, a new payload or
     * purchase state re-runs the block with the latest value of the other source.
     */
    private val state = combine(
        payloadFlow,
        paymentWrapper.getPurchaseStates()
    ) { decodedPayload, purchaseStateEvent ->
        Timber.d("inside combine(), state=[%s], payload=[%s]", purchaseStateEvent, decodedPayload)
        Pair(decodedPayload, purchaseStateEvent)
    }.flatMapLatest { (payload, purchaseState) ->

        Timber.d("payload:[%s], state:[%s]", payload, purchaseState)

        val newState = when (purchaseState) {
            PaymentWrapper.PurchaseState.Purchased -> PaymentHandler.PaymentState.Consuming
            PaymentWrapper.PurchaseState.Failed -> PaymentHandler.PaymentState.Completed
            PaymentWrapper.PurchaseState.Completed -> PaymentHandler.PaymentState.Verifying
            PaymentWrapper.PurchaseState.Verifying -> PaymentHandler.PaymentState.Succeeded
            PaymentWrapper.PurchaseState.Cancelled -> PaymentHandler.PaymentState.Purchasing
            PaymentWrapper.PurchaseState.Restored -> PaymentHandler.PaymentState.Cancelled
            PaymentWrapper.PurchaseState.Idle -> {

                // A null productId becomes an empty package id, which then goes into both the
                // event and the state.
                val packageId = payload.productId.orEmpty()

                // ask the UI to launch the purchase for this package
                actions.emit(PaymentHandler.PaymentEvent.StartPayment(packageId))

                PaymentHandler.PaymentState.WaitingForPaymentStart(packageId)
            }
        }
        flowOf(newState)
    }.flowOn(Dispatchers.IO).catch { exception: Throwable ->
        Timber.e(exception, "catch while combine")
        // Reached when decoding or either upstream flow throws. The flow then ends after this
        // single PurchaseFailed, whose message is empty if the exception had none.
        emit(PaymentHandler.PaymentState.PurchaseFailed(PurchaseFailedException(exception.message.orEmpty())))
    }


    override fun getEvents(): SharedFlow<PaymentHandler.PaymentEvent> {
        return actionsFlow
    }

    /**
     * This is a cold flow, so each collector runs its own combine and decoding. PurchaseViewModel
     * shares one collection through stateIn.
     */
    override fun getState(): Flow<PaymentHandler.PaymentState> {
        return state
    }

    override fun consumePurchase(payload: String) {
        // Replacing the value feeds the new payload back through decoding and combine, paired with
        // the current purchase state.
        payloadState.update {
            payload
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        paymentWrapper.onActivityResult(requestCode, resultCode, data)
    }

    override fun startPayment(activity: Activity, packageId: String) {
        paymentWrapper.launchPurchase(activity, packageId)
    }

    override fun onDestroy() {
        paymentWrapper.onDestroy()
    }
}
