/*
 * Defines a purchase backend: callers launch a purchase with an Activity and product id, forward
 * activity results to it, watch its progress as a shared flow of PurchaseState values, and release
 * it with onDestroy.
 */
package com.talbevio.filimo.school.payment

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.flow.SharedFlow

interface PaymentWrapper {
    fun getPurchaseStates(): SharedFlow<PurchaseState>
    fun launchPurchase(activity: Activity, productId: String)
    fun onDestroy()
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    /**
     * Every state is a data-free singleton, so consumers match them by identity in a when.
     */
    sealed class PurchaseState {
        object Idle : PurchaseState()

        object Completed : PurchaseState()

        object Restored : PurchaseState()

        object Cancelled : PurchaseState()

        object Purchased : PurchaseState()

        object Verifying : PurchaseState()

        object Failed : PurchaseState()
    }

}
