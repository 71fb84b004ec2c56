/*
 * Gson adapter that writes a payment method model as an object with a type name and a data field,
 * and reads it back by choosing the model subclass from that type name. Reading succeeds only when
 * the type string matches a PaymentMethod2 constant name. Every constant without its own branch
 * maps to Others.
 */
package payment.json

import payment3.PaymentMethod2
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import java.lang.reflect.Type

class PaymentMethodJsonAdapter : JsonSerializer<PaymentMethodModel>, JsonDeserializer<PaymentMethodModel> {
    override fun serialize(src: PaymentMethodModel, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonObject().apply {
            addProperty("type", src.paymentMethod.name)
            // Every branch does the same thing: data holds the model's fields as the context
            // serializes them for the model's runtime class.
            when(src) {
                is PaymentMethodModel.Card -> {
                    add("data", context.serialize(src))
                }
                is PaymentMethodModel.TadaWallet -> {
                    add("data", context.serialize(src))
                }
                is PaymentMethodModel.AbaPay -> {
                    add("data", context.serialize(src))
                }
                is PaymentMethodModel.Others -> {
                    add("data", context.serialize(src))
                }
            }
        }
    }
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PaymentMethodModel {
        val jsonObject = json.asJsonObject

        // If the type field is missing, get returns null and asString throws; input that is not an
        // object already fails at asJsonObject.
        val methodTypeString = jsonObject.get("type").asString
        val dataObject = jsonObject.get("data")

        // valueOf throws IllegalArgumentException for any name that is not a PaymentMethod2
        // constant, so unknown types never reach the Others branch.
        val paymentMethod = PaymentMethod2.valueOf(methodTypeString)

        return when(paymentMethod) {
            PaymentMethod2.CREDITCARD -> context.deserialize(dataObject, PaymentMethodModel.Card::class.java)
            PaymentMethod2.TADAPAY -> context.deserialize(dataObject, PaymentMethodModel.TadaWallet::class.java)
            PaymentMethod2.ABA_PAY -> context.deserialize(dataObject, PaymentMethodModel.AbaPay::class.java)
            else -> context.deserialize(dataObject, PaymentMethodModel.Others::class.java)
        }
    }

    private companion object
}
