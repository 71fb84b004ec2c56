package standin.backend

import com.google.gson.JsonObject
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap

/**
 * Part of the backend stand-in: the rider's Clutch wallet (membersvc's connection check, the
 * MVL-to-Clutch transform of mvlp2c). A rider is connected from the moment the Clutch wallet app
 * links the account ([connect]); the transform is done, once, only for a connected rider.
 */
class ClutchEndpoints(private val backend: BackendStandIn) {
    private val connectedAt = ConcurrentHashMap<String, Instant>()
    private val transformed = ConcurrentHashMap.newKeySet<String>()

    init {
        backend.on("GET", "/membersvc/api/v1/riders/me/check_clutch_connect", ::checkConnected)
        backend.on("POST", "/mvlp2c/v1/events/transform", ::transform)
    }

    /** Links the rider's account, as the Clutch wallet app does once the rider approves it there. */
    fun connect(member: BackendStandIn.Member) {
        connectedAt.putIfAbsent(member.uuid, Instant.now())
        backend.log("clutch connected: ${member.phone}")
    }

    fun isTransformed(member: BackendStandIn.Member): Boolean = member.uuid in transformed

    private fun checkConnected(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val at = connectedAt[member.uuid]
        call.respond(200, JsonObject().apply {
            addProperty("isConnected", at != null)
            addProperty("connectedAt", at?.toString())
        })
    }

    private fun transform(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val ok = connectedAt.containsKey(member.uuid) && transformed.add(member.uuid)
        if (ok) backend.log("mvl transformed to clutch: ${member.phone}")
        call.respond(200, JsonObject().apply { addProperty("ok", ok) })
    }
}
