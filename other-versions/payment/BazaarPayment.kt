/*
 * Wraps a payment client behind PaymentContract and reports every outcome through one StateFlow.
 * Constructing the object opens the client connection at once. Its callbacks set Connected,
 * ConnectionFailed or Disconnected. purchase only launches the flow. The result comes back when
 * the host activity forwards onActivityResult, and it is then stored as Purchased or Canceled.
 * consume sets Loading and then Consumed or ConsumeFailed. onDestroy closes the connection.
 */
package com.talbevio.filimo.school.payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import logging.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import request.PurchaseRequest
import client.PaymentClient
import config.PaymentConfiguration
import config.SecurityCheck
import billing.PaymentContract
import billing.PurchaseInfo

class BazaarPayment(private val context: Context) : PaymentContract {


    /**
     * Starts as Idle, and each callback below overwrites it, so collectors see only the latest
     * state.
     */
    private val state = MutableStateFlow<PaymentContract.State>(PaymentContract.State.Idle)

    private val publicKeyConfig = SecurityCheck.Enable(
        publicKey =
        "YOUR_BAZAAR_RSA_PUBLIC_KEY"
    )
    private val poolakeyConfig = PaymentConfiguration(
        security = publicKeyConfig
    )

    private val poolakey = PaymentClient(context, poolakeyConfig)
    /**
     * The connect call runs during construction, so the state may already change before purchase
     * is called.
     */
    private var paymentConnection = poolakey.connect {
        connectionSucceed {
            state.value = PaymentContract.State.Connected
            Logger.log("connectionSucceed() called")
        }
        connectionFailed {
            Logger.error(it, "connectionFailed() called")
            state.value = PaymentContract.State.ConnectionFailed(it)
        }
        disconnected {
            state.value = PaymentContract.State.Disconnected
            Logger.log("disconnected() called")
        }
    }

    override val paymentState: StateFlow<PaymentContract.State>
        get() = state

    /**
     * The host activity must forward its results here, because purchase outcomes reach the state
     * only through this method.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        poolakey.onActivityResult(requestCode, resultCode, data) {
            purchaseSucceed {
                Logger.log("purchaseSucceed:[%s]", it)
                // The token is wrapped so that a later consume call can hand it back to the
                // client.
                state.value = PaymentContract.State.Purchased(PurchaseInfo(it.token()))
            }
            purchaseCanceled {
                Logger.log("purchaseCanceled")
                state.value = PaymentContract.State.Canceled
            }
            purchaseFailed {
                Logger.log("purchaseFailed")
            }
        }
    }

    override fun purchase(activity: Activity, packageId: String) {
        // product id, request code, empty payload, no extra data
        val purchaseRequest = PurchaseRequest(packageId, 123, "", null)
        // These callbacks only log whether the flow started and leave the state unchanged.
        poolakey.purchaseProduct(activity, purchaseRequest) {
            purchaseFlowBegan {
                Logger.log("purchaseFlowBegan")
            }
            failedToBeginFlow {
                Logger.log("failedToBeginFlow:[%s]", it)
            }
        }
    }

    override fun consume(data: PaymentContract.State.Purchased.Item) {
        // Loading stays in place until one of the asynchronous consume callbacks replaces it.
        state.value = PaymentContract.State.Loading
        poolakey.consumeProduct(data.purchaseToken()) {
            consumeSucceed {
                Logger.log("consumeSucceed()")
                state.value = PaymentContract.State.Consumed
            }
            consumeFailed {
                Logger.error(it, "consumeFailed()")
                state.value = PaymentContract.State.ConsumeFailed
            }
        }
    }

    override fun onDestroy() {
        paymentConnection.disconnect()

    }

}
