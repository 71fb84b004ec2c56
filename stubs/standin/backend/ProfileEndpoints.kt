package standin.backend

import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Part of the backend stand-in: what the profile screens send besides the profile edits
 * (SettingEndpoints). A device deregistered on logging out or deleting the account (mobilesvc
 * mobiles:delete): the device id given is taken off the signed-in rider, who gets no more pushes on it.
 */
class ProfileEndpoints(private val backend: BackendStandIn) {
    private val deregisteredByPhone = ConcurrentHashMap<String, MutableList<String>>()

    init {
        backend.on("POST", "/mobilesvc/v1/mobiles:delete", ::deregister)
    }

    /** The device ids a rider deregistered, in order. */
    fun deregistered(phone: String): List<String> = deregisteredByPhone[phone]?.toList() ?: emptyList()

    private fun deregister(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val imei = call.string("imei").orEmpty()
        deregisteredByPhone.getOrPut(member.phone) { CopyOnWriteArrayList() }.add(imei)
        backend.log("device deregistered: ${member.phone} ($imei)")
        call.respond(200, JsonObject())
    }
}
