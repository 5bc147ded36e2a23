/*
 * Keeps a device token taken from OneSignal in private shared preferences and sends it, with the
 * client ID, through SurturApiService. start sends any saved token right away. It then registers a
 * subscription observer that stores and sends each new non-empty OneSignal user ID. Sends run in
 * applicationScope on ioDispatcher. Each send suspends on Retrofit's callback through
 * SurturCallback, and results are only logged.
 */
package com.talbevio.filimo.school.core.utils

import config.ClientIdProvider
import android.content.Context
import android.content.SharedPreferences
import api.SurturApiService
import com.onesignal.OneSignal
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.IOException
import kotlin.coroutines.resumeWithException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class SurturUtil(
  private val context: Context,
  private val surturApiService: SurturApiService,
  private val applicationScope: CoroutineScope,
  private val ioDispatcher: CoroutineDispatcher,
) {
  companion object {
    /**
     * Does nothing, and the companion holds no state.
     */
    fun initialize(context: Context) {
      // No-op.
    }
  }

  private fun getSavedDeviceToken(): String? {
    val prefs = getPreferences()
    // Returns null until a token has been stored under this key by saveDeviceToken.
    return prefs.getString("key-surtur-device-token", null)
  }

  private fun getPreferences(): SharedPreferences =
    context.getSharedPreferences(
      "filimo_school_preferences",
      Context.MODE_PRIVATE,
    )

  private fun logSendResult(
    response: Response<Any>,
    deviceToken: String,
  ) = if (response.isSuccessful) {
    Timber.d(
      "Surtur device token with value: %s sent successfully",
      deviceToken,
    )
  } else {
    Timber.e("Error while sending Surtur device token: %s", response.code())
  }

  private fun observeSubscriptionChanges(clientId: String, savedToken: String?) {
    OneSignal.addSubscriptionObserver { stateChanges ->
      val currentToken = OneSignal.deviceState?.userId
      // The comparison uses the token read when start ran, not the latest stored one. If start
      // read "A" and the observer reports "B" twice, both callbacks save and send "B".
      if (!currentToken.isNullOrEmpty() && currentToken != savedToken) {
        saveDeviceToken(currentToken)
        sendDeviceTokenIfNeeded(currentToken, clientId)
      }
    }
  }

  private fun saveDeviceToken(token: String?) {
    token?.let {
      // apply writes to disk asynchronously and does not report failure.
      getPreferences().edit().putString("key-surtur-device-token", it).apply()
      Timber.d("Device token saved: %s", it)
    }
  }

  private fun sendDeviceTokenIfNeeded(deviceToken: String, clientId: String) {
    // Every call starts its own coroutine, and no record of earlier sends is checked here.
    applicationScope.launch(ioDispatcher) {
      try {
        val response = awaitSurturTokenSubmission(deviceToken, clientId)
        logSendResult(response, deviceToken)
      } catch (e: IOException) {
        Timber.e(e, "Network error while sending Surtur device Token")
      } catch (e: Exception) {
        Timber.e(e, "Unexpected error while sending Surtur deviceToken")
      }
    }
  }

  private suspend fun awaitSurturTokenSubmission(
    deviceToken: String,
    clientId: String,
  ): Response<Any> = suspendCancellableCoroutine { cont ->
    surturApiService.sendDeviceToken(deviceToken, clientId)
      .enqueue(SurturCallback(cont))
  }

  private class SurturCallback(
    private val continuation: CancellableContinuation<Response<Any>>,
  ) : Callback<Any> {

    override fun onResponse(
      call: Call<Any>,
      response: Response<Any>,
    ) {
      // The empty cancellation handler drops a response that arrives after cancellation.
      continuation.resume(response) { _: Throwable -> }
    }

    override fun onFailure(
      call: Call<Any>,
      t: Throwable,
    ) {
      continuation.resumeWithException(t)
    }
  }

  fun start() {
    // Without a client ID, no token is sent and no observer is registered.
    val clientId = ClientIdProvider.getClientId() ?: run {
      Timber.w("Client ID is missing or invalid")
      return
    }

    val savedToken = getSavedDeviceToken()
    // A saved token is sent again on every start, whether or not an earlier send succeeded.
    savedToken?.let { sendDeviceTokenIfNeeded(it, clientId) } ?: Timber.w("Surtur device Token is missing or invalid")
    // The observer is registered even when no token is saved, so the first OneSignal ID gets
    // stored and sent.
    observeSubscriptionChanges(clientId, savedToken)
  }
}
