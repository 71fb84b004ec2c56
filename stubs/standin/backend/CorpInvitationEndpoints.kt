package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Part of the backend stand-in: corporate invitations (corporatesvc). A company invites a rider's
 * number ([invite]); the invited rider looks the invitation up by its id (the `id` of the
 * invitation_corp deep link), then accepts it (joining the company's account) or declines it.
 * Only a pending invitation can be answered, and only by the rider it was sent to. A rider who
 * accepted one belongs to that company: the signed-in rider lookup gives the company (`Corporate`)
 * with the trip rules its admin set ([setTripRules]: the tags its riders pick from for a business
 * trip and whether they must give a reason; none set, no tags and a reason is required).
 */
class CorpInvitationEndpoints(private val backend: BackendStandIn) {
    class Invitation(val id: String, val corporateName: String, val phone: String, @Volatile var status: String)

    /** A company's trip rules; its riders pay their rides themselves and tag business trips. */
    class TripRules(val tripTags: List<String>, val reasonInputRequired: Boolean)

    private val invitations = ConcurrentHashMap<String, Invitation>()
    private val rulesByCompany = ConcurrentHashMap<String, TripRules>()
    private val idsByCompany = ConcurrentHashMap<String, Long>()

    init {
        backend.on("GET", "/corporatesvc/v1/invitations/{id}", ::lookUp)
        backend.on("POST", "/corporatesvc/v1/invitations/{id}/accept") { answer(it, CONFIRMED) }
        backend.on("PUT", "/corporatesvc/v1/invitations/{id}/decline") { answer(it, DECLINED) }
    }

    /** Invites [phone] to [corporateName]'s account, as the company's admin does; returns the invitation. */
    fun invite(corporateName: String, phone: String): Invitation =
        Invitation(UUID.randomUUID().toString(), corporateName, phone, PENDING).also {
            invitations[it.id] = it
            backend.log("corporate invitation ${it.id}: $corporateName invites $phone")
        }

    fun invitation(id: String): Invitation? = invitations[id]

    /** Sets the trip rules of [corporateName], as the company's admin does. */
    fun setTripRules(corporateName: String, tripTags: List<String>, reasonInputRequired: Boolean) {
        rulesByCompany[corporateName] = TripRules(tripTags, reasonInputRequired)
    }

    /** The company whose invitation the rider accepted, or null. */
    fun companyOf(member: BackendStandIn.Member): String? =
        invitations.values.firstOrNull { it.phone == member.phone && it.status == CONFIRMED }?.corporateName

    /** The trip rules of the rider's company, or null for a rider of none. */
    fun tripRulesOf(member: BackendStandIn.Member): TripRules? =
        companyOf(member)?.let { rulesByCompany[it] ?: TripRules(emptyList(), true) }

    /** Adds the rider's company to the signed-in rider's description, as membersvc gives it. */
    fun describe(member: BackendStandIn.Member, json: JsonObject) {
        val company = companyOf(member) ?: return
        val rules = tripRulesOf(member)!!
        json.add("Corporate", JsonObject().apply {
            addProperty("id", idsByCompany.computeIfAbsent(company) { idsByCompany.size + 1L })
            addProperty("name", company)
            addProperty("type", "CORPORATE")
            addProperty("paymentType", EMPLOYEE_PAY)
            addProperty("onetime_code_required", false)
            addProperty("corporatePaymentAvailable", false)
            add("customizationRule", JsonObject().apply {
                add("tripTags", JsonArray().apply { rules.tripTags.forEach { add(it) } })
                addProperty("reasonInputRequired", rules.reasonInputRequired)
                addProperty("vehicleRestrictionType", "NONE")
            })
        })
    }

    private fun lookUp(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val invitation = own(call, member) ?: return
        call.respond(200, JsonObject().apply {
            addProperty("id", invitation.id)
            addProperty("corporateName", invitation.corporateName)
            addProperty("status", invitation.status)
        })
    }

    private fun answer(call: BackendStandIn.Call, status: String) {
        val member = call.member ?: return call.unauthorized()
        val invitation = own(call, member) ?: return
        if (invitation.status != PENDING) {
            return refuse(call, 400, "invitation_answered", "Invitation closed", "This invitation was already ${invitation.status.lowercase()}.")
        }
        invitation.status = status
        backend.log("corporate invitation ${invitation.id}: $status by ${member.phone}")
        call.respond(200, JsonObject().apply { addProperty("ok", true) })
    }

    private fun own(call: BackendStandIn.Call, member: BackendStandIn.Member): Invitation? {
        val invitation = invitations[call.pathParams["id"]]
        if (invitation == null || invitation.phone != member.phone) {
            refuse(call, 404, "invitation_not_found", "Invitation not found", "This invitation is not for you or no longer exists.")
            return null
        }
        return invitation
    }

    /** The corporate service names a failure with a title and a message, which the app shows. */
    private fun refuse(call: BackendStandIn.Call, status: Int, code: String, title: String, message: String) =
        call.respond(status, JsonObject().apply {
            addProperty("error", code)
            addProperty("code", code)
            addProperty("title", title)
            addProperty("message", message)
        })

    private companion object {
        const val PENDING = "Pending"
        const val CONFIRMED = "Confirmed"
        const val DECLINED = "Declined"
        /** The company's riders pay their rides themselves (PaymentType 1). */
        const val EMPLOYEE_PAY = 1
    }
}
