/*
 * Builds networking objects: each call creates a client with its own in-memory cookie store that
 * logs full bodies, plus a tolerant Json.
 */
package com.talbevio.filimo.school.payment.di

import android.content.Context
import kotlinx.serialization.json.Json
import java.net.CookieManager
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object NetModule {
    fun provideHttpClient(
        context: Context
    ): OkHttpClient {
        return OkHttpClient.Builder()
            .cookieJar(JavaNetCookieJar(CookieManager()))
            .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
            .build()
    }

    fun providesJson(): Json {
        // Unknown keys are skipped during decoding, and properties that hold default values are
        // still encoded.
        return Json {
            ignoreUnknownKeys = true
            isLenient = true
            encodeDefaults = true
        }
    }
}
