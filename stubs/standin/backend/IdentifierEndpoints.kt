package standin.backend

import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

/**
 * Part of the backend stand-in: the social accounts (Google, Facebook) a signed-in rider links to
 * the account (POST accountsvc accounts/me/identifiers). A link needs a type and an identifier;
 * one identifier belongs to one rider, so linking an account another rider holds is refused as
 * account_already_bound, with the type in the error's data. A rider unlinks the account of a type
 * (DELETE accounts/me/identifiers/{type}). The signed-in rider lookup lists the accounts linked
 * (AccountEndpoints).
 */
class IdentifierEndpoints(private val backend: BackendStandIn) {
    /** Rider phone by "type/identifier". */
    private val owners = ConcurrentHashMap<String, String>()

    /** The (type, identifier) pairs linked to the rider with [phone]. */
    fun linked(phone: String): List<Pair<String, String>> =
        owners.filterValues { it == phone }.keys.map { it.substringBefore('/') to it.substringAfter('/') }

    init {
        backend.on("POST", "/accountsvc/v1/accounts/me/identifiers", ::link)
        backend.on("DELETE", "/accountsvc/v1/accounts/me/identifiers/{type}", ::unlink)
    }

    private fun unlink(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val type = call.pathParams.getValue("type")
        owners.entries.removeIf { it.value == member.phone && it.key.substringBefore('/') == type }
        backend.log("identifier unlinked: ${member.phone} $type")
        call.respond(200, JsonObject())
    }

    private fun link(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val type = call.string("type")?.takeIf { it.isNotBlank() }
            ?: return call.error(400, "invalid_request", "type is required")
        val identifier = call.string("identifier")?.takeIf { it.isNotBlank() }
            ?: return call.error(400, "invalid_request", "identifier is required")
        val owner = owners.putIfAbsent("$type/$identifier", member.phone)
        if (owner != null && owner != member.phone) {
            return call.respond(409, JsonObject().apply {
                addProperty("error", "account_already_bound")
                addProperty("code", "account_already_bound")
                addProperty("message", "This $type account is linked to another rider.")
                add("data", JsonObject().apply { addProperty("type", type) })
            })
        }
        backend.log("identifier linked: ${member.phone} $type")
        call.respond(200, JsonObject().apply { addProperty("ok", true) })
    }
}
