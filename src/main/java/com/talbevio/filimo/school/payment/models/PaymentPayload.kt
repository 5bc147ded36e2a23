/*
 * Models a payment payload decoded with kotlinx.serialization, where SerialName maps snake_case
 * keys onto the properties. Every field is nullable with a null default, so a missing key decodes
 * to null instead of failing.
 */
package com.talbevio.filimo.school.payment.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentPayload(
    @SerialName("product_id")
    val productId: String? = null,
    @SerialName("payment_result_api")
    val paymentResultApi: ResultApi? = null,
    @SerialName("pay_method")
    val paymentMethod: Method? = null,
    val consumption: Consumption? = null,
) {
    @Serializable
    enum class Method {
        /**
         * Only the string "subscription" maps to a constant; with default Json settings any other
         * pay_method value makes decoding throw.
         */
        @SerialName("subscription")
        SUBSCRIPTION,
    }

    @Serializable
    data class Consumption(
        @SerialName("do_consume")
        val doConsume: Boolean? = null,
        val sku: String? = null,
    )

    @Serializable
    data class ResultApi(
        val url: String? = null,
        val data: Data? = null,
    ) {
        @Serializable
        data class Data(
            @SerialName("package_id")
            val packageId: String? = null,
            val store: String? = null,
            @SerialName("voucher_id")
            val voucherId: String? = null,
        )
    }
}
