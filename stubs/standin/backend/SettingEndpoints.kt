package standin.backend

import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

/**
 * Part of the backend stand-in: the signed-in rider's marketing consents (membersvc
 * update_ad_push_agreed and update_ad_email_agreed). Each rider starts with both off; a request
 * sets the one it names and the answer is the rider with what is now stored.
 */
class SettingEndpoints(private val backend: BackendStandIn) {
    private class Consents(@Volatile var push: Boolean = false, @Volatile var email: Boolean = false)

    private val consentsByUuid = ConcurrentHashMap<String, Consents>()

    init {
        backend.on("POST", "/membersvc/api/v1/riders/me/update_ad_push_agreed") { call -> update(call) { push = it } }
        backend.on("POST", "/membersvc/api/v1/riders/me/update_ad_email_agreed") { call -> update(call) { email = it } }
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
}
