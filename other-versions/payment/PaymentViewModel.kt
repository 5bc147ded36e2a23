/*
 * Connects a purchase presenter to the UI: its state stream is held as a StateFlow starting at
 * Idle, its effects are re-shared without replay, and a Uri's "payload" query value is passed to
 * the presenter.
 */
package com.talbevio.filimo.school.payment

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import logging.Logger
import purchase.PurchasePresenter
import purchase.PurchasePresenter.Effect
import purchase.PurchasePresenter.ViewState
import purchase.PurchasePresenter.ViewState.Idle

class PaymentViewModel(
    val purchasePresenter: PurchasePresenter,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    init {
        Logger.d("viewModel.init(%s)", this)
    }

    /**
     * Collection starts with the first subscriber and continues until viewModelScope is cancelled;
     * readers see Idle until the presenter emits.
     */
    val uiState: StateFlow<ViewState> = purchasePresenter.state()
        .stateIn(viewModelScope, SharingStarted.Lazily, Idle)

    /**
     * With replay 0, effects emitted while nothing collects are lost; upstream stays active 5
     * seconds after the last collector leaves.
     */
    val effects: SharedFlow<Effect> = purchasePresenter.effects()
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    override fun onCleared() {
        Logger.d("onCleared()")
        super.onCleared()
    }

    fun parseIntentData(data: Uri?) {
        val payloadParam = data?.getQueryParameter("payload")
        Logger.d("parseIntentData() called with: data = [$data], payloadParam = [$payloadParam]")
        // A null Uri or a missing payload does nothing.
        payloadParam?.also { purchasePresenter.handlePayload(it) }
    }
}
