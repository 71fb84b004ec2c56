package standin.backend

import com.google.gson.JsonObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Part of the backend stand-in: corporate invitations (corporatesvc). A company invites a rider's
 * number ([invite]); the invited rider looks the invitation up by its id (the `id` of the
 * invitation_corp deep link), then accepts it (joining the company's account) or declines it.
 * Only a pending invitation can be answered, and only by the rider it was sent to.
 */
class CorpInvitationEndpoints(private val backend: BackendStandIn) {
    class Invitation(val id: String, val corporateName: String, val phone: String, @Volatile var status: String)

    private val invitations = ConcurrentHashMap<String, Invitation>()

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
    }
}
