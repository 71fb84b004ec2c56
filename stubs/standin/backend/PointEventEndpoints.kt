package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Part of the backend stand-in: the point events of mvlp2c (the event list page and its detail
 * pages). The events desk runs events ([addEvent]), each under an alias (`ride-event`,
 * `tada-invite`, `tada-mvp`) with its four milestones (start, end, claim start, claim end); the list
 * answers them in the order they were added, 20 a page. A ride event's rides are the rider's rides
 * finished while it ran (RideEndpoints), newest first, 20 a page, with their total. The invite
 * event's referral counts are the riders who signed up with the rider's code and whether the rider
 * signed up with someone's (AccountEndpoints), with the rider's referral code and the time the
 * latest invite event runs. The events running now (from start to end) are the ongoing ones, in
 * every region (the desk keeps no region), of the alias asked if one is.
 */
class PointEventEndpoints(private val backend: BackendStandIn) {
    class Event(
        val id: String,
        val alias: String,
        val title: String,
        val subTitle: String,
        val startAt: Instant,
        val endAt: Instant,
        val claimStartAt: Instant,
        val claimEndAt: Instant,
        val detailPageUrl: String,
    )

    private val events = CopyOnWriteArrayList<Event>()

    init {
        backend.on("GET", "/mvlp2c/v1/events", ::list)
        backend.on("GET", "/mvlp2c/v1/events/{eventAlias}/rides", ::rides)
        backend.on("GET", "/mvlp2c/v1/events/ongoing", ::ongoing)
        backend.on("GET", "/membersvc/api/v1/riders/me/clutch_referral_code_info", ::referralInfo)
    }

    /** Runs an event, as the events desk does; its detail page is at [detailPageUrl]. */
    fun addEvent(
        alias: String, title: String, subTitle: String,
        startAt: Instant, endAt: Instant, claimStartAt: Instant, claimEndAt: Instant,
        detailPageUrl: String = "about:blank",
    ): Event = Event("event-${events.size + 1}", alias, title, subTitle, startAt, endAt, claimStartAt, claimEndAt, detailPageUrl)
        .also { events.add(it); backend.log("point event added: ${it.id} ${it.alias}") }

    private fun list(call: BackendStandIn.Call) {
        call.member ?: return call.unauthorized()
        val page = call.query["page"]?.toIntOrNull() ?: 0
        call.respond(200, JsonArray().apply {
            events.drop(page * PAGE).take(PAGE).forEach { event ->
                add(JsonObject().apply {
                    addProperty("id", event.id)
                    addProperty("alias", event.alias)
                    addProperty("title", event.title)
                    addProperty("subTitle", event.subTitle)
                    addProperty("claimType", "CLUTCH")
                    addProperty("currency", "MVL")
                    addProperty("eventStartAt", event.startAt.toString())
                    addProperty("eventEndAt", event.endAt.toString())
                    addProperty("claimStartAt", event.claimStartAt.toString())
                    addProperty("claimEndAt", event.claimEndAt.toString())
                    add("rewardMethodDescription", JsonArray())
                    addProperty("detailPageUrl", event.detailPageUrl)
                })
            }
        })
    }

    private fun ongoing(call: BackendStandIn.Call) {
        call.member ?: return call.unauthorized()
        val now = Instant.now()
        val running = events.filter { !now.isBefore(it.startAt) && !now.isAfter(it.endAt) }
            .filter { event -> call.query["eventAlias"].let { it == null || it == event.alias } }
        call.respond(200, JsonObject().apply {
            addProperty("isExistOngoingEvent", running.isNotEmpty())
            add("eventTypes", JsonArray().apply { running.map { it.alias }.distinct().forEach(::add) })
        })
    }

    private fun rides(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val event = events.lastOrNull { it.alias == call.pathParams["eventAlias"] }
        val counted = if (event == null) emptyList() else backend.rides.ridesOf(member)
            .filter { it.status == RideEndpoints.FINISHED && !it.createTime.isBefore(event.startAt) && !it.createTime.isAfter(event.endAt) }
            .sortedByDescending { it.createTime }
        val page = call.query["page"]?.toIntOrNull() ?: 0
        val content = counted.drop(page * PAGE).take(PAGE)
        call.respond(200, JsonObject().apply {
            add("content", JsonArray().apply { content.forEach { add(backend.rides.rideJson(it)) } })
            addProperty("first", page == 0)
            addProperty("last", (page + 1) * PAGE >= counted.size)
            addProperty("empty", content.isEmpty())
            addProperty("totalPages", (counted.size + PAGE - 1) / PAGE)
            addProperty("totalElements", counted.size)
        })
    }

    private fun referralInfo(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        call.respond(200, JsonObject().apply {
            addProperty("referral_code", backend.account.referralCodeOf(member))
            addProperty("invited", backend.members().count { backend.account.referrerOf(it) == member.uuid })
            addProperty("invitedBy", if (backend.account.referrerOf(member) != null) 1 else 0)
            events.lastOrNull { it.alias == "tada-invite" }?.let {
                addProperty("eventStartAt", it.startAt.toString())
                addProperty("eventEndAt", it.endAt.toString())
            }
        })
    }

    private companion object {
        const val PAGE = 20
    }
}
