package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Part of the backend stand-in: what the home tab asks for besides banners (InboxEndpoints), that
 * is the rider's current ride (ridesvc) and the new-coupon mark (couponsvc). A ride asked for with
 * POST /ridesvc/v1/rides is the ride the current-ride lookup returns while it is neither finished
 * nor cancelled; a coupon issued to a rider counts as new for a `since` before its issue time.
 */
class HomeEndpoints(private val backend: BackendStandIn) {
    /** A ride; [status] is a ride status code (20 pending, 70 finished, 100 cancelled by the rider). */
    class Ride(
        val id: String,
        val riderUuid: String,
        val request: JsonObject,
        val createTime: Instant,
        @Volatile var status: Int,
    )

    class Coupon(val code: String, val riderUuid: String, val issuedAtMillis: Long) {
        /** Set once the rider's current coupons have been listed with it (couponsvc v3). */
        @Volatile var userChecked: Boolean = false
    }

    private val rides = CopyOnWriteArrayList<Ride>()
    private val coupons = ConcurrentHashMap<String, CopyOnWriteArrayList<Coupon>>()

    init {
        backend.on("POST", "/ridesvc/v1/rides", ::createRide)
        backend.on("GET", "/ridesvc/v1/rides/rider_current", ::currentRide)
        backend.on("POST", "/ridesvc/v1/rides/{id}/cancel", ::cancelRide)
        backend.on("GET", "/couponsvc/v2/coupons/exist_new", ::existNew)
        backend.on("GET", "/couponsvc/v3/coupons/exist_new", ::existUnchecked)
        backend.on("GET", "/couponsvc/v3/coupons/current", ::currentCoupons)
    }

    /** Issues a coupon to a rider, as a campaign does; returns it. */
    fun issueCoupon(member: BackendStandIn.Member, code: String): Coupon =
        Coupon(code, member.uuid, System.currentTimeMillis()).also {
            coupons.getOrPut(member.uuid) { CopyOnWriteArrayList() }.add(it)
            backend.log("coupon issued: $code to ${member.phone}")
        }

    /** Marks a ride finished, as the driver ending the trip does. */
    fun finishRide(rideId: String) {
        rides.firstOrNull { it.id == rideId }?.status = FINISHED
    }

    fun ridesOf(member: BackendStandIn.Member): List<Ride> = rides.filter { it.riderUuid == member.uuid }

    /** A ride the rider asks for, as POST /ridesvc/v1/rides makes it: pending until a driver takes it. */
    fun requestRide(member: BackendStandIn.Member, request: JsonObject = JsonObject()): Ride {
        val ride = Ride(UUID.randomUUID().toString(), member.uuid, request, Instant.now(), PENDING)
        rides.add(ride)
        backend.log("ride created: ${ride.id}")
        return ride
    }

    private fun createRide(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        call.respond(200, rideJson(requestRide(member, call.json ?: JsonObject())))
    }

    private fun currentRide(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val own = rides.filter { it.riderUuid == member.uuid }
        val ongoing = own.lastOrNull { it.status < FINISHED }
        call.respond(200, JsonObject().apply {
            add("ongoing", ongoing?.let(::rideJson))
            add("unpaid", null)
            add("unrated", null)
            addProperty("hasFinishedRide", own.any { it.status == FINISHED })
            add("upcomingReservation", null)
        })
    }

    private fun cancelRide(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val ride = rides.firstOrNull { it.id == call.pathParams["id"] && it.riderUuid == member.uuid }
            ?: return call.error(404, "ride_not_found", "no ride ${call.pathParams["id"]}")
        if (ride.status >= FINISHED) return call.error(400, "ride_not_cancellable", "ride ${ride.id} has ended")
        ride.status = USER_CANCELED
        call.respond(200, rideJson(ride))
    }

    private fun existNew(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val since = call.query["since"]?.toLongOrNull() ?: 0L
        val exist = coupons[member.uuid].orEmpty().any { it.issuedAtMillis > since }
        call.respond(200, JsonObject().apply { addProperty("exist", exist) })
    }

    /** v3: a coupon is new until the rider's current coupons have been listed with it. */
    private fun existUnchecked(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val exist = coupons[member.uuid].orEmpty().any { !it.userChecked }
        call.respond(200, JsonObject().apply { addProperty("exist", exist) })
    }

    /** The rider's coupons, newest first, one page; listing them marks them checked. */
    private fun currentCoupons(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val page = call.query["page"]?.toIntOrNull() ?: 0
        val size = call.query["size"]?.toIntOrNull() ?: 20
        val all = coupons[member.uuid].orEmpty().sortedByDescending { it.issuedAtMillis }
        val shown = all.drop(page * size).take(size)
        val content = JsonArray()
        shown.forEach { coupon ->
            content.add(JsonObject().apply {
                addProperty("code", coupon.code)
                addProperty("validUntil", Instant.ofEpochMilli(coupon.issuedAtMillis).plusSeconds(30L * 24 * 3600).toString())
                addProperty("discountType", 0)
                addProperty("amount", 0.0)
                addProperty("currency", call.query["region"] ?: "")
                addProperty("title", coupon.code)
                addProperty("status", 0)
                addProperty("description", "")
                addProperty("createdAt", Instant.ofEpochMilli(coupon.issuedAtMillis).toString())
                addProperty("expired", false)
                addProperty("targetType", 0)
                add("rideTypes", JsonArray())
                add("paymentMethods", JsonArray())
                addProperty("userChecked", coupon.userChecked)
            })
            coupon.userChecked = true
        }
        call.respond(200, JsonObject().apply {
            add("content", content)
            addProperty("empty", shown.isEmpty())
            addProperty("first", page == 0)
            addProperty("last", (page + 1) * size >= all.size)
            addProperty("size", size)
        })
    }

    /** The ride as RideModel reads it; places and prices are the ones the request gave. */
    private fun rideJson(ride: Ride): JsonObject {
        val request = ride.request
        val locations = request.get("locations")?.takeIf { it.isJsonArray }?.asJsonArray
        val pickUp: JsonElement = request.get("pickUpPoint")?.takeIf { it.isJsonObject }
            ?: locations?.firstOrNull()
            ?: JsonObject()
        val price = request.get("estimatedPrice")?.takeIf { it.isJsonPrimitive }?.asDouble ?: 0.0
        return JsonObject().apply {
            addProperty("id", ride.id)
            addProperty("shortId", ride.id.take(8))
            addProperty("currency", request.get("currency")?.takeIf { it.isJsonPrimitive }?.asString ?: "")
            addProperty("region", request.get("region")?.takeIf { it.isJsonPrimitive }?.asString ?: "")
            addProperty("carType", request.get("rideType")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0)
            // The service asked for (12, any, when the request names none).
            addProperty("productType", request.get("productType")?.takeIf { it.isJsonPrimitive }?.asInt ?: 12)
            addProperty("paymentMethod", request.get("paymentMethod")?.takeIf { it.isJsonPrimitive }?.asString ?: "")
            addProperty("rideStatus", ride.status)
            addProperty("payStatus", 0)
            add("pickUp", pickUp)
            if (locations != null && locations.size() > 1) add("destination", locations.last())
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
            addProperty("couponCode", request.get("couponCode")?.takeIf { it.isJsonPrimitive }?.asString)
            addProperty("createTime", ride.createTime.toString())
        }
    }

    private companion object {
        const val PENDING = 20
        const val FINISHED = 70
        const val USER_CANCELED = 100
    }
}
