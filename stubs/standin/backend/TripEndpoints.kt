package standin.backend

import com.google.firebase.database.FirebaseDatabase
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Duration
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Part of the backend stand-in: a ride once asked for (ridesvc), as the driver's side and the
 * rider move it on. A driver takes a ride with [assignDriver], moves it with [advance] and
 * reports where he is with [driverMoves]; each
 * change is written to the ride's node in the Firebase Realtime Database stand-in
 * (`v2/rides/{id}`: `s` ride status, `o` pay status, `dp` the driver's position, `codStatus`
 * the destination change's), where the app
 * listens, as the backend does. The ride lookup adds the driver, his car and his distance from the
 * pick-up (the ride's distance once the rider is picked up), the chat channel, the cancellation and the destination change to the ride RideEndpoints
 * describes; the chat service keeps the lines the rider sends. Cancel reasons depend on whether a driver has taken
 * the ride; a cancellation after that is free [FREE_CANCELS_A_WEEK] times a week, then costs
 * [CANCELLATION_FEE_SHARE] of the fare, as it does at once where the region has a waiting fee
 * (RegionEndpoints) and the driver has waited at the pick-up past its free minutes; a new destination is priced by distance from the pick-up
 * at the fare's own rate per km, and changes the ride only once the rider confirms that price.
 * A finished ride takes the purpose the rider gives it (PUT /ridesvc/v1/rides/{id}: business or
 * personal; a business trip keeps its reason and its tag, which must be one of the tags of the
 * rider's company, CorpInvitationEndpoints), shown in the ride's `riderInfo`. A driver may cancel
 * the ride he took with a reason ([driverCancels]), which the ride then carries as a rider's cancel does.
 */
class TripEndpoints(private val backend: BackendStandIn) {
    class Driver(val name: String, val carModel: String, val carPlate: String, val phone: String, val latitude: Double, val longitude: Double)

    private class Trip {
        @Volatile var driver: Driver? = null
        @Volatile var assignedAt: Instant? = null
        @Volatile var cancelReasonType: Int? = null
        @Volatile var cancellationFee: Double = 0.0
        @Volatile var destination: JsonObject? = null
        @Volatile var price: Double? = null
        @Volatile var codStatus: Int? = null
        @Volatile var newDestination: JsonObject? = null
        @Volatile var purpose: Purpose? = null
        val quotes = ConcurrentHashMap<String, Pair<JsonObject, Double>>()
    }

    private class Purpose(val business: Boolean, val reason: String?, val tag: String?, val riderName: String, val riderPhone: String)

    private val trips = ConcurrentHashMap<String, Trip>()
    /** The chat lines each ride's rider sent, as the chat service keeps them. */
    private val chatLogs = ConcurrentHashMap<String, CopyOnWriteArrayList<String>>()
    /** When each rider cancelled a ride a driver had taken. */
    private val paidCancels = ConcurrentHashMap<String, CopyOnWriteArrayList<Instant>>()

    init {
        backend.on("GET", "/ridesvc/v1/rides/{id}", ::ride)
        backend.on("PUT", "/ridesvc/v1/rides/{id}", ::updatePurpose)
        backend.on("POST", "/ridesvc/v1/rides/{id}/share", ::share)
        backend.on("GET", "/ridesvc/v2/rides/{id}/availableCancelReasons", ::cancelReasons)
        backend.on("POST", "/ridesvc/v1/check/riderCancelPenalty", ::cancelPenalty)
        backend.on("POST", "/ridesvc/v1/rides/{id}/start_changing_destination", ::startChangingDestination)
        backend.on("POST", "/ridesvc/v1/rides/{id}/calculate_new_price", ::calculateNewPrice)
        backend.on("POST", "/ridesvc/v1/rides/{id}/change_destination", ::changeDestination)
        backend.on("POST", "/ridesvc/v1/rides/{id}/cancel_changing_destination", ::cancelChangingDestination)
        backend.on("POST", "/chatsvc/v2/chat/{rideId}/messages", ::saveChatMessage)
    }

    private fun trip(ride: RideEndpoints.Ride) = trips.getOrPut(ride.id) { Trip() }

    /** A driver takes the ride, as the driver app accepting it does. */
    fun assignDriver(ride: RideEndpoints.Ride, driver: Driver) {
        trip(ride).driver = driver
        trip(ride).assignedAt = Instant.now()
        advance(ride, ASSIGNED)
    }

    /** Moves the ride to [status] (arrived at the pick-up, on the trip, finished); its node is written. */
    fun advance(ride: RideEndpoints.Ride, status: Int) = backend.rides.setStatus(ride.id, status)

    /** The driver cancels the ride he took, giving [reason] (a cancel reason type), as the driver app does. */
    fun driverCancels(ride: RideEndpoints.Ride, reason: Int) {
        trip(ride).cancelReasonType = reason
        advance(ride, DriverRateEndpoints.DRIVER_CANCELED)
    }

    /** The driver's app reports where the driver is now; the ride's node is written. */
    fun driverMoves(ride: RideEndpoints.Ride, latitude: Double, longitude: Double) {
        trip(ride).driver = trip(ride).driver?.run { Driver(name, carModel, carPlate, phone, latitude, longitude) }
        publish(ride)
    }

    /** Writes the ride's node as the app reads it from Firebase. */
    fun publish(ride: RideEndpoints.Ride) {
        val driver = trips[ride.id]?.driver
        FirebaseDatabase.getInstance().publish("v2/rides/${ride.id}", buildMap {
            put("s", ride.status)
            put("o", 0)
            if (driver != null) put("dp", "${driver.latitude},${driver.longitude},0.0")
            trips[ride.id]?.codStatus?.let { put("codStatus", it) }
        })
    }

    /** The channel the rider and the driver of a ride chat in. */
    fun chatUrl(ride: RideEndpoints.Ride): String? = trips[ride.id]?.driver?.let { "ride_${ride.id}" }

    /** Adds what happened to the ride since it was asked for to its description ([RideEndpoints.rideJson]). */
    fun addTo(ride: RideEndpoints.Ride, json: JsonObject) {
        val trip = trips[ride.id] ?: return
        trip.driver?.let { driver ->
            val pickUp = json.getAsJsonObject("pickUp")
            // the driver's way to the pick-up until the rider is picked up, then the ride's own
            val to = (trip.destination ?: json.getAsJsonObject("destination"))?.takeIf { ride.status in INUSE..FINISHED }
            val km = pickUp?.let { kilometres(it, to?.get("latitude")?.asDouble ?: driver.latitude, to?.get("longitude")?.asDouble ?: driver.longitude) } ?: 0.0
            json.add("driverInfo", JsonObject().apply {
                addProperty("name", driver.name)
                addProperty("carModel", driver.carModel)
                addProperty("carPlate", driver.carPlate)
                addProperty("phone", driver.phone)
                addProperty("rate", 5.0)
            })
            json.addProperty("driverUuid", "driver-${driver.phone}")
            json.addProperty("chatUrl", chatUrl(ride))
            json.addProperty("assignTime", trip.assignedAt.toString())
            json.add("assignedPoint", JsonObject().apply {
                addProperty("latitude", driver.latitude)
                addProperty("longitude", driver.longitude)
            })
            json.addProperty("matchedOrRideDistanceKm", km)
        }
        trip.cancelReasonType?.let { json.addProperty("cancelReasonType", it) }
        json.addProperty("riderCancellationFee", trip.cancellationFee)
        trip.destination?.let { json.add("destination", it) }
        trip.price?.let { price ->
            listOf("estimatedPrice", "totalPrice", "ridePrice", "rideFare", "netPrice", "netPriceForApplicationFee").forEach { json.addProperty(it, price) }
        }
        json.addProperty("codAvailable", trip.driver != null && ride.status < FINISHED)
        trip.purpose?.let { purpose ->
            json.addProperty("businessPurpose", purpose.business)
            json.add("riderInfo", JsonObject().apply {
                addProperty("name", purpose.riderName)
                addProperty("phone", purpose.riderPhone)
                addProperty("corpTripReason", purpose.reason)
                addProperty("corpTripTag", purpose.tag)
            })
        }
        trip.codStatus?.let { status ->
            json.addProperty("codStatus", status)
            json.add("changeDestinationLog", JsonObject().apply {
                trip.newDestination?.let { add("newDestination", it) }
                trip.price?.let { addProperty("newOrderPrice", it) }
                addProperty("status", status)
            })
        }
    }

    /** Cancels the ride for its rider (POST /ridesvc/v1/rides/{id}/cancel) with its reason and the fee the penalty check answers until then. */
    fun cancelled(ride: RideEndpoints.Ride, request: JsonObject?) {
        val trip = trip(ride)
        trip.cancelReasonType = request?.get("cancelReasonType")?.takeIf { it.isJsonPrimitive }?.asInt
        val penalty = penalty(ride)
        trip.cancellationFee = if (penalty.charged) penalty.fee else 0.0
        ride.status = RideEndpoints.USER_CANCELED
        if (trip.driver != null) paidCancels.getOrPut(ride.riderUuid) { CopyOnWriteArrayList() }.add(Instant.now())
        publish(ride)
    }

    private fun own(call: BackendStandIn.Call, id: String? = call.pathParams["id"]): RideEndpoints.Ride? =
        call.member?.let { member -> backend.rides.ridesOf(member).firstOrNull { it.id == id } }

    private fun ride(call: BackendStandIn.Call) {
        call.member ?: return call.unauthorized()
        val ride = own(call) ?: return call.error(404, "ride_not_found", "no ride ${call.pathParams["id"]}")
        call.respond(200, backend.rides.rideJson(ride))
    }

    /** The trip tag a ride is asked for with, when it is no tag of the rider's company (refused). */
    fun unknownTripTag(member: BackendStandIn.Member, request: JsonObject): String? =
        bookedTag(request)?.takeIf { it !in backend.corpInvitations.tripRulesOf(member)?.tripTags.orEmpty() }

    /** A ride booked for business (its request's businessPurpose, corpTripReason, corpTripTag) keeps that purpose. */
    fun keepBookedPurpose(member: BackendStandIn.Member, ride: RideEndpoints.Ride) {
        if (ride.request.get("businessPurpose")?.takeIf { it.isJsonPrimitive }?.asBoolean != true) return
        val reason = ride.request.get("corpTripReason")?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() }
        trip(ride).purpose = Purpose(true, reason, bookedTag(ride.request), member.name, member.phone)
    }

    private fun bookedTag(request: JsonObject): String? =
        request.get("corpTripTag")?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() }

    /** The purpose of a finished trip; a personal trip keeps no reason or tag. */
    private fun updatePurpose(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val ride = own(call) ?: return call.error(404, "ride_not_found", "no ride ${call.pathParams["id"]}")
        if (ride.status != FINISHED) return call.error(400, "ride_not_finished", "ride ${ride.id} has not finished")
        val business = call.json?.get("businessPurpose")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
        val tag = call.string("corpTripTag")?.takeIf { business && it.isNotBlank() }
        val tags = backend.corpInvitations.tripRulesOf(member)?.tripTags.orEmpty()
        if (tag != null && tag !in tags) return call.error(400, "invalid_trip_tag", "$tag is not a trip tag of the rider's company")
        val reason = call.string("corpTripReason")?.takeIf { business && it.isNotBlank() }
        trip(ride).purpose = Purpose(business, reason, tag, member.name, member.phone)
        backend.log("ride ${ride.id} purpose: ${if (business) "business" else "personal"} ${listOfNotNull(tag, reason)}")
        call.respond(200, backend.rides.rideJson(ride))
    }

    private fun share(call: BackendStandIn.Call) {
        call.member ?: return call.unauthorized()
        val ride = own(call) ?: return call.error(404, "ride_not_found", "no ride ${call.pathParams["id"]}")
        val driver = trips[ride.id]?.driver ?: return call.error(400, "ride_not_matched", "no driver has taken ride ${ride.id}")
        val urlId = UUID.nameUUIDFromBytes(ride.id.toByteArray()).toString().take(8)
        val url = "${backend.baseUrl}share/$urlId"
        call.respond(200, JsonObject().apply {
            addProperty("message", "${call.member!!.name} is riding with ${driver.name} (${driver.carModel} ${driver.carPlate}): $url")
            addProperty("url", url)
            addProperty("urlId", urlId)
        })
    }

    private fun cancelReasons(call: BackendStandIn.Call) {
        call.member ?: return call.unauthorized()
        val ride = own(call) ?: return call.error(404, "ride_not_found", "no ride ${call.pathParams["id"]}")
        val reasons = if (trips[ride.id]?.driver == null) WAITING_REASONS else MATCHED_REASONS
        call.respond(200, JsonObject().apply {
            addProperty("rideId", ride.id)
            add("availableCancelReasonTypes", JsonArray().apply {
                reasons.forEach { (type, text) -> add(JsonObject().apply { addProperty("first", type); addProperty("second", text) }) }
            })
        })
    }

    private class Penalty(val used: Int, val fee: Double, val currency: String, val waiting: Boolean, val matched: Boolean, val freeMinutes: Int) {
        val free get() = (FREE_CANCELS_A_WEEK - used).coerceAtLeast(0)
        val charged get() = matched && (free == 0 || waiting)
    }

    private fun penalty(ride: RideEndpoints.Ride): Penalty {
        val json = backend.rides.rideJson(ride)
        val fare = json.get("ridePrice")?.asDouble ?: 0.0
        val weekAgo = Instant.now().minus(Duration.ofDays(7))
        val used = paidCancels[ride.riderUuid].orEmpty().count { it.isAfter(weekAgo) }
        val trip = trips[ride.id]
        // the region's waiting fee applies once the driver has waited at the pick-up past its free minutes
        val waitingFee = backend.regions.waitingFees[json.get("region")?.asString]
        val freeUntil = ride.arrivalTime?.plus(Duration.ofMinutes(waitingFee?.freeMinutes?.toLong() ?: 0))
        val waiting = ride.status == PICKUP_ARRIVED && waitingFee?.enabled == true && freeUntil?.isAfter(Instant.now()) == false
        return Penalty(used, fare * CANCELLATION_FEE_SHARE, json.get("currency")?.asString ?: "", waiting, trip?.driver != null, waitingFee?.freeMinutes ?: 0)
    }

    private fun cancelPenalty(call: BackendStandIn.Call) {
        call.member ?: return call.unauthorized()
        val ride = own(call, call.json?.get("rideId")?.asString) ?: return call.error(404, "ride_not_found", "no ride")
        val penalty = penalty(ride)
        val used = penalty.used
        call.respond(200, JsonObject().apply {
            addProperty("remainingFreeCancelCount", penalty.free)
            addProperty("todayCancelCount", used)
            addProperty("weeklyCancelCount", used)
            addProperty("weeklyFreeCancelCount", FREE_CANCELS_A_WEEK)
            addProperty("riderCancellationFeeCurrency", penalty.currency)
            addProperty("riderCancellationFeeAmount", if (penalty.charged) penalty.fee else 0.0)
            addProperty("possibleCancellationFeeCurrency", penalty.currency)
            addProperty("possibleCancellationFeeAmount", penalty.fee)
            addProperty("waitingFeeGracePeriodMinutes", penalty.freeMinutes)
            addProperty("hasFreeCancelCount", penalty.free > 0)
            addProperty("hasCancellationFee", penalty.charged)
            addProperty("hasPossibleCancellationFee", penalty.matched)
            addProperty("waitingFeeAppliedStatus", penalty.matched && penalty.waiting)
        })
    }

    private fun startChangingDestination(call: BackendStandIn.Call) {
        val ride = own(call) ?: return call.error(404, "ride_not_found", "no ride ${call.pathParams["id"]}")
        if (trips[ride.id]?.driver == null || ride.status >= FINISHED) return call.error(400, "cod_not_available", "ride ${ride.id} can't change its destination")
        trip(ride).codStatus = CHANGING
        call.respond(200, backend.rides.rideJson(ride))
    }

    /** The fare to a new destination: the ride's rate per km of its first route, over the new distance. */
    private fun calculateNewPrice(call: BackendStandIn.Call) {
        val ride = own(call) ?: return call.error(404, "ride_not_found", "no ride ${call.pathParams["id"]}")
        val location = call.json?.getAsJsonObject("location") ?: return call.error(400, "invalid_request", "location")
        val json = backend.rides.rideJson(ride)
        val pickUp = json.getAsJsonObject("pickUp")
        val fare = json.get("ridePrice")?.asDouble ?: 0.0
        val firstKm = json.getAsJsonObject("destination")?.let { kilometres(pickUp, it.get("latitude").asDouble, it.get("longitude").asDouble) } ?: 0.0
        val newKm = kilometres(pickUp, location.get("latitude").asDouble, location.get("longitude").asDouble)
        val price = if (firstKm > 0) Math.round(fare / firstKm * newKm * 100) / 100.0 else fare
        val id = UUID.randomUUID().toString()
        trip(ride).quotes[id] = location to price
        call.respond(200, JsonObject().apply {
            addProperty("netPrice", price)
            addProperty("ridePrice", price)
            addProperty("riderSystemFee", 0.0)
            addProperty("additionalOptionFee", 0.0)
            addProperty("discount", 0.0)
            addProperty("priceCalculationLogId", id)
        })
    }

    /** The new destination at the price quoted for it (a price not quoted is refused). */
    private fun changeDestination(call: BackendStandIn.Call) {
        val ride = own(call) ?: return call.error(404, "ride_not_found", "no ride ${call.pathParams["id"]}")
        val trip = trip(ride)
        val quote = trip.quotes.remove(call.json?.get("priceCalculationLogId")?.asString ?: "")
            ?: return call.error(400, "price_not_calculated", "no price was calculated for this destination")
        trip.destination = quote.first
        trip.newDestination = quote.first
        trip.price = quote.second
        trip.codStatus = CHANGED
        backend.log("destination changed: ${ride.id} to ${quote.first.get("name")?.asString} for ${quote.second}")
        publish(ride)
        call.respond(200, backend.rides.rideJson(ride))
    }

    private fun cancelChangingDestination(call: BackendStandIn.Call) {
        val ride = own(call) ?: return call.error(404, "ride_not_found", "no ride ${call.pathParams["id"]}")
        trip(ride).quotes.clear()
        trip(ride).codStatus = CANCELED
        call.respond(200, backend.rides.rideJson(ride))
    }

    /** The chat lines a rider sent in a ride's chat, oldest first. */
    fun chatLog(ride: RideEndpoints.Ride): List<String> = chatLogs[ride.id].orEmpty()

    /** A line the rider sent (a multipart form: each part's line is kept). */
    private fun saveChatMessage(call: BackendStandIn.Call) {
        call.member ?: return call.unauthorized()
        val ride = own(call, call.pathParams["rideId"]) ?: return call.error(404, "ride_not_found", "no ride ${call.pathParams["rideId"]}")
        val boundary = call.exchange.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")?.takeIf { it.isNotEmpty() }
            ?: return call.error(400, "invalid_request", "a multipart form is expected")
        val values = call.body.split("--$boundary").mapNotNull { part -> part.substringAfter("\r\n\r\n", "").removeSuffix("\r\n").takeIf { it.isNotEmpty() } }
        // a text part holds the line as the message of a JSON object
        val lines = values.map { value -> runCatching { JsonParser.parseString(value).asJsonObject.get("message").asString }.getOrDefault(value) }
        chatLogs.getOrPut(ride.id) { CopyOnWriteArrayList() }.addAll(lines)
        call.respond(200, JsonObject())
    }

    private fun kilometres(from: JsonObject, lat2: Double, lng2: Double): Double {
        val lat1 = from.get("latitude")?.asDouble ?: return 0.0
        val lng1 = from.get("longitude")?.asDouble ?: return 0.0
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2) * sin(dLat / 2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2) * sin(dLng / 2)
        return 6371.0 * 2 * atan2(sqrt(a), sqrt(1 - a))
    }

    companion object {
        const val ASSIGNED = 40
        const val PICKUP_ARRIVED = 55
        const val INUSE = 60
        const val FINISHED = 70
        const val CHANGING = 0
        const val CHANGED = 10
        const val CANCELED = 100
        const val FREE_CANCELS_A_WEEK = 2
        const val CANCELLATION_FEE_SHARE = 0.2

        /** Reasons a rider gives while no driver has taken the ride, then once one has. */
        val WAITING_REASONS = listOf(16 to "Waited too long", 17 to "Found another way to travel", 15 to "Wrong pick-up or drop-off", 999 to "Others")
        val MATCHED_REASONS = listOf(14 to "Driver is too far", 18 to "Driver asked me to cancel", 19 to "Can't reach the driver", 22 to "Vehicle is not the one shown", 999 to "Others")
    }
}
