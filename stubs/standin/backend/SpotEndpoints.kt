package standin.backend

import com.google.gson.JsonObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Part of the backend stand-in: each rider's saved locations (placesvc saved_locations), the
 * favourite, home and office spots. A location saved with POST keeps the fields it was sent with
 * and gets a new id; a rider has at most one HOME and one OFFICE, so saving another replaces it.
 * PUT replaces a saved location's fields under its id, DELETE removes it, and GET returns them
 * grouped as the app reads them (homeLocation, officeLocation, favoriteLocations).
 */
class SpotEndpoints(private val backend: BackendStandIn) {
    private val saved = ConcurrentHashMap<String, CopyOnWriteArrayList<JsonObject>>()

    init {
        backend.on("GET", "/placesvc/v1/saved_locations", ::list)
        backend.on("POST", "/placesvc/v1/saved_locations", ::create)
        backend.on("PUT", "/placesvc/v1/saved_locations/{id}", ::update)
        backend.on("DELETE", "/placesvc/v1/saved_locations/{id}", ::delete)
    }

    private fun spotsOf(member: BackendStandIn.Member) = saved.getOrPut(member.uuid) { CopyOnWriteArrayList() }

    private fun list(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val spots = spotsOf(member)
        call.respond(200, JsonObject().apply {
            add("homeLocation", spots.firstOrNull { typeOf(it) == HOME })
            add("officeLocation", spots.firstOrNull { typeOf(it) == OFFICE })
            add("favoriteLocations", backend.gson.toJsonTree(spots.filter { typeOf(it) !in listOf(HOME, OFFICE) }))
        })
    }

    private fun create(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val location = call.json?.deepCopy() ?: return call.error(400, "invalid_location", "no location given")
        if (!location.has("latitude") || !location.has("longitude")) {
            return call.error(400, "invalid_location", "a saved location needs latitude and longitude")
        }
        location.addProperty("id", UUID.randomUUID().toString())
        val spots = spotsOf(member)
        val type = typeOf(location)
        if (type == HOME || type == OFFICE) spots.removeIf { typeOf(it) == type }
        spots.add(location)
        backend.log("saved location created: ${location["id"].asString} ($type) for ${member.phone}")
        call.respond(200, location)
    }

    private fun update(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val id = call.pathParams["id"]
        val spots = spotsOf(member)
        val index = spots.indexOfFirst { it["id"]?.asString == id }
        if (index < 0) return call.error(404, "location_not_found", "no saved location $id")
        val location = call.json?.deepCopy() ?: return call.error(400, "invalid_location", "no location given")
        location.addProperty("id", id)
        spots[index] = location
        backend.log("saved location updated: $id for ${member.phone}")
        call.respond(200, location)
    }

    private fun delete(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val id = call.pathParams["id"]
        if (!spotsOf(member).removeIf { it["id"]?.asString == id }) {
            return call.error(404, "location_not_found", "no saved location $id")
        }
        backend.log("saved location deleted: $id for ${member.phone}")
        call.respond(200, JsonObject().apply { addProperty("ok", true) })
    }

    private fun typeOf(location: JsonObject): String =
        location["category"]?.takeIf { it.isJsonPrimitive }?.asString?.uppercase() ?: FAVORITE

    private companion object {
        const val HOME = "HOME"
        const val OFFICE = "OFFICE"
        const val FAVORITE = "FAVORITE"
    }
}
