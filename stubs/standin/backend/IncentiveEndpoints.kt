package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant
import java.time.OffsetDateTime
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Part of the backend stand-in: each rider's incentive points (mvlp2c), kept as a log of the actions
 * that earned or spent them ([award], as the points service records a trip, a review or a bonus).
 * The log lookup answers the rider's entries newest first, 20 a page, narrowed by the categories of
 * the filter keys asked for (`review` takes both review kinds), by the time range and by the cursor
 * (entries before the given id); the point and token totals are the sums over the whole log. Every
 * rider stands at the first level (0): the points service's level rules are not known here.
 */
class IncentiveEndpoints(private val backend: BackendStandIn) {
    class Entry(val id: Int, val category: String, val point: Double, val token: Double, val rideId: String?, val createdAt: Instant)

    private val logs = ConcurrentHashMap<String, CopyOnWriteArrayList<Entry>>()
    private val ids = AtomicInteger()

    init {
        backend.on("GET", "/mvlp2c/v1/mvlActionLogs", ::actionLogs)
    }

    /** Records points (and tokens) the rider got, or spent when negative, for an action of [category]. */
    fun award(member: BackendStandIn.Member, category: String, point: Double, token: Double = 0.0, rideId: String? = null, at: Instant = Instant.now()): Entry =
        Entry(ids.incrementAndGet(), category, point, token, rideId, at).also { logs.getOrPut(member.uuid) { CopyOnWriteArrayList() }.add(it) }

    /** The tokens the rider's log holds: those earned less those spent or exchanged. */
    fun tokens(member: BackendStandIn.Member): Double = logs[member.uuid].orEmpty().sumOf { it.token }

    private fun actionLogs(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val all = logs[member.uuid].orEmpty()
        val keys = call.query["filters"].orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        val begin = call.query["begin"]?.takeIf { it.isNotBlank() }?.let { OffsetDateTime.parse(it).toInstant() }
        val until = call.query["until"]?.takeIf { it.isNotBlank() }?.let { OffsetDateTime.parse(it).toInstant() }
        val before = call.query["before"]?.toIntOrNull()
        val page = all.asSequence()
            .filter { keys.isEmpty() || keys.any { key -> it.category == key || (key == "review" && it.category.endsWith("_review")) } }
            .filter { begin == null || !it.createdAt.isBefore(begin) }
            .filter { until == null || !it.createdAt.isAfter(until) }
            .filter { before == null || it.id < before }
            .sortedByDescending { it.id }
            .take(20)
            .toList()
        call.respond(200, JsonObject().apply {
            add("logs", JsonArray().apply {
                page.forEach { entry ->
                    add(JsonObject().apply {
                        addProperty("id", entry.id.toString())
                        addProperty("category", entry.category)
                        addProperty("point", entry.point)
                        addProperty("rideId", entry.rideId)
                        addProperty("createdAt", entry.createdAt.toString())
                    })
                }
            })
            addProperty("level", 0)
            addProperty("point", all.sumOf { it.point })
            addProperty("token", all.sumOf { it.token })
        })
    }
}
