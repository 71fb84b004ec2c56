package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap

/**
 * Part of the backend stand-in: promotion codes that riders register as vouchers (couponsvc), and a
 * voucher's detail. A campaign ([addCampaign]) makes a code registrable; registering it issues the
 * rider a coupon with the campaign's code, title, discount type and amount (HomeEndpoints keeps the rider's coupons and
 * lists them). An unknown code, or one the rider already holds, is refused. The detail of a coupon
 * is found among the rider's own coupons by its code.
 */
class VoucherEndpoints(private val backend: BackendStandIn) {
    class Campaign(val code: String, val title: String, val amount: Double, val description: String, val discountType: Int)

    private val campaigns = ConcurrentHashMap<String, Campaign>()

    init {
        backend.on("POST", "/couponsvc/v2/coupons/register_with_code", ::register)
        backend.on("GET", "/couponsvc/v3/coupons/{code}", ::detail)
    }

    /** Makes [code] registrable, as a marketing campaign does; codes are matched ignoring case. */
    fun addCampaign(code: String, title: String, amount: Double, description: String = "", discountType: Int = 1): Campaign =
        Campaign(code.uppercase(), title, amount, description, discountType).also { campaigns[it.code] = it }

    private fun register(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val code = call.string("code")?.trim()?.uppercase().orEmpty()
        val campaign = campaigns[code] ?: return call.error(400, "invalid_coupon_code", "The code $code is not valid.")
        if (backend.home.couponsOf(member).any { it.code == campaign.code }) {
            return call.error(400, "already_registered_coupon", "The code $code is already registered.")
        }
        val coupon = backend.home.issueCoupon(member, campaign.code).apply {
            title = campaign.title
            amount = campaign.amount
            discountType = campaign.discountType
        }
        call.respond(200, couponJson(coupon, call.query["region"]))
    }

    private fun detail(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val coupon = backend.home.couponsOf(member).firstOrNull { it.code == call.pathParams["code"] }
            ?: return call.error(404, "coupon_not_found", "no coupon ${call.pathParams["code"]}")
        call.respond(200, couponJson(coupon, null))
    }

    private fun couponJson(coupon: HomeEndpoints.Coupon, currency: String?): JsonObject {
        val validUntil = Instant.ofEpochMilli(coupon.issuedAtMillis).plusSeconds(30L * 24 * 3600)
        return JsonObject().apply {
            addProperty("code", coupon.code)
            addProperty("voucherCode", coupon.code)
            addProperty("validUntil", validUntil.toString())
            addProperty("discountType", coupon.discountType)
            addProperty("amount", coupon.amount)
            addProperty("currency", currency ?: "")
            addProperty("title", coupon.title)
            addProperty("status", coupon.status)
            addProperty("description", campaigns[coupon.code]?.description.orEmpty())
            addProperty("createdAt", Instant.ofEpochMilli(coupon.issuedAtMillis).toString())
            addProperty("expired", validUntil.isBefore(Instant.now()))
            addProperty("targetType", 0)
            add("rideTypes", JsonArray())
            add("paymentMethods", JsonArray())
            addProperty("userChecked", coupon.userChecked)
        }
    }
}
