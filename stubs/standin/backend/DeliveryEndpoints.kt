package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

/**
 * Part of the backend stand-in: parcel delivery (the delivery service and ridesvc deliveryRides).
 * The service runs in the cities the operations desk opens ([openService]); its config answers
 * where on-demand delivery is available (by country and by city), and the home tab's config offers
 * the express tile in those cities (RegionEndpoints). A rider becomes a sender only by registering
 * as one, so the sender lookup answers 403 for a rider who has not; the delivery rides list answers
 * the rider's delivery rides, none until an order is booked.
 */
class DeliveryEndpoints(private val backend: BackendStandIn) {
    /** Open cities (city codes) by country code. */
    private val cities = ConcurrentHashMap<String, MutableSet<String>>()

    init {
        backend.on("GET", "/delivery/v1/delivery/config", ::config)
        backend.on("GET", "/delivery/v1/delivery/sender/me", ::senderMe)
        backend.on("GET", "/ridesvc/v1/deliveryRides", ::deliveryRides)
    }

    /** Opens on-demand delivery in [city] (a city code) of [country]. */
    fun openService(country: String, city: String) {
        cities.getOrPut(country) { ConcurrentHashMap.newKeySet() }.add(city)
        backend.log("delivery opened in $country/$city")
    }

    fun runsIn(city: String?): Boolean = cities.values.any { city in it }

    /** The home tab's main tiles for [city]: the express tile where delivery runs. */
    fun mainTiles(city: String?): JsonArray = JsonArray().apply {
        if (runsIn(city)) add(JsonObject().apply { addProperty("type", "EXPRESS") })
    }

    private fun config(call: BackendStandIn.Call) {
        call.respond(200, JsonObject().apply {
            addProperty("payCanceled", false)
            addProperty("depositPinNeeded", false)
            addProperty("depositCashReturn", false)
            addProperty("failWaitSeconds", 600)
            addProperty("requestTodayLimitSec", 0)
            add("riderOnDemandDeliveryAvailable", JsonObject().apply { cities.keys.forEach { addProperty(it, true) } })
            add("riderOnDemandDeliveryAvailableCity", JsonObject().apply { cities.values.flatten().forEach { addProperty(it, true) } })
            add("riderOnDemandDeliveryAvailableSizeByRegion", JsonObject())
            add("riderAsReceiverAvailableRegion", JsonObject())
            add("deliveryItemTagRequiredRegion", JsonObject())
            add("riderOnDemandDeliveryAvailableCountByRegion", JsonObject())
        })
    }

    private fun senderMe(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        // the delivery service's error body names its HTTP status too, which the app reads
        call.respond(403, JsonObject().apply {
            addProperty("error", "sender_not_found")
            addProperty("code", "sender_not_found")
            addProperty("message", "${member.phone} is not registered as a sender.")
            addProperty("statusCode", 403)
        })
    }

    private fun deliveryRides(call: BackendStandIn.Call) {
        call.member ?: return call.unauthorized()
        call.respond(200, JsonObject().apply {
            add("content", JsonArray())
            addProperty("last", true)
        })
    }
}
