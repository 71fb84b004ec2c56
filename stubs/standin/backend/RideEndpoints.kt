package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.time.Instant
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Part of the backend stand-in: the rides (ridesvc). A ride asked for with POST /ridesvc/v1/rides
 * or /ridesvc/v2/rides is kept as the request gave it (places, ride type, price, payment method,
 * note) and is the ride the current-ride lookup returns while it is neither finished nor cancelled;
 * once finished and paid it stays the current ride until the rider has reviewed it, so the map can
 * close the trip with its review.
 * Its status moves as the driver's side would move it ([setStatus], which keeps when the driver arrived); the rider's live location, posted
 * while the rider shares it, is kept with it.
 */
class RideEndpoints(private val backend: BackendStandIn) {
    /** A ride; [status] is a ride status code (10 reserved with no driver yet, 20 pending, 70 finished, 100 cancelled by the rider). */
    class Ride(
        val id: String,
        val riderUuid: String,
        val request: JsonObject,
        val createTime: Instant,
        @Volatile var status: Int,
    ) {
        @Volatile var dropOffTime: Instant? = null
        /** When the driver arrived at the pick-up. */
        @Volatile var arrivalTime: Instant? = null
        /** The rider's last live location posted for the ride (latitude, longitude, the fix's time in ms...). */
        @Volatile var riderLocation: JsonObject? = null
    }

    private val rides = CopyOnWriteArrayList<Ride>()

    init {
        backend.on("POST", "/ridesvc/v1/rides", ::createRide)
        backend.on("POST", "/ridesvc/v2/rides", ::createRide)
        backend.on("GET", "/ridesvc/v1/rides/rider_current", ::currentRide)
        backend.on("POST", "/ridesvc/v1/rides/{id}/cancel", ::cancelRide)
        backend.on("POST", "/ridesvc/v1/rides/{id}/updateRiderLocation", ::updateRiderLocation)
        backend.on("POST", "/ridesvc/v1/reservation", ::createRide)
        backend.on("POST", "/ridesvc/v1/reservation/create_preflight", ::preflight)
        backend.on("GET", "/ridesvc/v1/reservation", ::upcoming)
        backend.on("POST", "/ridesvc/v1/reservation/{id}/cancel", ::cancelRide)
    }

    /** Moves a ride to [status] (a ride status code) at [time], as the driver's side does. */
    fun setStatus(rideId: String, status: Int, time: Instant = Instant.now()) {
        rides.firstOrNull { it.id == rideId }?.status = status
        if (status == FINISHED) rides.firstOrNull { it.id == rideId }?.dropOffTime = time
        if (status == TripEndpoints.PICKUP_ARRIVED) rides.firstOrNull { it.id == rideId }?.arrivalTime = time
        backend.log("ride $rideId status $status")
        rides.firstOrNull { it.id == rideId }?.let(backend.trip::publish)
    }

    /** Marks a ride finished, as the driver ending the trip does. */
    fun finishRide(rideId: String) = setStatus(rideId, FINISHED)

    fun ridesOf(member: BackendStandIn.Member): List<Ride> = rides.filter { it.riderUuid == member.uuid }

    /** A ride the rider asks for, as POST /ridesvc/v1/rides makes it: pending (a reservation: not matched) until a driver takes it. */
    fun requestRide(member: BackendStandIn.Member, request: JsonObject = JsonObject()): Ride {
        val status = if (request.text("reservationRideStartTime") != null) NOT_MATCHED else PENDING
        val ride = Ride(UUID.randomUUID().toString(), member.uuid, request, Instant.now(), status)
        rides.add(ride)
        backend.log("ride created: ${ride.id}")
        return ride
    }

    private fun createRide(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val start = call.string("reservationRideStartTime")
        if (start != null && !reservable(start)) {
            return call.error(400, "reservation_time_not_allowed", "A ride booked for later must start $MIN_RESERVATION_MINUTES minutes to $MAX_RESERVATION_DAYS days from now.")
        }
        val request = call.json ?: JsonObject()
        // a point sent without place detail (the rider's own location) is named as reverse geocoding names it
        request.get("locations")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject }?.filter { it.text("address").isNullOrBlank() }?.forEach { point ->
            backend.places.nearest(point.get("latitude").asDouble, point.get("longitude").asDouble)?.let { point.addProperty("name", it.name); point.addProperty("address", it.address) }
        }
        backend.trip.unknownTripTag(member, request)?.let { return call.error(400, "invalid_trip_tag", "$it is not a trip tag of the rider's company") }
        val ride = requestRide(member, request)
        backend.trip.keepBookedPurpose(member, ride)
        call.respond(200, rideJson(ride))
    }

    /** The start of a reserved ride, or null for a ride now. */
    private val Ride.reservationStart: Instant?
        get() = request.text("reservationRideStartTime")?.let { runCatching { java.time.OffsetDateTime.parse(it).toInstant() }.getOrNull() }

    /** A reservation may start from [MIN_RESERVATION_MINUTES] minutes to [MAX_RESERVATION_DAYS] days from now. */
    fun reservable(start: String): Boolean {
        val time = runCatching { java.time.OffsetDateTime.parse(start).toInstant() }.getOrNull() ?: return false
        val now = Instant.now()
        return !time.isBefore(now.plusSeconds(MIN_RESERVATION_MINUTES * 60L)) && !time.isAfter(now.plusSeconds(MAX_RESERVATION_DAYS * 86400L))
    }

    /** A reservation is acceptable when its time is allowed; the rider's reservations within an hour of it may clash. */
    private fun preflight(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val start = call.string("reservationRideStartTime")
        val time = start?.let { runCatching { java.time.OffsetDateTime.parse(it).toInstant() }.getOrNull() }
        val conflicts = JsonArray()
        if (time != null) ridesOf(member).filter { it.status < FINISHED }
            .filter { ride -> ride.reservationStart?.let { java.time.Duration.between(it, time).abs().toMinutes() < 60 } == true }
            .forEach { conflicts.add(rideJson(it)) }
        call.respond(200, JsonObject().apply {
            addProperty("acceptable", start != null && reservable(start))
            add("possibleConflicts", conflicts)
        })
    }

    /** The rider's reservations still to come, soonest first, a page at a time. */
    private fun upcoming(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val page = call.query["page"]?.toIntOrNull() ?: 0
        val size = call.query["size"]?.toIntOrNull() ?: 20
        val all = ridesOf(member).filter { it.status < FINISHED && it.reservationStart?.isAfter(Instant.now()) == true }
            .sortedBy { it.reservationStart }
        val shown = all.drop(page * size).take(size)
        call.respond(200, JsonObject().apply {
            add("content", JsonArray().apply { shown.forEach { add(rideJson(it)) } })
            addProperty("first", page == 0)
            addProperty("last", (page + 1) * size >= all.size)
            addProperty("empty", shown.isEmpty())
            addProperty("totalPages", (all.size + size - 1) / size)
            addProperty("totalElements", all.size)
        })
    }

    private fun currentRide(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val own = ridesOf(member)
        val ongoing = own.lastOrNull { it.status < FINISHED && it.reservationStart == null && !backend.delivery.carriesOrder(it) }
        call.respond(200, JsonObject().apply {
            add("ongoing", ongoing?.let(::rideJson) ?: backend.afterRide.unrated(member))
            add("unpaid", backend.afterRide.unpaid(member))
            add("unrated", backend.afterRide.unrated(member))
            addProperty("hasFinishedRide", own.any { it.status == FINISHED })
            add("upcomingReservation", own.filter { it.status < FINISHED && it.reservationStart != null }.minByOrNull { it.reservationStart!! }?.let(::rideJson))
        })
    }

    private fun cancelRide(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val ride = rides.firstOrNull { it.id == call.pathParams["id"] && it.riderUuid == member.uuid }
            ?: return call.error(404, "ride_not_found", "no ride ${call.pathParams["id"]}")
        if (ride.status >= FINISHED) return call.error(400, "ride_not_cancellable", "ride ${ride.id} has ended")
        backend.trip.cancelled(ride, call.json)
        call.respond(200, rideJson(ride))
    }

    /** Keeps the rider's live location with the rider's own ride. */
    private fun updateRiderLocation(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val ride = rides.firstOrNull { it.id == call.pathParams["id"] && it.riderUuid == member.uuid }
            ?: return call.error(404, "ride_not_found", "no ride ${call.pathParams["id"]}")
        ride.riderLocation = call.json?.get("location")?.takeIf { it.isJsonObject }?.asJsonObject
            ?: return call.error(400, "invalid_location", "a location is needed")
        call.respond(200, JsonObject().apply { addProperty("ok", true) })
    }

    private fun JsonObject.text(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString

    /** The ride as RideModel reads it; places, prices and payment are the ones the request gave, the product the one it named. */
    fun rideJson(ride: Ride): JsonObject {
        val request = ride.request
        val locations = request.get("locations")?.takeIf { it.isJsonArray }?.asJsonArray
        val pickUp: JsonElement = request.get("pickUpPoint")?.takeIf { it.isJsonObject }
            ?: locations?.firstOrNull()
            ?: JsonObject()
        // v1 sends the price as estimatedPrice, v2 as ridePrice
        val price = (request.text("estimatedPrice") ?: request.text("ridePrice"))?.toDoubleOrNull() ?: 0.0
        val currency = request.text("currency") ?: ""
        val product = backend.products.booked(request.text("productCode"), locations?.map { it.asJsonObject.let { point -> point.get("latitude").asDouble to point.get("longitude").asDouble } }.orEmpty())
        return JsonObject().apply {
            addProperty("id", ride.id)
            addProperty("shortId", ride.id.take(8))
            addProperty("currency", currency)
            // the region whose currency the request names
            addProperty("region", request.text("region") ?: REGIONS_BY_CURRENCY[currency] ?: "")
            addProperty("carType", product?.get("car_type")?.asInt ?: 0)
            // The service asked for, else the product's (12, any, when the request names none).
            addProperty("productType", request.text("productType")?.toIntOrNull() ?: product?.get("type")?.asInt ?: 12)
            addProperty("productCode", request.text("productCode"))
            product?.let { add("product", it) }
            addProperty("paymentMethod", request.text("paymentMethod")?.takeIf { it.isNotEmpty() } ?: "cash")
            addProperty("paymentItemUuid", request.text("paymentItemUuid"))
            addProperty("riderNote", request.text("riderNote"))
            request.get("options")?.takeIf { it.isJsonArray }?.let { add("options", it) }
            // no change to cash has been asked for this ride
            addProperty("codStatus", 0)
            addProperty("rideStatus", ride.status)
            addProperty("payStatus", 0)
            add("pickUp", pickUp)
            if (locations != null && locations.size() > 1) add("destination", locations.last())
            // a finished ride's driven route, from the pick-up to the drop-off
            if (ride.status == FINISHED && locations != null && locations.size() > 1) add("gpsLog", JsonObject().apply {
                addProperty("updateTime", (ride.dropOffTime ?: ride.createTime).toString())
                addProperty("drivingRoutePolyline", ProductEndpoints.encodePolyline(listOf(locations.first(), locations.last()).map { it.asJsonObject.let { point -> point.get("latitude").asDouble to point.get("longitude").asDouble } }))
            })
            // the stops between the pick-up and the drop-off, as the app reads them
            if (locations != null && locations.size() > 2) JsonArray().apply { locations.drop(1).dropLast(1).forEach(::add) }.let { add("targetPointList", it); add("wayPointList", it) }
            addProperty("estimatedPrice", price)
            addProperty("totalPrice", price)
            addProperty("ridePrice", price)
            addProperty("riderSystemFee", 0.0)
            addProperty("creatorSystemFee", 0.0)
            addProperty("creatorSystemFeeTax", 0.0)
            addProperty("rideFare", price)
            addProperty("discount", 0.0)
            addProperty("riderApplicationFee", 0.0)
            addProperty("tollFee", 0.0)
            addProperty("etcFee", 0.0)
            addProperty("netPrice", price)
            addProperty("netPriceForApplicationFee", price)
            addProperty("unpaidTotal", 0.0)
            addProperty("wheelchairSpaceProductRide", false)
            addProperty("studentFleet", false)
            addProperty("businessPurpose", request.get("businessPurpose")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false)
            addProperty("couponCode", request.text("couponCode"))
            addProperty("reservationRideStartTime", request.text("reservationRideStartTime"))
            addProperty("createTime", ride.createTime.toString())
            addProperty("startTime", ride.createTime.toString())
            addProperty("dropOffTime", ride.dropOffTime?.toString())
            backend.trip.addTo(ride, this)
        }
    }

    companion object {
        const val NOT_MATCHED = 10
        const val PENDING = 20
        const val FINISHED = 70
        const val USER_CANCELED = 100

        /** The earliest a reservation may start, in minutes from now (the booking config's minReservationTime). */
        const val MIN_RESERVATION_MINUTES = 30
        const val MAX_RESERVATION_DAYS = 7

        /** The region each currency is paid in (the regions the app knows). */
        val REGIONS_BY_CURRENCY = mapOf("SGD" to "SG", "KHR" to "KH", "USD" to "KH", "VND" to "VN", "THB" to "TH", "HKD" to "HK", "ETB" to "ET")
    }
}
