package standin.backend

import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

/**
 * Part of the backend stand-in: the riders' missions (incentivesvc). GET
 * /incentivesvc/v1/rider_missions/main answers the mission pinned in the city asked for
 * ([pinMission], as the campaign desk does), or that none exists there.
 */
class MissionEndpoints(private val backend: BackendStandIn) {
    private val pinned = ConcurrentHashMap<String, JsonObject>()

    init {
        backend.on("GET", "/incentivesvc/v1/rider_missions/main", ::main)
    }

    /** Pins [mission] (a mission summary as the app reads it) in the city with [cityCode]. */
    fun pinMission(cityCode: String, mission: JsonObject) {
        pinned[cityCode] = mission
        backend.log("mission pinned in $cityCode: ${mission.get("title")}")
    }

    private fun main(call: BackendStandIn.Call) {
        call.member ?: return call.unauthorized()
        val mission = call.query["city"]?.let { pinned[it] }
        call.respond(200, JsonObject().apply {
            addProperty("exist", mission != null)
            if (mission != null) add("melvoRix", mission)
        })
    }
}
