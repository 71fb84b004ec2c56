package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Part of the backend stand-in: the ride products (ridesvc product search). The products of the
 * region nearest the pick-up are offered, each with a fare worked out from the route through the
 * points asked for (a base fare, a price a kilometre and a price a minute, rounded to the
 * region's step); each route carries its duration and a driver's time to the pick-up ([driverMinutes]),
 * from which the app reads the arrival at the destination. A search for a reservation answers the same
 * products, each with its booking fee.
 * The search from a pick-up alone (a ride without a destination, run on the meter) answers the
 * products of the region nearest it as `na` (the app shows their price as a starting price), each
 * at its fare for no distance yet, with no route.
 */
class ProductEndpoints(private val backend: BackendStandIn) {
    /**
     * A ride product of a region; its fare is [base] + [perKm] a km + [perMinute] a minute. A [family]
     * product takes children (the booking page's child-friendly row narrows the list to these).
     */
    class Product(
        val code: String,
        val carType: Int,
        val carGroup: Int,
        val seats: Int,
        val base: Double,
        val perKm: Double,
        val perMinute: Double,
        val reservationFee: Double,
        val family: Boolean = false,
    ) {
        /** The service the product is (10 private hire, 11 taxi). */
        val type: Int get() = if (carType >= 10000) 11 else 10
    }

    /** A region: where it is, its currency, the step fares round to, the speed the route is driven at. */
    class Region(
        val code: String,
        val id: Int,
        val latitude: Double,
        val longitude: Double,
        val currency: String,
        val step: Double,
        val kmPerHour: Double,
        val products: List<Product>,
    )

    val regions = listOf(
        Region("SG", 1, 1.3521, 103.8198, "SGD", 0.1, 30.0, listOf(
            Product("SG_ECONOMY", 0, 0, 4, 3.0, 0.7, 0.2, 5.0),
            Product("SG_ECONOMY_LARGE", 1, 1, 6, 4.0, 0.9, 0.25, 5.0, family = true),
            Product("SG_TAXI", 10000, 10000, 4, 3.9, 0.6, 0.3, 5.0),
        )),
        Region("KH", 2, 11.5564, 104.9282, "USD", 0.05, 20.0, listOf(
            Product("KH_TUKTUK", 1000, 1000, 3, 0.8, 0.3, 0.02, 1.0),
            Product("KH_ECONOMY", 0, 0, 4, 1.5, 0.5, 0.05, 1.0),
            Product("KH_PREMIUM", 13, 13, 4, 2.5, 0.8, 0.08, 1.0, family = true),
        )),
    )

    /** The minutes a driver takes to reach the pick-up, soonest to latest. */
    val driverMinutes = 2..5

    init {
        backend.on("POST", "/ridesvc/v1/products/baseSearch") { call -> search(call, call.json) }
        backend.on("POST", "/ridesvc/v1/products/baseSearchForReservation") { call ->
            search(call, call.json?.get("baseProductSearch")?.takeIf { it.isJsonObject }?.asJsonObject, reservation = true)
        }
        backend.on("POST", "/ridesvc/v2/products/baseSearch", ::searchV2)
        backend.on("POST", "/ridesvc/v2/products/search", ::searchAtPickUp)
    }

    /** The points of a search body, in the order the ride visits them. */
    private fun points(body: JsonObject?): List<Pair<Double, Double>> =
        body?.get("locations")?.takeIf { it.isJsonArray }?.asJsonArray
            ?.map { it.asJsonObject }
            ?.map { it.get("latitude").asDouble to it.get("longitude").asDouble }
            .orEmpty()

    /** The region whose centre is nearest [point]. */
    fun regionAt(point: Pair<Double, Double>): Region =
        regions.minBy { distanceKm(point, it.latitude to it.longitude) }

    /** The fare of [product] in [region] for a route of [km] kilometres. */
    fun fare(region: Region, product: Product, km: Double): Double {
        val minutes = km / region.kmPerHour * 60
        val raw = product.base + product.perKm * km + product.perMinute * minutes
        return (raw / region.step).roundToInt() * region.step
    }

    /** The product [code] as a ride booked with it carries it: its type, fare type and its price for the route through [points]. */
    fun booked(code: String?, points: List<Pair<Double, Double>>): JsonObject? {
        val region = regions.firstOrNull { region -> region.products.any { it.code == code } } ?: return null
        val product = region.products.first { it.code == code }
        return JsonObject().apply {
            addProperty("code", code)
            addProperty("type", product.type)
            addProperty("car_type", product.carType)
            addProperty("fare_type", 2)
            addProperty("price", fare(region, product, points.zipWithNext { a, b -> distanceKm(a, b) }.sum()))
            addProperty("currency", region.currency)
            add("available_payment_methods", JsonArray().apply { add("cash"); add("creditcard") })
            addProperty("seat_count", product.seats)
            addProperty("display_order", region.products.indexOf(product))
            addProperty("customer_pay_fee", false)
            addProperty("region", region.code)
            addProperty("region_id", region.id)
        }
    }

    private fun search(call: BackendStandIn.Call, body: JsonObject?, reservation: Boolean = false) {
        call.member ?: return call.unauthorized()
        val points = points(body)
        if (points.size < 2) return call.error(400, "invalid_locations", "a pick-up and a destination are needed")
        answer(call, points, reservation, meter = false)
    }

    /** The meter search: the pick-up alone (`pickUpPoint`), no destination. */
    private fun searchAtPickUp(call: BackendStandIn.Call) {
        call.member ?: return call.unauthorized()
        val pickUp = call.json?.get("pickUpPoint")?.takeIf { it.isJsonObject }?.asJsonObject
            ?: return call.error(400, "invalid_locations", "a pick-up is needed")
        answer(call, listOf(pickUp.get("latitude").asDouble to pickUp.get("longitude").asDouble), reservation = false, meter = true)
    }

    /** The products of the region nearest the first point, priced for the route through [points]. */
    private fun answer(call: BackendStandIn.Call, points: List<Pair<Double, Double>>, reservation: Boolean, meter: Boolean) {
        val km = points.zipWithNext { a, b -> distanceKm(a, b) }.sum()
        val region = regionAt(points.first())
        val seconds = km / region.kmPerHour * 3600
        val products = JsonArray()
        val routes = JsonObject()
        region.products.forEachIndexed { index, product ->
            val price = fare(region, product, km)
            products.add(JsonObject().apply {
                addProperty("code", product.code)
                addProperty("price", price)
                addProperty("discount", 0.0)
                addProperty("netPrice", price)
                addProperty("currency", region.currency)
                add("availablePaymentMethods", JsonArray().apply { add("cash"); add("creditcard") })
                addProperty("seatCount", product.seats)
                addProperty("displayOrder", index)
                addProperty("fareType", 2)
                addProperty("productType", product.type)
                addProperty("carType", product.carType)
                addProperty("voucherAvailable", true)
                addProperty("region", region.code)
                addProperty("customerPayFee", false)
                addProperty("regionId", region.id)
                addProperty("carGroup", product.carGroup)
                addProperty("flexiblePriceEnabled", false)
                add("minimumRiderSuggestionPrices", JsonObject())
                addProperty("reservationFee", if (reservation) product.reservationFee else 0.0)
                addProperty("businessPurposeEnabled", true)
                addProperty("smartCallAvailable", false)
                addProperty("familyProduct", product.family)
                if (meter) addProperty("na", true)
            })
            routes.add(product.carGroup.toString(), JsonObject().apply {
                addProperty("distanceMeter", km * 1000)
                addProperty("durationSeconds", seconds)
                addProperty("tollFee", 0.0)
                addProperty("minEstimatedDriverArrivalTimeMinute", driverMinutes.first)
                addProperty("maxEstimatedDriverArrivalTimeMinute", driverMinutes.last)
            })
        }
        call.respond(200, JsonObject().apply {
            add("products", products)
            if (!meter) add("routes", routes)
        })
    }

    /** v2: each product carries its price entry for the payment method asked for; routes with their line. */
    private fun searchV2(call: BackendStandIn.Call) {
        call.member ?: return call.unauthorized()
        val points = points(call.json)
        if (points.size < 2) return call.error(400, "invalid_locations", "a pick-up and a destination are needed")
        val km = points.zipWithNext { a, b -> distanceKm(a, b) }.sum()
        val region = regionAt(points.first())
        val reservation = call.json?.get("reservationStartTime")?.takeIf { it.isJsonPrimitive } != null
        val paymentMethod = call.string("paymentMethod") ?: "cash"
        val products = JsonArray()
        val routes = JsonObject()
        region.products.forEachIndexed { index, product ->
            val price = fare(region, product, km)
            val reservationFee = if (reservation) product.reservationFee else 0.0
            products.add(JsonObject().apply {
                addProperty("id", region.id * 100L + index)
                addProperty("code", product.code)
                add("priceEntry", JsonObject().apply {
                    addProperty("targetPaymentMethod", paymentMethod)
                    addProperty("currency", region.currency)
                    addProperty("ridePrice", price)
                    addProperty("systemFee", 0.0)
                    addProperty("systemAppliedOptionFee", 0.0)
                    addProperty("penaltyFee", 0.0)
                    addProperty("reservationFee", reservationFee)
                    addProperty("applicationFee", 0.0)
                    add("discount", JsonObject().apply {
                        addProperty("applicable", false)
                        addProperty("originalPrice", price)
                        addProperty("discountedPrice", price)
                        addProperty("title", "")
                        addProperty("availableCouponCount", 0)
                    })
                    addProperty("smartCallPrice", 0.0)
                    addProperty("netPriceBeforeModification", price + reservationFee)
                    addProperty("netPrice", price + reservationFee)
                })
                add("availablePaymentMethods", JsonArray().apply { add("cash"); add("creditcard") })
                add("paymentMethodsUnderMaintenance", JsonArray())
                addProperty("seatCount", product.seats)
                addProperty("carGroup", product.carGroup)
                addProperty("displayOrder", index)
                addProperty("fareType", 2)
                addProperty("productType", product.type)
                addProperty("carType", product.carType)
                addProperty("region", region.code)
                addProperty("city", region.code)
                add("availableOptions", JsonArray())
                addProperty("na", false)
                addProperty("flexiblePriceEnabled", false)
                addProperty("businessPurposeEnabled", true)
                addProperty("reservationAvailable", true)
                addProperty("familyProduct", product.family)
                addProperty("familyAvailable", product.family)
                addProperty("petProduct", false)
                add("customScalePointPrices", JsonObject())
                addProperty("smartCallAvailable", false)
                addProperty("wheelchairSpaceProduct", false)
                addProperty("wheelchairSpaceAvailable", false)
            })
            routes.add(product.carGroup.toString(), JsonObject().apply {
                addProperty("distanceMeter", km * 1000)
                addProperty("duration", km / region.kmPerHour * 3600)
                addProperty("encodedPolyline", encodePolyline(points))
                addProperty("tollFee", 0.0)
                addProperty("minEstimatedDriverArrivalTimeMinute", driverMinutes.first.toString())
                addProperty("maxEstimatedDriverArrivalTimeMinute", driverMinutes.last.toString())
                // the arrival at the destination, from now: the driver's way to the pick-up, then the route's duration (which the app adds)
                addProperty("minDestinationETAOffsetSeconds", driverMinutes.first * 60)
                addProperty("maxDestinationETAOffsetSeconds", driverMinutes.last * 60)
            })
        }
        call.respond(200, JsonObject().apply {
            add("routes", routes)
            add("products", products)
        })
    }

    companion object {
        /** The points as an encoded polyline (the format of Google's polyline algorithm). */
        fun encodePolyline(points: List<Pair<Double, Double>>): String {
            val out = StringBuilder()
            var lastLat = 0L
            var lastLng = 0L
            for ((lat, lng) in points) {
                val eLat = Math.round(lat * 1e5)
                val eLng = Math.round(lng * 1e5)
                for (delta in listOf(eLat - lastLat, eLng - lastLng)) {
                    var v = if (delta < 0) (delta shl 1).inv() else delta shl 1
                    while (v >= 0x20) {
                        out.append(((0x20 or (v and 0x1f).toInt()) + 63).toChar())
                        v = v shr 5
                    }
                    out.append((v + 63).toInt().toChar())
                }
                lastLat = eLat
                lastLng = eLng
            }
            return out.toString()
        }
        /** The great-circle distance between two points, in kilometres. */
        fun distanceKm(a: Pair<Double, Double>, b: Pair<Double, Double>): Double {
            val lat1 = Math.toRadians(a.first)
            val lat2 = Math.toRadians(b.first)
            val dLat = lat2 - lat1
            val dLon = Math.toRadians(b.second - a.second)
            val h = sin(dLat / 2) * sin(dLat / 2) + cos(lat1) * cos(lat2) * sin(dLon / 2) * sin(dLon / 2)
            return 2 * 6371.0 * asin(sqrt(h))
        }
    }
}
