/*
 * Converts CancelType values to and from JSON objects that hold a type string and a data element.
 * Serialization writes both fields, while deserialization maps the type string back to one of four
 * cases and reads data only for ADV_BOOKING_NO_SHOW.
 */
package app.booking.ui

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import io.cyvenor.tada.rider.data.payment.booking.CancelType

/**
 * Serializes [CancelType] as an object holding a `type` discriminator and a `data` payload.
 */
internal class CancelTypeAdapter : JsonDeserializer<CancelType>, JsonSerializer<CancelType> {
    private companion object {}

    override fun deserialize(json: JsonElement, typeOfT: java.lang.reflect.Type, context: JsonDeserializationContext): CancelType {
        val jsonObject = json.asJsonObject
        // If the type field is missing, this line throws.
        val type = jsonObject["type"].asString
        val data = jsonObject["data"]
        // The three singleton cases ignore data, and an unknown type string throws
        // IllegalArgumentException instead of falling back to a default.
        return when (type) {
            "DRIVER_CANCELLED" -> CancelType.DriverCancelled
            "RIDER_CANCELLED" -> CancelType.RiderCancelled
            "REBOOK_AVAILABLE" -> CancelType.RebookAvailable
            "ADV_BOOKING_NO_SHOW" -> context.deserialize<CancelType.AdvBookingNoShow>(
                data,
                CancelType.AdvBookingNoShow::class.java,
            )
            else -> throw IllegalArgumentException("Unknown type: $type")
        }
    }

    override fun serialize(src: CancelType, typeOfSrc: java.lang.reflect.Type, context: JsonSerializationContext): JsonElement {
        val jsonObject = JsonObject()
        jsonObject.addProperty("type", cancelTypeName(src))
        jsonObject.add("data", context.serialize(src))
        return jsonObject
    }

    /**
     * This has no else branch, so adding a CancelType subtype stops compilation here until the
     * subtype gets a name. Each name must equal the string that deserialize matches for it.
     */
    private fun cancelTypeName(type: CancelType): String = when (type) {
        CancelType.DriverCancelled -> "DRIVER_CANCELLED"
        CancelType.RiderCancelled -> "RIDER_CANCELLED"
        CancelType.RebookAvailable -> "REBOOK_AVAILABLE"
        is CancelType.AdvBookingNoShow -> "ADV_BOOKING_NO_SHOW"
    }
}
