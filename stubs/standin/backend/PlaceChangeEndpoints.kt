package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Part of the backend stand-in: the place change requests a rider sends to report a wrong place
 * (placesvc place-change-requests). A request is a multipart form: its `dto` part (JSON) gives the
 * place and what is reported, each `placeImages` part a photo (kept by its file name). It is kept
 * as sent, PENDING, under a new id; the list answers the rider's own requests, newest first, page
 * by page (pages count from 0); by id answers one of them. [review] decides a request as the
 * place team would (APPROVED or REJECTED).
 */
class PlaceChangeEndpoints(private val backend: BackendStandIn) {
    private val requests = ConcurrentHashMap<String, CopyOnWriteArrayList<JsonObject>>()

    init {
        backend.on("GET", "/placesvc/v1/place-change-requests", ::list)
        backend.on("GET", "/placesvc/v1/place-change-requests/{id}", ::byId)
        backend.on("POST", "/placesvc/v1/place-change-requests", ::submit)
    }

    private fun requestsOf(member: BackendStandIn.Member) = requests.getOrPut(member.uuid) { CopyOnWriteArrayList() }

    /** Decides the request [id]: status 10 (approved) or 20 (rejected). */
    fun review(id: String, approved: Boolean) {
        val request = requests.values.flatten().first { it["id"].asString == id }
        request.addProperty("placeChangeRequestStatus", if (approved) APPROVED else REJECTED)
        request.addProperty("updatedAtEpochSecond", System.currentTimeMillis() / 1000)
    }

    private fun list(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val all = requestsOf(member).reversed()
        val page = call.query["page"]?.toIntOrNull() ?: 0
        val size = call.query["size"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        val content = all.drop(page * size).take(size)
        call.respond(200, JsonObject().apply {
            add("content", JsonArray().apply { content.forEach { add(it) } })
            addProperty("empty", content.isEmpty())
            addProperty("first", page == 0)
            addProperty("last", (page + 1) * size >= all.size)
            addProperty("size", size)
            addProperty("totalElements", all.size)
        })
    }

    private fun byId(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val id = call.pathParams["id"]
        val request = requestsOf(member).firstOrNull { it["id"].asString == id }
            ?: return call.error(404, "place_change_request_not_found", "no place change request $id")
        call.respond(200, request)
    }

    private fun submit(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val boundary = call.exchange.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")?.takeIf { it.isNotEmpty() }
            ?: return call.error(400, "invalid_request", "a multipart form is expected")
        // each part: its headers, a blank line, its content
        val parts = call.body.split("--$boundary").filter { it.contains("\r\n\r\n") }.map { part ->
            val headers = part.substringBefore("\r\n\r\n")
            Triple(
                Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1),
                Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1),
                part.substringAfter("\r\n\r\n").removeSuffix("\r\n"),
            )
        }
        val dto = parts.firstOrNull { it.first == "dto" }?.third
            ?.let { runCatching { JsonParser.parseString(it).asJsonObject }.getOrNull() }
            ?: return call.error(400, "invalid_request", "no dto part")
        val point = dto["locationPoint"]?.takeIf { it.isJsonObject }
            ?: return call.error(400, "invalid_request", "a place change request needs its locationPoint")
        val now = System.currentTimeMillis() / 1000
        val request = JsonObject().apply {
            addProperty("id", UUID.randomUUID().toString())
            addProperty("userId", member.uuid)
            addProperty("placeId", dto.text("placeId"))
            addProperty("placeType", dto.text("placeType")?.toIntOrNull() ?: 0)
            addProperty("placeChangeRequestType", dto.text("placeChangeRequestType")?.toIntOrNull() ?: 0)
            addProperty("placeChangeRequestStatus", PENDING)
            addProperty("region", dto.text("region").orEmpty())
            addProperty("city", dto.text("city").orEmpty())
            add("locationPoint", point)
            addProperty("address", dto.text("address").orEmpty())
            addProperty("postalCode", dto.text("postalCode").orEmpty())
            addProperty("buildingName", dto.text("buildingName"))
            add("reportedFields", dto["reportedFields"]?.takeIf { it.isJsonObject })
            addProperty("placeCategory", dto.text("placeCategory")?.toIntOrNull() ?: 0)
            add("images", JsonArray().apply { parts.filter { it.first == "placeImages" }.forEach { add(it.second ?: "") } })
            addProperty("createdAtEpochSecond", now)
            addProperty("updatedAtEpochSecond", now)
        }
        requestsOf(member).add(request)
        backend.log("place change request ${request["id"].asString} for ${member.phone}: ${request["buildingName"]} ${request["address"]}")
        call.respond(200, request)
    }

    private fun JsonObject.text(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString

    companion object {
        const val PENDING = 0
        const val APPROVED = 10
        const val REJECTED = 20
    }
}
