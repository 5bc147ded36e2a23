/*
 * Reads the device advertising ID and posts it, together with the client ID, through
 * AdIdApiService, logging every outcome instead of returning it. sendAdId launches a coroutine in
 * applicationScope and returns at once. awaitAdIdSubmission turns Retrofit's enqueue callback into
 * a suspend call through AdIdCallback. An HTTP error status therefore arrives as a Response, while
 * a transport failure is thrown.
 */
package com.talbevio.filimo.school.core.utils

import android.content.Context
import config.ClientIdProvider
import api.AdIdApiService
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class AdIdUtil(
  private val context: Context,
  private val adIdApiService: AdIdApiService,
  private val applicationScope: CoroutineScope,
  private val ioDispatcher: CoroutineDispatcher,
) {
  fun sendAdId() {
    applicationScope.launch {
      val adInfo = try {
        withContext(ioDispatcher) {
          // getAdvertisingIdInfo blocks, so it runs on ioDispatcher; any exception is logged and
          // ends the coroutine without a request.
          AdvertisingIdClient.getAdvertisingIdInfo(context)
        }
      } catch (e: Exception) {
        Timber.e(e, "Error while retrieving Advertising ID")
        return@launch
      }
      // A null id stops here, so no request is sent.
      val adIdValue = adInfo!!.id ?: run {
        Timber.w("Failed to retrieve Advertising ID")
        return@launch
      }

      // When ClientIdProvider returns null, nothing is submitted.
      val clientId = ClientIdProvider.getClientId() ?: run {
        Timber.w("Client ID is missing or invalid")
        return@launch
      }

      try {
        val response = awaitAdIdSubmission(clientId, adIdValue)
        // Non-2xx codes do not throw; they are logged with their status code.
        if (response.isSuccessful) {
          Timber.d(
            "Advertising ID with value: %s sent successfully",
            adIdValue,
          )
        } else {
          Timber.e(
            "Error while sending Advertising ID: %s | AdIdValue: %s",
            response.code(),
            adIdValue,
          )
        }
      } catch (e: Exception) {
        Timber.e(e, "Error while sending Advertising ID")
      }
    }
  }

  private suspend fun awaitAdIdSubmission(
    clientId: String,
    adIdValue: String,
  ): Response<Any> = suspendCancellableCoroutine { cont ->
    adIdApiService.sendAdId(clientId, adIdValue)
      .enqueue(AdIdCallback(cont))
  }

  private class AdIdCallback(
    private val continuation: CancellableContinuation<Response<Any>>,
  ) : Callback<Any> {

    override fun onResponse(
      call: Call<Any>,
      response: Response<Any>,
    ) {
      // The cancellation handler is empty, so a response that arrives after the coroutine is
      // cancelled is dropped.
      continuation.resume(response) { _: Throwable -> }
    }

    override fun onFailure(
      call: Call<Any>,
      t: Throwable,
    ) {
      // The failure is rethrown at the await point and caught by the handler in sendAdId.
      continuation.resumeWithException(t)
    }
  }
}
