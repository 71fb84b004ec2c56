package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Part of the backend stand-in: what the home tab asks for besides banners (InboxEndpoints) and
 * the current ride (RideEndpoints), that is the new-coupon mark (couponsvc). A coupon issued to a
 * rider counts as new for a `since` before its issue time.
 */
class HomeEndpoints(private val backend: BackendStandIn) {
    class Coupon(val code: String, val riderUuid: String, val issuedAtMillis: Long) {
        /** Set once the rider's current coupons have been listed with it (couponsvc v3). */
        @Volatile var userChecked: Boolean = false
        var title: String = code
        var amount: Double = 0.0
        /** As the app reads it: 0 a rate (a fraction of the fare), 1 a fixed amount, 2 a target price. */
        var discountType: Int = 1
        /** As the app reads it: 0 ready, 1 in use, 2 used, 100 expired; a newer server may send others. */
        var status: Int = 0
    }

    private val coupons = ConcurrentHashMap<String, CopyOnWriteArrayList<Coupon>>()

    init {
        backend.on("GET", "/couponsvc/v2/coupons/exist_new", ::existNew)
        backend.on("GET", "/couponsvc/v3/coupons/exist_new", ::existUnchecked)
        backend.on("GET", "/couponsvc/v3/coupons/current", ::currentCoupons)
        backend.on("GET", "/couponsvc/v2/coupons/current", ::currentCoupons) // by time zone: the booking page's voucher list
        backend.on("GET", "/couponsvc/v3/coupons/past") { currentCoupons(it, past = true) } // the voucher tab's used list
    }

    /** Issues a coupon to a rider, as a campaign does; returns it. */
    fun issueCoupon(member: BackendStandIn.Member, code: String): Coupon =
        Coupon(code, member.uuid, System.currentTimeMillis()).also {
            coupons.getOrPut(member.uuid) { CopyOnWriteArrayList() }.add(it)
            backend.log("coupon issued: $code to ${member.phone}")
        }

    fun couponsOf(member: BackendStandIn.Member): List<Coupon> = coupons[member.uuid].orEmpty()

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

    /**
     * The rider's coupons, newest first, one page; listing them marks them checked. The past list holds
     * only the used and expired ones (2, 100), or those of the status asked for.
     */
    private fun currentCoupons(call: BackendStandIn.Call, past: Boolean = false) {
        val member = call.member ?: return call.unauthorized()
        val page = call.query["page"]?.toIntOrNull() ?: 0
        val size = call.query["size"]?.toIntOrNull() ?: 20
        val statuses = call.query["status"]?.toIntOrNull()?.let { listOf(it) } ?: listOf(2, 100)
        val all = coupons[member.uuid].orEmpty().filter { !past || it.status in statuses }.sortedByDescending { it.issuedAtMillis }
        val shown = all.drop(page * size).take(size)
        val content = JsonArray()
        shown.forEach { coupon ->
            content.add(JsonObject().apply {
                addProperty("code", coupon.code)
                addProperty("voucherCode", coupon.code)
                addProperty("validUntil", Instant.ofEpochMilli(coupon.issuedAtMillis).plusSeconds(30L * 24 * 3600).toString())
                addProperty("discountType", coupon.discountType)
                addProperty("amount", coupon.amount)
                addProperty("currency", call.query["region"] ?: "")
                addProperty("title", coupon.title)
                addProperty("status", coupon.status)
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
}
