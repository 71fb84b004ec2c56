package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap

/**
 * Part of the backend stand-in: the rider's Clutch wallet (membersvc's connection check, the
 * MVL-to-Clutch transform of mvlp2c). A rider is connected from the moment the Clutch wallet app
 * links the account ([connect]). The MVP exchange: the claimable amount is the tokens the rider's
 * incentive log holds (IncentiveEndpoints), priced in USD at [mvlUsdPrice]; the transform, only for
 * a connected rider, moves them out of the log into the wallet. The rider's agreement to the MVL
 * incentive terms is taken (logged).
 */
class ClutchEndpoints(private val backend: BackendStandIn) {
    private val connectedAt = ConcurrentHashMap<String, Instant>()
    private val transformed = ConcurrentHashMap.newKeySet<String>()

    /** The USD price of one MVL token, as the exchange quotes it. */
    @Volatile var mvlUsdPrice = 0.005

    init {
        backend.on("GET", "/membersvc/api/v1/riders/me/check_clutch_connect", ::checkConnected)
        backend.on("POST", "/mvlp2c/v1/events/transform", ::transform)
        backend.on("GET", "/mvlp2c/v1/events/claimable", ::claimable)
        backend.on("POST", "/membersvc/api/v1/riders/me/update_mvl_incentive_agreed", ::agree)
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
        val ok = connectedAt.containsKey(member.uuid)
        if (ok) {
            transformed.add(member.uuid)
            val tokens = backend.incentives.tokens(member)
            if (tokens > 0) backend.incentives.award(member, "clutch_exchange", 0.0, token = -tokens)
            backend.log("mvl transformed to clutch: ${member.phone}, $tokens")
        }
        call.respond(200, JsonObject().apply { addProperty("ok", ok) })
    }

    private fun agree(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        backend.log("mvl incentive agreed: ${member.phone} ${call.string("agreed")}")
        call.respond(200, JsonObject().apply { addProperty("ok", true) })
    }

    private fun claimable(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val tokens = backend.incentives.tokens(member)
        call.respond(200, JsonObject().apply {
            addProperty("claimableAmount", tokens)
            add("mvlPrices", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("price", tokens * mvlUsdPrice)
                    addProperty("currency", "USD")
                })
            })
        })
    }
}
