/*
 * Holds a PaymentHandler for the purchase screen and exposes its states and events as flows scoped
 * to viewModelScope. It also passes the payload query parameter of an incoming Uri to the
 * presenter.
 */
package com.talbevio.filimo.school.payment

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber

class PurchaseViewModel(
    val purchasePresenter: PaymentHandler,
    savedStateHandle: SavedStateHandle
) :
    ViewModel() {

    init {
        Timber.d("viewModel.init(%s)", this)
    }

    /**
     * Eagerly starts collecting at construction, even with no UI subscriber, and reports Consumed
     * until the presenter emits.
     */
    val state = purchasePresenter.getState()
        .stateIn(viewModelScope, SharingStarted.Eagerly, PaymentHandler.PaymentState.Consumed)

    val events = purchasePresenter.getEvents()
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    override fun onCleared() {
        Timber.d("onCleared()")
        super.onCleared()
    }

    fun parseIntentData(data: Uri?) {
        // A null Uri or a missing parameter yields null, which leaves the presenter untouched.
        val payloadParam = data?.getQueryParameter("payload")
        Timber.d("parseIntentData() called with: data = [$data], payloadParam = [$payloadParam]")

        if (payloadParam != null) {
            purchasePresenter.consumePurchase(payloadParam)
        }
    }
}
