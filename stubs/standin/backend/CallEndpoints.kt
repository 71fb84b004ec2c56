package standin.backend

import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

/**
 * Part of the backend stand-in: calling the driver through a proxy number (POST
 * /ridesvc/v2/rides/{id}/proxyPhone), as the telephony service behind it does. A ride whose driver
 * is on his way or driving gets a number of its own (handed out once, then the same), which
 * forwards to the driver's phone ([forwardsTo]); a ride with no driver, or one that has ended,
 * can't be connected and is answered `proxyFailed`, so the app warns the rider.
 */
class CallEndpoints(private val backend: BackendStandIn) {
    private val numbers = ConcurrentHashMap<String, String>()
    private val forwarding = ConcurrentHashMap<String, String>()

    init {
        backend.on("POST", "/ridesvc/v2/rides/{id}/proxyPhone", ::proxyPhone)
    }

    /** The driver's phone a proxy number forwards to, or null for a number never handed out. */
    fun forwardsTo(number: String): String? = forwarding[number]

    private fun proxyPhone(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val ride = backend.rides.ridesOf(member).firstOrNull { it.id == call.pathParams["id"] }
            ?: return call.error(404, "ride_not_found", "no ride ${call.pathParams["id"]}")
        val driverPhone = backend.rides.rideJson(ride).getAsJsonObject("driverInfo")?.get("phone")?.asString
        val connectable = driverPhone != null && ride.status < RideEndpoints.FINISHED
        val number = if (connectable) numbers.getOrPut(ride.id) { "+6560%06d".format(numbers.size + 1) } else ""
        if (connectable) forwarding[number] = driverPhone!!
        call.respond(200, JsonObject().apply {
            addProperty("proxyFailed", !connectable)
            addProperty("proxyIdentifier", number)
        })
    }
}
