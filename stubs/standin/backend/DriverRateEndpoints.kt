package standin.backend

import com.google.gson.JsonObject

/**
 * Part of the backend stand-in: a driver's standing as the rider's driver card shows it (ratesvc
 * legit_rate_info), worked out from the rides he has taken: his rate is the mean of the rates
 * riders gave those rides (none until one is rated), his acceptance ratio the share of those rides
 * he did not cancel.
 */
class DriverRateEndpoints(private val backend: BackendStandIn) {
    init {
        backend.on("GET", "/ratesvc/v1/{uuid}/legit_rate_info", ::legitRateInfo)
    }

    private fun legitRateInfo(call: BackendStandIn.Call) {
        call.member ?: return call.unauthorized()
        val driverUuid = call.pathParams["uuid"]
        val taken = backend.members().flatMap { backend.rides.ridesOf(it) }
            .filter { backend.rides.rideJson(it).get("driverUuid")?.asString == driverUuid }
        if (taken.isEmpty()) return call.error(404, "driver_not_found", "no driver $driverUuid")
        val rates = taken.mapNotNull { ride -> backend.afterRide.reviewOf(ride.id)?.takeUnless { it.skipped }?.rate }
        call.respond(200, JsonObject().apply {
            if (rates.isNotEmpty()) addProperty("rate", rates.average())
            addProperty("acceptanceRatio", taken.count { it.status != DRIVER_CANCELED }.toDouble() / taken.size)
        })
    }

    companion object {
        const val DRIVER_CANCELED = 310
    }
}
