package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Part of the backend stand-in: the service regions (ridesvc). GET /ridesvc/v1/regions/getByLocation
 * answers the city nearest the point asked for when it lies within [City.radiusKm] of its centre,
 * else `unsupported_region`; POST /ridesvc/v2/products/availableConfig answers what can be booked in
 * the city asked for: products where the city is one of these, reservations with each product's
 * booking fee where its country has products (ProductEndpoints), nothing elsewhere;
 * GET /ridesvc/v1/rideDestination answers where the rider's finished rides in the region (by name)
 * went, newest first.
 */
class RegionEndpoints(private val backend: BackendStandIn) {
    class City(
        val id: Long, val name: String, val countryCode: String, val cityCode: String,
        val latitude: Double, val longitude: Double, val radiusKm: Double, val timezone: Int, val currency: String
    )

    val cities = listOf(
        City(1, "Singapore", "SG", "SIN", 1.3521, 103.8198, 40.0, 8, "SGD"),
        City(2, "Phnom Penh", "KH", "PNH", 11.5564, 104.9282, 40.0, 7, "USD"),
        City(3, "Siem Reap", "KH", "REP", 13.3671, 103.8448, 40.0, 7, "USD"),
        City(4, "Hanoi", "VN", "HAN", 21.0278, 105.8342, 40.0, 7, "VND"),
        City(5, "Ho Chi Minh City", "VN", "HCM", 10.8231, 106.6297, 40.0, 7, "VND"),
        City(6, "Bangkok", "TH", "BKK", 13.7563, 100.5018, 40.0, 7, "THB"),
        City(7, "Hong Kong", "HK", "HKG", 22.3193, 114.1694, 40.0, 8, "HKD"),
    )

    init {
        backend.on("GET", "/ridesvc/v1/regions/getByLocation", ::byLocation)
        backend.on("POST", "/ridesvc/v2/products/availableConfig", ::availableConfig)
        backend.on("GET", "/ridesvc/v1/rideDestination", ::recentDestinations)
    }

    /** The served city at a point, or null outside every city. */
    fun cityAt(latitude: Double, longitude: Double): City? =
        cities.map { it to kilometres(latitude, longitude, it.latitude, it.longitude) }
            .filter { (city, distance) -> distance <= city.radiusKm }
            .minByOrNull { it.second }?.first

    private fun byLocation(call: BackendStandIn.Call) {
        val latitude = call.query["latitude"]?.toDoubleOrNull() ?: return call.error(400, "invalid_request", "latitude")
        val longitude = call.query["longitude"]?.toDoubleOrNull() ?: return call.error(400, "invalid_request", "longitude")
        val city = cityAt(latitude, longitude) ?: return call.error(400, "unsupported_region", "No service at $latitude,$longitude")
        call.respond(200, JsonObject().apply {
            addProperty("id", city.id)
            addProperty("name", city.name)
            addProperty("country", city.countryCode)
            addProperty("countryCode", city.countryCode)
            addProperty("cityCode", city.cityCode)
            addProperty("timezone", city.timezone)
            add("meta", JsonObject().apply {
                addProperty("default_currency", city.currency)
                addProperty("available_payment_methods", "cash,card")
                addProperty("show_route", 1)
                addProperty("show_pickup_route", "1")
                addProperty("show_driving_route", "1")
            })
        })
    }

    private fun availableConfig(call: BackendStandIn.Call) {
        val city = cities.firstOrNull { it.cityCode == call.string("city") }
        val served = city != null
        // the products of the city's country, each with its booking fee
        val products = backend.products.regions.firstOrNull { it.code == city?.countryCode }?.products.orEmpty()
        call.respond(200, JsonObject().apply {
            add("mainProducts", backend.delivery.mainTiles(call.string("city")))
            add("allProducts", JsonArray())
            addProperty("productAvailable", served)
            addProperty("reservationAvailable", products.isNotEmpty())
            add("reservationFee", JsonObject().apply { products.forEach { addProperty(it.code, it.reservationFee) } })
            // no product of the stand-in takes smart call (the product search answers none)
            addProperty("smartCallAvailable", false)
            addProperty("evAvailable", false)
            addProperty("showManagePaymentMethod", served)
            addProperty("naAvailable", false)
            addProperty("defaultNa", false)
        })
    }

    private fun recentDestinations(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val countryCode = cities.firstOrNull { it.name == call.query["region"] || it.countryCode == call.query["region"] }?.countryCode
        val size = call.query["size"]?.toIntOrNull() ?: 10
        val destinations = backend.rides.ridesOf(member)
            .filter { it.status == RideEndpoints.FINISHED }
            .map { backend.rides.rideJson(it) }
            .filter { it.get("region")?.asString == countryCode && it.has("destination") }
            .reversed()
            .take(size)
        call.respond(200, JsonObject().apply {
            add("rideDestinations", JsonArray().apply {
                destinations.forEach { ride ->
                    add(JsonObject().apply {
                        addProperty("id", ride.get("id").asString)
                        addProperty("carType", ride.get("carType").asInt)
                        addProperty("productType", ride.get("productType").asInt)
                        addProperty("region", countryCode)
                        add("destination", ride.get("destination"))
                        addProperty("isWheelchairSpaceProduct", false)
                    })
                }
            })
        })
    }

    private fun kilometres(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2) * sin(dLat / 2) +
            cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2) * sin(dLng / 2)
        return 6371.0 * 2 * atan2(sqrt(a), sqrt(1 - a))
    }
}
