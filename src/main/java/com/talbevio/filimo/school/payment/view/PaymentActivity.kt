/*
 * Runs a purchase screen driven by PurchaseViewModel. On creation it passes the launching intent's
 * data to the view model, then collects its event and state flows while the activity is at least
 * started. Each event asks the presenter to start a payment with this activity. Each state becomes
 * a toast, an install dialog, closing the screen, or nothing. Activity results and destruction are
 * forwarded to the view model's purchasePresenter.
 */
package com.talbevio.filimo.school.payment.view

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.talbevio.filimo.school.R
import com.talbevio.filimo.school.payment.PurchaseViewModel
import com.talbevio.filimo.school.payment.PaymentHandler.PaymentEvent as PurchaseEvent
import com.talbevio.filimo.school.payment.PaymentHandler.PaymentState as PurchaseState
import extensions.showToast
import extensions.startBrowserActivity
import kotlinx.coroutines.launch
import logging.AppLogger

class PaymentActivity : PaymentActivityBase() {
    private val viewModel: PurchaseViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_layout)
        AppLogger.d(
            "onCreate().data:[%s], savedInstanceState:[%s]", intent.data, savedInstanceState
        )
        // This runs on every onCreate, including after a configuration change, so the surviving
        // view model receives the same intent data again.
        viewModel.parseIntentData(intent.data)
        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and restarts on
            // return, so dialogs and payment starts only happen while the screen is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect {
                    dispatchAction(it)
                }
            }
        }
        // This needs its own launch because collect suspends for as long as the flow runs. A
        // second collect in the first block would not be reached.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect {
                    dispatchState(it)
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent is only logged. It is neither stored nor parsed, so its data never
        // reaches the view model.
        AppLogger.d("onNewIntent().data:[%s]", intent?.data)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The presenter gets every result so it can handle whatever activity it started from
        // startPayment.
        viewModel.purchasePresenter.onActivityResult(requestCode, resultCode, data)
    }


    private fun dispatchAction(action: PurchaseEvent) {
        AppLogger.d("handleActions=[%s]", action)
        when (action) {
            is PurchaseEvent.StartPayment -> viewModel.purchasePresenter.startPayment(
                this@PaymentActivity, action.packageId
            )
        }
    }

    private fun dispatchState(state: PurchaseState) {
        AppLogger.d("viewModel.state:[%s]", state)
        // Purchasing, Consumed, Consuming and WaitingForPaymentStart change nothing on screen.
        // Verifying shows a toast but keeps the screen open. Every other state shows a message,
        // except Succeeded, and then closes.
        when (state) {
            PurchaseState.Purchasing -> {}
            is PurchaseState.Pending -> showInstallDialog()
            PurchaseState.Consuming, is PurchaseState.WaitingForPaymentStart -> return
            PurchaseState.Idle -> {
                showToast(getString(R.string.bazaar_is_not_installed))
                finish()
            }
            PurchaseState.Succeeded -> {
                finish()
            }
            PurchaseState.Started -> {
                showToast(getString(R.string.payment_finished_successfully))
                finish()
            }
            is PurchaseState.PurchaseFailed -> {
                // If the exception has no message, the toast shows the state's own text instead.
                showToast(state.exception.message ?: state.toString())
                finish()
            }
            PurchaseState.Completed -> {
                showToast(getString(R.string.consume_purchase_failed))
                finish()
            }
            PurchaseState.Cancelled -> {
                showToast(getString(R.string.cancel))
                finish()
            }
            PurchaseState.Verifying -> {
                showToast(getString(R.string.consuming_purchase))
            }
            PurchaseState.Consumed -> {}
        }
    }

    private fun showInstallDialog() {
        // Because the dialog is not cancelable, back or outside taps cannot dismiss it. Only the
        // two buttons close it, and both finish the activity.
        AlertDialog.Builder(this).setTitle(getString(R.string.payment_service_not_installed))
            .setMessage(getString(R.string.install_payment_service_to_continue))
            .setPositiveButton(getString(R.string.install),
                DialogInterface.OnClickListener { dialog, _ ->
                    startBrowserActivity(getString(R.string.download_url))
                    dialog?.dismiss()
                    finish()
                }).setNegativeButton(R.string.cancel,
                DialogInterface.OnClickListener { _, _ ->
                    finish()
                }).setCancelable(false).show()
    }


    override fun finish() {
        AppLogger.d("finish()")
        super.finish()
    }

    override fun onDestroy() {
        AppLogger.d("onDestroy() called")
        // This also runs when a configuration change destroys the activity, even though the view
        // model and its presenter survive it.
        viewModel.purchasePresenter.onDestroy()
        super.onDestroy()
    }
}
