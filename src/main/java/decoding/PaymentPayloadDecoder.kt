/*
 * Bad Base64 throws IllegalArgumentException and bad JSON throws a serialization exception;
 * neither is caught here.
 */
package decoding

import android.util.Base64
import com.talbevio.filimo.school.payment.models.PaymentPayload
import kotlinx.serialization.json.Json

/** The payload is Base64 of the payload's JSON. */
class PaymentPayloadDecoder(private val json: Json) {
    fun decode(encoded: String): PaymentPayload =
        json.decodeFromString(String(Base64.decode(encoded, Base64.DEFAULT)))
}
