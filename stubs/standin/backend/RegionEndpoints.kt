package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Part of the backend stand-in: the service regions (ridesvc). GET /ridesvc/v1/regions/getByLocation
 * answers the city nearest the point asked for when it lies within [City.radiusKm] of its centre (its
 * meta gives the city's support e-mail), else `unsupported_region`; POST /ridesvc/v2/products/availableConfig answers what can be booked in
 * the city asked for: products where the city is one of these, reservations with each product's
 * booking fee where its country has products (ProductEndpoints), nothing elsewhere, and the home
 * tab's product tiles (the country's first two products, delivery's express tile, the all-products
 * tile) and all of the country's products;
 * GET /ridesvc/v1/rideDestination answers where the rider's finished rides in the region (by name)
 * went and through which stops, newest first; GET /ridesvc/restricted_areas answers the restricted areas set for the region
 * (country code) asked for with [restrictArea], as the operations desk sets them;
 * GET /ridesvc/v1/rides/waiting_fee_config answers the region's waiting fee from [waitingFees].
 */
class RegionEndpoints(private val backend: BackendStandIn) {
    class City(
        val id: Long, val name: String, val countryCode: String, val cityCode: String,
        val latitude: Double, val longitude: Double, val radiusKm: Double, val timezone: Int, val currency: String,
        val csEmail: String,
    )

    val cities = listOf(
        City(1, "Singapore", "SG", "SIN", 1.3521, 103.8198, 40.0, 8, "SGD", "help.sg@example.com"),
        City(2, "Phnom Penh", "KH", "PNH", 11.5564, 104.9282, 40.0, 7, "USD", "help.kh@example.com"),
        City(3, "Siem Reap", "KH", "REP", 13.3671, 103.8448, 40.0, 7, "USD", "help.kh@example.com"),
        City(4, "Hanoi", "VN", "HAN", 21.0278, 105.8342, 40.0, 7, "VND", "help.vn@example.com"),
        City(5, "Ho Chi Minh City", "VN", "HCM", 10.8231, 106.6297, 40.0, 7, "VND", "help.vn@example.com"),
        City(6, "Bangkok", "TH", "BKK", 13.7563, 100.5018, 40.0, 7, "THB", "help.th@example.com"),
        City(7, "Hong Kong", "HK", "HKG", 22.3193, 114.1694, 40.0, 8, "HKD", "help.hk@example.com"),
    )

    /** A point riders are sent to in a restricted area; [allowanceType] 0 both ends of a ride, 1 pick-up, 2 drop-off. */
    class AreaPoint(val name: String, val address: String, val latitude: Double, val longitude: Double, val allowanceType: Int = 0)

    /**
     * A restricted area: its polygon, the ends of a ride it restricts ([restrictType], coded as
     * [AreaPoint.allowanceType]), the time it runs, the half-hour slots of the week (Monday 00:00
     * being 0) it holds in (none: all the time it runs), whether the map draws it, and the place
     * riders go to instead, with the points inside that place if it has several.
     */
    class RestrictedArea(
        val name: String, val vertices: List<Pair<Double, Double>>, val restrictType: Int,
        val from: Instant, val until: Instant, val slots: List<IntRange>, val drawInMap: Boolean,
        val place: AreaPoint, val subPoints: List<AreaPoint> = emptyList(),
    )

    /** A region's waiting fee: on or off, the ride types (10 to a destination) and fare types (2 fixed) it applies to, the minutes the driver waits free, each further period's and a late cancellation's price. */
    class WaitingFee(val enabled: Boolean, val rideTypes: List<Int>, val fareTypes: List<Int>, val freeMinutes: Int, val periodAmount: Double, val cancellationFee: Double)

    /** The waiting fee by region (country code); none where the table holds no region. The cancel penalty check (TripEndpoints) reads it too. */
    val waitingFees = mapOf(
        "SG" to WaitingFee(true, listOf(10, 20), listOf(1, 2), 5, 0.5, 3.0),
        "KH" to WaitingFee(false, listOf(10, 20), listOf(2), 5, 0.25, 1.0),
    )

    private val restrictedAreas = mutableListOf<Triple<Long, String, RestrictedArea>>()

    /** Sets [area] for the region of [countryCode]; its id. */
    fun restrictArea(countryCode: String, area: RestrictedArea): Long {
        val id = restrictedAreas.size + 1L
        restrictedAreas.add(Triple(id, countryCode, area))
        return id
    }

    init {
        backend.on("GET", "/ridesvc/restricted_areas", ::restrictedAreasOf)
        backend.on("GET", "/ridesvc/v1/regions/getByLocation", ::byLocation)
        backend.on("POST", "/ridesvc/v2/products/availableConfig", ::availableConfig)
        backend.on("GET", "/ridesvc/v1/rideDestination", ::recentDestinations)
        backend.on("GET", "/ridesvc/v1/rides/waiting_fee_config", ::waitingFeeConfig)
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
                addProperty("rider_cs_email", city.csEmail)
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
        // the home tab's tiles: the country's first two products, the express tile where delivery runs and the
        // tile that opens all of the country's products
        val tiles = products.map { product ->
            JsonObject().apply {
                addProperty("type", "PRODUCT")
                addProperty("productType", product.type.toString())
                addProperty("carType", product.carType.toString())
                addProperty("isFamilyProduct", product.family)
            }
        }
        call.respond(200, JsonObject().apply {
            add("mainProducts", JsonArray().apply {
                tiles.take(2).forEach(::add)
                addAll(backend.delivery.mainTiles(call.string("city")))
                if (tiles.size > 2) add(JsonObject().apply { addProperty("type", "ALL_PRODUCT") })
            })
            add("allProducts", JsonArray().apply { tiles.forEach(::add) })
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
                        ride.get("wayPointList")?.let { add("wayPoints", it) }
                        addProperty("isWheelchairSpaceProduct", false)
                    })
                }
            })
        })
    }

    private fun waitingFeeConfig(call: BackendStandIn.Call) {
        val fee = waitingFees[call.query["region"]]
        call.respond(200, JsonObject().apply {
            addProperty("enabled", fee?.enabled ?: false)
            if (fee != null) add("config", JsonObject().apply {
                addProperty("enabled", fee.enabled)
                addProperty("periodMillis", fee.freeMinutes * 60_000)
                addProperty("periodAmount", fee.periodAmount)
                addProperty("cancellationFeeAmount", fee.cancellationFee)
                add("allowedRideType", JsonArray().apply { fee.rideTypes.forEach { add(it) } })
                add("allowedFareType", JsonArray().apply { fee.fareTypes.forEach { add(it) } })
            })
        })
    }

    /** The region's areas; their times are written in the region's own time zone, as its desk sets them. */
    private fun restrictedAreasOf(call: BackendStandIn.Call) {
        val countryCode = call.query["region"] ?: return call.error(400, "invalid_request", "region")
        val zone = ZoneOffset.ofHours(cities.firstOrNull { it.countryCode == countryCode }?.timezone ?: 0)
        val time = DateTimeFormatter.ofPattern("yyyyMMddHHmm").withZone(zone)
        fun point(point: AreaPoint, id: String?) = JsonObject().apply {
            id?.let { addProperty("id", it) }
            addProperty("placeId", "area-place-" + point.name.lowercase().replace(' ', '-'))
            addProperty("name", point.name)
            addProperty("address", point.address)
            addProperty("latitude", point.latitude)
            addProperty("longitude", point.longitude)
            addProperty("allowanceType", point.allowanceType)
            addProperty("language", "en")
        }
        call.respond(200, JsonArray().apply {
            restrictedAreas.filter { it.second == countryCode }.forEach { (id, _, area) ->
                add(JsonObject().apply {
                    addProperty("id", id)
                    addProperty("name", area.name)
                    addProperty("enabled", true)
                    addProperty("startTimeStr", time.format(area.from))
                    addProperty("endTimeStr", time.format(area.until))
                    add("weekDays", JsonArray())
                    addProperty("drawInMap", area.drawInMap)
                    addProperty("restrictType", area.restrictType)
                    add("timeSpans", JsonArray().apply {
                        area.slots.forEach { add(JsonObject().apply { addProperty("begin", it.first); addProperty("until", it.last) }) }
                    })
                    addProperty("updatedAtEpochSecond", area.from.epochSecond)
                    add("zone", JsonObject().apply {
                        addProperty("name", area.name)
                        addProperty("hot_zone", false)
                        addProperty("return_allowed_zone", false)
                        addProperty("monitored_zone", false)
                        add("Region", JsonObject().apply { addProperty("id", id); addProperty("countryCode", countryCode) })
                        add("Polygon", JsonObject().apply {
                            addProperty("name", area.name)
                            addProperty("coord_type", "WGS84")
                            add("vertices", JsonArray().apply {
                                area.vertices.forEach { (lat, lng) -> add(JsonObject().apply { addProperty("lat", lat); addProperty("lng", lng) }) }
                            })
                        })
                    })
                    add("availableLocation", point(area.place, null).apply {
                        add("subLocations", JsonArray().apply { area.subPoints.forEachIndexed { i, it -> add(point(it, "$id-${i + 1}")) } })
                    })
                })
            }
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
