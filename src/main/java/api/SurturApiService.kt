/*
 * Retrofit interface that posts a device token and client id, form-encoded, to the device-token
 * path under the base URL.
 */
package api

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SurturApiService {
    @FormUrlEncoded
    @POST("device-token")
    fun sendDeviceToken(
        @Field("device_token") deviceToken: String,
        @Field("client_id") clientId: String,
    ): Call<Any>
}
