package standin.backend

import com.google.gson.JsonObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Part of the backend stand-in: what the launch calls besides the version check. The long refresh
 * token a rider gets on turning on biometric sign-in (accountsvc longRefreshToken) for the device
 * the request names (`imei`), which the splash later trades for a session after the fingerprint
 * check and which stays valid until it is revoked (by the token, or by the rider's device when
 * turned off in the settings); and the Insider pushes the device reports as received (inboxsvc insider_received),
 * kept for each rider.
 */
class SplashEndpoints(private val backend: BackendStandIn) {
    private val phonesByLongRefreshToken = ConcurrentHashMap<String, String>()
    private val devicesByLongRefreshToken = ConcurrentHashMap<String, String>()
    private val insiderPushesByPhone = ConcurrentHashMap<String, MutableList<JsonObject>>()

    init {
        backend.on("POST", "/accountsvc/v1/accounts/longRefreshToken", ::issueLongRefreshToken)
        backend.on("DELETE", "/accountsvc/v1/accounts/longRefreshToken", ::revokeLongRefreshToken)
        backend.on("POST", "/inboxsvc/v1/inbox/insider_received", ::insiderReceived)
    }

    /** The rider a long refresh token was issued to, while it is not revoked; it is not used up. */
    fun longRefreshTokenPhone(token: String): String? = phonesByLongRefreshToken[token]

    /** The Insider pushes a rider's device reported, in the order they came. */
    fun insiderPushes(phone: String): List<JsonObject> = insiderPushesByPhone[phone]?.toList() ?: emptyList()

    private fun issueLongRefreshToken(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val token = UUID.randomUUID().toString()
        phonesByLongRefreshToken[token] = member.phone
        devicesByLongRefreshToken[token] = call.string("imei").orEmpty()
        call.respond(200, JsonObject().apply {
            addProperty("refresh_token", token)
            addProperty("tokne_type", "bearer")
        })
    }

    private fun revokeLongRefreshToken(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val token = call.string("refresh_token")
        val device = call.string("imei")
        val revoked = phonesByLongRefreshToken.keys.filter {
            phonesByLongRefreshToken[it] == member.phone && (it == token || (token == null && device != null && devicesByLongRefreshToken[it] == device))
        }
        if (revoked.isEmpty()) {
            return call.error(400, "invalid_long_refresh_token", "This biometric sign-in is not set up.")
        }
        revoked.forEach { phonesByLongRefreshToken.remove(it); devicesByLongRefreshToken.remove(it) }
        call.respond(200, JsonObject())
    }

    private fun insiderReceived(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val messages = call.json?.getAsJsonArray("messages")?.filter { it.isJsonObject }?.map { it.asJsonObject }
            ?: return call.error(400, "invalid_messages", "messages is required")
        val kept = insiderPushesByPhone.getOrPut(member.phone) { CopyOnWriteArrayList() }
        // A push reported again on a later start is kept once.
        messages.filter { it !in kept }.forEach { kept.add(it) }
        call.respond(200, JsonObject())
    }
}
