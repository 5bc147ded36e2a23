/*
 * Declares the contract for running a purchase: callers start a payment for a package id, forward
 * activity results, consume a purchase by its payload, and release resources in onDestroy.
 * Progress is observed as a Flow of PaymentState values, while one-off requests arrive through a
 * SharedFlow of PaymentEvent.
 */
package com.talbevio.filimo.school.payment

import android.app.Activity
import android.content.Intent
import com.talbevio.filimo.school.payment.models.PurchaseFailedException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

interface PaymentHandler {
    fun startPayment(activity: Activity, packageId: String)
    fun consumePurchase(payload: String)
    fun getState(): Flow<PaymentState>
    fun getEvents(): SharedFlow<PaymentEvent>
    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    )
    fun onDestroy()

    sealed class PaymentState {
        object Idle : PaymentState()
        object Started : PaymentState()
        object Purchasing: PaymentState()
        object Succeeded: PaymentState()
        data class PurchaseFailed(val exception: PurchaseFailedException): PaymentState()
        // Pending is itself sealed and so abstract, so a state can be Pending only through a
        // subclass of it.
        sealed class Pending: PaymentState()
        object Completed: PaymentState()
        object Cancelled: PaymentState()
        object Verifying : PaymentState()
        object Consuming : PaymentState()
        object Consumed : PaymentState()
        // Carries the package id so the payment can start for that package later.
        data class WaitingForPaymentStart(val packageId: String) : PaymentState()
    }

    sealed class PaymentEvent {
        data class StartPayment(val packageId: String) : PaymentEvent()
    }
}
