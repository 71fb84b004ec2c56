/*
 * Gives gson a tagged form for PaymentMethod, so that a stored method comes back as its own
 * subclass. serialize wraps the method's fields with the name of its kind, and deserialize reads
 * that name first to pick the class to fill from the data part. Both sides must use the same two
 * keys.
 */
package storage

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import io.cyvenor.tada.rider.model.PaymentMethods
import io.cyvenor.tada.rider.view.order.PaymentMethod
import java.lang.reflect.Type

/**
 * Writes a payment method as its PaymentMethods name under "type" and its fields under "data", and
 * reads it back into the class that name stands for.
 */
class PaymentMethodAdapter : JsonSerializer<PaymentMethod>, JsonDeserializer<PaymentMethod> {
    override fun serialize(src: PaymentMethod, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonObject().apply {
            addProperty("type", src.paymentMethod.name)
            add("data", context.serialize(src))
        }
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PaymentMethod {
        val jsonObject = json.asJsonObject
        val dataObject = jsonObject.get("data")
        // A missing "type" fails on the null element, and a name that PaymentMethods lacks makes
        // valueOf throw. For example, {"type":"ABA_PAY","data":{…}} is read as AbaPay.
        return when (PaymentMethods.valueOf(jsonObject.get("type").asString)) {
            PaymentMethods.CREDITCARD -> context.deserialize(dataObject, PaymentMethod.Card::class.java)
            PaymentMethods.TADAPAY -> context.deserialize(dataObject, PaymentMethod.TadaWallet::class.java)
            PaymentMethods.ABA_PAY -> context.deserialize(dataObject, PaymentMethod.AbaPay::class.java)
            else -> context.deserialize(dataObject, PaymentMethod.Others::class.java)
        }
    }
}
