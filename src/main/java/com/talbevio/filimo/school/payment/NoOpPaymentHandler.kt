package com.talbevio.filimo.school.payment

import android.app.Activity
import android.content.Intent
import com.talbevio.filimo.school.payment.PaymentWrapper.PurchaseState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * الگوی Null Object برای PaymentWrapper.
 *
 * متدهای این کلاس کاری انجام نمی‌دهند و وضعیت خرید همواره مقدار اولیه خود را دارد.
 */
class NoOpPaymentHandler : PaymentWrapper {
    /**
     * Starts at Cancelled and nothing here changes it, so collectors get that single value and
     * then see no further emissions.
     */
    private val purchaseStates = MutableStateFlow<PurchaseState>(PurchaseState.Cancelled)

    override fun getPurchaseStates(): StateFlow<PurchaseState> {
        return purchaseStates
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
    }

    override fun launchPurchase(
        activity: Activity,
        packageId: String,
    ) {
    }

    override fun onDestroy() {
    }
}
