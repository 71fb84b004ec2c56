package standin.backend

import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

/**
 * Part of the backend stand-in: what the account settings send for the signed-in rider. Marketing
 * consents (membersvc update_ad_push_agreed and update_ad_email_agreed): both start off, a request
 * sets the one it names and the answer is the rider with what is now stored. Ride and delivery
 * history exports (ridesvc rider_histories:export and :export_delivery): the mail is written to
 * the log as it would be sent. Account withdrawal (membersvc withdrawalRequest): available until
 * the rider has asked for it once. Profile edits (POST membersvc riders/me): the name, email and
 * locale given replace the rider's, which the signed-in rider lookup then returns; so do the birth
 * date and gender given, and the consents ([describe]).
 */
class SettingEndpoints(private val backend: BackendStandIn) {
    private class Consents(@Volatile var push: Boolean = false, @Volatile var email: Boolean = false)

    private val consentsByUuid = ConcurrentHashMap<String, Consents>()
    private val withdrawalReasonsByUuid = ConcurrentHashMap<String, String>()
    private val birthsByUuid = ConcurrentHashMap<String, String>()
    private val gendersByUuid = ConcurrentHashMap<String, String>()

    init {
        backend.on("POST", "/membersvc/api/v1/riders/me/update_ad_push_agreed") { call -> update(call) { push = it } }
        backend.on("POST", "/membersvc/api/v1/riders/me/update_ad_email_agreed") { call -> update(call) { email = it } }
        backend.on("POST", "/ridesvc/v1/rides/rider_histories:export") { call -> export(call, "rides") }
        backend.on("POST", "/ridesvc/v1/rides/rider_histories:export_delivery") { call -> export(call, "deliveries") }
        backend.on("GET", "/membersvc/api/v1/users/withdrawalRequest/available", ::withdrawalAvailable)
        backend.on("POST", "/membersvc/api/v2/users/withdrawalRequest", ::requestWithdrawal)
        backend.on("POST", "/membersvc/api/v1/riders/me", ::updateProfile)
    }

    private fun update(call: BackendStandIn.Call, set: Consents.(Boolean) -> Unit) {
        val member = call.member ?: return call.unauthorized()
        val agreed = call.json?.get("agreed")?.takeIf { it.isJsonPrimitive }?.asBoolean
            ?: return call.error(400, "invalid_request", "agreed is required")
        val consents = consentsByUuid.getOrPut(member.uuid) { Consents() }
        consents.set(agreed)
        call.respond(200, JsonObject().apply {
            addProperty("uuid", member.uuid)
            addProperty("name", member.name)
            addProperty("email", member.email)
            addProperty("phone", member.phone)
            addProperty("locale", member.locale)
            addProperty("ad_push_agreed", consents.push)
            addProperty("ad_email_agreed", consents.email)
        })
    }

    private fun export(call: BackendStandIn.Call, what: String) {
        val member = call.member ?: return call.unauthorized()
        val email = call.string("email")
        val since = call.json?.get("since")?.asLong
        val until = call.json?.get("until")?.asLong
        val sent = !email.isNullOrBlank() && since != null && until != null && since <= until
        if (sent) backend.log("mail to $email: ${member.name}'s $what (${call.string("historyType")}) from $since to $until")
        call.respond(200, JsonObject().apply { addProperty("success", sent) })
    }

    private fun withdrawalAvailable(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        call.respond(200, JsonObject().apply { addProperty("available", !withdrawalReasonsByUuid.containsKey(member.uuid)) })
    }

    private fun requestWithdrawal(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        if (call.query["id"] != member.uuid) return call.error(403, "forbidden", "not this rider's account")
        val reason = call.string("description").orEmpty()
        if (withdrawalReasonsByUuid.putIfAbsent(member.uuid, reason) != null) {
            return call.error(409, "already_exist_withdrawal_request", "withdrawal already requested")
        }
        backend.log("withdrawal requested: ${member.phone} ($reason)")
        call.respond(200, JsonObject().apply { addProperty("description", reason) })
    }

    private fun updateProfile(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        call.string("name")?.takeIf { it.isNotBlank() }?.let { member.name = it }
        call.string("email")?.let { member.email = it.trim().ifEmpty { null } }
        call.string("locale")?.takeIf { it.isNotBlank() }?.let { member.locale = it }
        call.string("birth")?.takeIf { it.isNotBlank() }?.let { birthsByUuid[member.uuid] = it }
        call.string("gender")?.takeIf { it.isNotBlank() }?.let { gendersByUuid[member.uuid] = it }
        backend.log("profile updated: ${member.phone} ${member.name}")
        call.respond(200, JsonObject().apply {
            add("customerInfo", JsonObject().apply {
                addProperty("name", member.name)
                addProperty("locale", member.locale)
                addProperty("phone", member.phone)
                addProperty("email", member.email)
            })
            addProperty("gender", gendersByUuid[member.uuid])
            addProperty("birth", birthsByUuid[member.uuid])
        })
    }

    /** Adds what the settings keep for [member] to the signed-in rider's answer. */
    fun describe(member: BackendStandIn.Member, rider: JsonObject) {
        val consents = consentsByUuid[member.uuid] ?: Consents()
        rider.addProperty("ad_push_agreed", consents.push)
        rider.addProperty("ad_email_agreed", consents.email)
        rider.addProperty("birth", birthsByUuid[member.uuid])
        rider.addProperty("gender", gendersByUuid[member.uuid])
    }
}
