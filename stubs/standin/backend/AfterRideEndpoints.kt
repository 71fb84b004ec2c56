package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.firebase.database.FirebaseDatabase
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap

/**
 * Part of the backend stand-in: what follows a ride (ridesvc pay, reviews, receipts and histories;
 * ratesvc). A finished ride is charged by its payment method ([settle], as the backend does when
 * the driver ends the trip, or the rider's own POST .../pay with another method): cash is paid to
 * the driver, the wallet pays while its balance covers the fare, a card or another online method
 * pays only when the payment provider accepts (PaymentEndpoints, declined unless a test sets it);
 * the pay status is published at the ride's Firebase node `o`, where the receipt screen watches it.
 * A review (rate, tags, comment) is kept once per ride. The history lists the rider's rides that
 * have ended (finished or cancelled), newest first, filtered by purpose and by the time asked for,
 * one page at a time; a rider's rate is the share of their rides they cancelled, with no rate
 * until a driver has rated them.
 */
class AfterRideEndpoints(private val backend: BackendStandIn) {
    /** What the rider said of a ride. */
    data class Review(val rate: Double?, val tags: List<Int>, val comment: String?, val skipped: Boolean)

    private val payStatuses = ConcurrentHashMap<String, Int>()
    private val payMethods = ConcurrentHashMap<String, String>()
    private val reviewsByRide = ConcurrentHashMap<String, Review>()

    /** The review left for a ride, if any. */
    fun reviewOf(rideId: String): Review? = reviewsByRide[rideId]

    /** Receipts sent by e-mail: ride id to address, in order. */
    val receiptsSent = java.util.concurrent.CopyOnWriteArrayList<Pair<String, String>>()

    init {
        backend.on("GET", "/ridesvc/v1/rides/rider_histories", ::histories)
        backend.on("GET", "/ratesvc/v1/{uuid}/rate", ::rate)
        backend.on("POST", "/ridesvc/v1/rides/{id}/pay", ::pay)
        backend.on("GET", "/ridesvc/v1/rides/{id}/pay/available-payment-methods", ::payMethods)
        backend.on("POST", "/ridesvc/v1/rides/{id}/reviews", ::review)
        backend.on("POST", "/ridesvc/v1/rides/{id}/receipt", ::receipt)
        backend.on("GET", "/ratesvc/v1/reviewTags", ::reviewTags)
    }

    /** The rider's last finished ride that is paid and has no review yet, as the current-ride lookup gives it. */
    fun unrated(member: BackendStandIn.Member): JsonObject? =
        backend.rides.ridesOf(member).lastOrNull {
            it.status == RideEndpoints.FINISHED && payStatuses[it.id] == PAID && !reviewsByRide.containsKey(it.id)
        }?.let(::rideWithPayment)

    /** The rider's last finished ride whose charge was declined, as the current-ride lookup gives it. */
    fun unpaid(member: BackendStandIn.Member): JsonObject? =
        backend.rides.ridesOf(member).lastOrNull {
            it.status == RideEndpoints.FINISHED && payStatuses[it.id] == ERROR_PAYMENT
        }?.let(::rideWithPayment)

    /** Charges a finished ride by the method it was booked with, as the backend does at the trip's end. */
    fun settle(member: BackendStandIn.Member, rideId: String): Int {
        val ride = backend.rides.ridesOf(member).firstOrNull { it.id == rideId } ?: error("no ride $rideId")
        return charge(member, ride, backend.rides.rideJson(ride).get("paymentMethod").asString)
    }

    private fun charge(member: BackendStandIn.Member, ride: RideEndpoints.Ride, method: String): Int {
        val fare = backend.rides.rideJson(ride).get("totalPrice").asDouble
        val paid = when (method) {
            "cash" -> true
            "tadapay" -> backend.payments.debitWallet(member, fare, "ride ${ride.id}")
            else -> backend.payments.providerAccepts
        }
        val status = if (paid) PAID else ERROR_PAYMENT
        payStatuses[ride.id] = status
        payMethods[ride.id] = method
        backend.log("ride ${ride.id} charged $fare by $method: $status")
        FirebaseDatabase.getInstance().publish("v2/rides/${ride.id}/o", status)
        return status
    }

    /** The ride as the app reads it, with how it was paid once charged. */
    private fun rideWithPayment(ride: RideEndpoints.Ride) = backend.rides.rideJson(ride).apply {
        payStatuses[ride.id]?.let { addProperty("payStatus", it) }
        payMethods[ride.id]?.let { addProperty("paymentMethod", it) }
    }

    private fun pay(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val ride = ownRide(call, member) ?: return call.error(404, "ride_not_found", "no ride ${call.pathParams["id"]}")
        if (ride.status != RideEndpoints.FINISHED) return call.error(400, "ride_not_finished", "ride ${ride.id} has not ended")
        if (payStatuses[ride.id] == PAID) return call.error(400, "already_paid", "ride ${ride.id} is paid")
        val method = call.string("paymentMethod") ?: return call.error(400, "invalid_request", "paymentMethod is required")
        if (charge(member, ride, method) != PAID) return call.error(402, "payment_failed", "the payment was declined")
        call.respond(200, rideWithPayment(ride))
    }

    /** The methods the rider may pay a ride with: those its region offers, none under maintenance. */
    private fun payMethods(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val ride = ownRide(call, member) ?: return call.error(404, "ride_not_found", "no ride ${call.pathParams["id"]}")
        val region = backend.rides.rideJson(ride).get("region")?.asString.orEmpty()
        call.respond(200, JsonObject().apply {
            add("availablePaymentMethods", JsonArray().apply { PaymentEndpoints.METHODS_BY_REGION[region].orEmpty().forEach { add(it) } })
            add("paymentMethodsUnderMaintenance", JsonArray())
        })
    }

    private fun review(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val ride = ownRide(call, member) ?: return call.error(404, "ride_not_found", "no ride ${call.pathParams["id"]}")
        if (ride.status != RideEndpoints.FINISHED) return call.error(400, "ride_not_finished", "ride ${ride.id} has not ended")
        if (reviewsByRide.containsKey(ride.id)) return call.error(400, "already_reviewed", "ride ${ride.id} has a review")
        val json = call.json ?: JsonObject()
        val skipped = json.get("skip")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
        val rate = json.get("rate")?.takeIf { it.isJsonPrimitive }?.asDouble
        if (!skipped && (rate == null || rate < 1 || rate > 5)) return call.error(400, "invalid_rate", "a rate from 1 to 5 is required")
        val tags = json.get("tags")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asInt }.orEmpty()
        val unknown = tags.filter { id -> TAGS.none { it.id == id } }
        if (unknown.isNotEmpty()) return call.error(400, "invalid_tag", "no review tag $unknown")
        reviewsByRide[ride.id] = Review(rate, tags, call.string("comment"), skipped)
        backend.log("ride ${ride.id} reviewed: ${reviewsByRide[ride.id]}")
        call.respond(200, JsonObject().apply { addProperty("ok", true) })
    }

    private fun receipt(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val ride = ownRide(call, member) ?: return call.error(404, "ride_not_found", "no ride ${call.pathParams["id"]}")
        val email = call.string("email")?.takeIf { "@" in it } ?: return call.error(400, "invalid_email", "an e-mail address is required")
        receiptsSent.add(ride.id to email)
        backend.log("mail to $email: the receipt of ride ${ride.id}, ${rideWithPayment(ride).get("totalPrice").asDouble}")
        call.respond(200, JsonObject().apply { addProperty("ok", true) })
    }

    /** The review tags of a ride: good ones shown from [POSITIVE_FROM] stars, bad ones up to [NEGATIVE_UP_TO]. */
    private fun reviewTags(call: BackendStandIn.Call) {
        call.member ?: return call.unauthorized()
        call.respond(200, JsonObject().apply {
            addProperty("showNegativeLte", NEGATIVE_UP_TO)
            addProperty("showPositiveGte", POSITIVE_FROM)
            add("tags", JsonArray().apply {
                TAGS.forEach { tag ->
                    add(JsonObject().apply {
                        addProperty("id", tag.id)
                        addProperty("description", tag.description)
                        addProperty("negative", !tag.positive)
                        addProperty("positive", tag.positive)
                    })
                }
            })
        })
    }

    private fun ownRide(call: BackendStandIn.Call, member: BackendStandIn.Member) =
        backend.rides.ridesOf(member).firstOrNull { it.id == call.pathParams["id"] }

    private fun ended(member: BackendStandIn.Member) =
        backend.rides.ridesOf(member).filter { it.status >= RideEndpoints.FINISHED }

    private fun histories(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val page = call.query["pageToken"]?.toIntOrNull() ?: 0
        val size = call.query["pageSize"]?.toIntOrNull()?.coerceAtLeast(1) ?: 20
        val since = call.query["since"]?.toLongOrNull()
        val until = call.query["until"]?.toLongOrNull()
        val business = when (call.query["historyType"]) {
            "Business" -> true
            "Personal" -> false
            else -> null
        }
        val all = ended(member)
            .filter { business == null || isBusiness(it) == business }
            .filter { since == null || it.createTime.toEpochMilli() >= since }
            .filter { until == null || it.createTime.toEpochMilli() <= until }
            .sortedByDescending { it.createTime }
        val shown = all.drop(page * size).take(size)
        call.respond(200, JsonObject().apply {
            add("content", JsonArray().apply { shown.forEach { add(summary(it)) } })
            addProperty("first", page == 0)
            addProperty("last", (page + 1) * size >= all.size)
            addProperty("empty", shown.isEmpty())
            addProperty("totalPages", (all.size + size - 1) / size)
            addProperty("totalElements", all.size)
        })
    }

    private fun rate(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        // a rider looks up their own rate
        if (call.pathParams["uuid"] != member.uuid) return call.error(404, "user_not_found", "no rate for ${call.pathParams["uuid"]}")
        val rides = backend.rides.ridesOf(member)
        val cancelled = rides.count { it.status == RideEndpoints.USER_CANCELED }
        call.respond(200, JsonObject().apply {
            add("rate", null)
            addProperty("cancelRatio", if (rides.isEmpty()) 0f else cancelled.toFloat() / rides.size)
            add("acceptanceRatio", null)
        })
    }

    /** The purpose booked, or the one the rider gave the trip since (TripEndpoints). */
    private fun isBusiness(ride: RideEndpoints.Ride) =
        backend.rides.rideJson(ride).get("businessPurpose").asBoolean

    /** A ride as the history lists it: its places by name, its fare and how it was paid. */
    private fun summary(ride: RideEndpoints.Ride): JsonObject {
        val json = backend.rides.rideJson(ride)
        val stops = ride.request.get("locations")?.takeIf { it.isJsonArray }?.asJsonArray
            ?.map { placeName(it) }.orEmpty()
        return JsonObject().apply {
            addProperty("rideId", ride.id)
            addProperty("rideStatus", ride.status)
            addProperty("paymentMethod", json.get("paymentMethod").asString)
            add("creditCardBrand", null)
            addProperty("startTime", ride.createTime.toString())
            addProperty("endTime", if (ride.status == RideEndpoints.FINISHED) Instant.now().toString() else null)
            addProperty("pickUp", stops.firstOrNull() ?: placeName(json.get("pickUp")))
            add("targetPoints", JsonArray().apply { stops.drop(1).dropLast(1).forEach { add(it) } })
            addProperty("dropOff", stops.drop(1).lastOrNull())
            addProperty("reviewAvailable", ride.status == RideEndpoints.FINISHED)
            addProperty("hasDiscounted", json.get("discount").asDouble > 0)
            addProperty("fare", json.get("totalPrice").asDouble)
            addProperty("currency", json.get("currency").asString)
            addProperty("carType", json.get("carType").asInt)
            addProperty("productType", json.get("productType").asInt)
            addProperty("regionId", 0)
            addProperty("isPetProduct", false)
            addProperty("isFamilyProduct", false)
            addProperty("isWheelchairSpaceProductRide", false)
            addProperty("businessPurpose", isBusiness(ride))
        }
    }

    private fun placeName(place: com.google.gson.JsonElement?): String? {
        val obj = place?.takeIf { it.isJsonObject }?.asJsonObject ?: return null
        return listOf("name", "placeName", "address").firstNotNullOfOrNull { key ->
            obj.get(key)?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() }
        }
    }

    private data class Tag(val id: Int, val description: String, val positive: Boolean)

    private companion object {
        const val PAID = 20
        const val ERROR_PAYMENT = 900
        const val NEGATIVE_UP_TO = 3.0
        const val POSITIVE_FROM = 4.0
        val TAGS = listOf(
            Tag(1, "Friendly driver", true), Tag(2, "Clean car", true), Tag(3, "Smooth ride", true),
            Tag(11, "Late pick-up", false), Tag(12, "Unsafe driving", false), Tag(13, "Wrong route", false),
        )
    }
}
