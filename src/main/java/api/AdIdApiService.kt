/*
 * Retrofit interface that posts the client id and advertising id as a form to the ad-id path.
 */
package api

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AdIdApiService {
    @FormUrlEncoded
    @POST("ad-id")
    fun sendAdId(@Field("client_id") clientId: String, @Field("ad_id") adId: String): Call<Any>
}
