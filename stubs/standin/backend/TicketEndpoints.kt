package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.net.URLDecoder
import java.time.Instant
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Part of the backend stand-in: customer service's issue tickets about rides (cssvc v1 tickets).
 * A rider files a ticket about one of their rides through the help center's web page, which the
 * app doesn't hold; [file] takes it as the support desk would, and [setStatus] moves it as the desk
 * works on it. The app lists a rider's tickets filtered by creation time (epoch seconds), statuses
 * and ride, a page at a time (page, size), reads one in detail and deletes one. And the opinions
 * riders send the support desk from the support screen (POST cssvc issue/submit/opinion): each one
 * taken is kept and written to the log as the desk would get it.
 */
class TicketEndpoints(private val backend: BackendStandIn) {
    class Ticket(
        val id: Int,
        val riderUuid: String,
        val rideId: String,
        val issueTypes: List<Int>,
        val description: String,
        val createdAt: Instant,
        @Volatile var status: String = "new",
        val comments: MutableList<String> = CopyOnWriteArrayList(),
    )

    data class Opinion(val issuerUuid: String, val phone: String, val description: String)

    private val tickets = CopyOnWriteArrayList<Ticket>()
    private val nextId = AtomicInteger(1)
    private val opinionsTaken = CopyOnWriteArrayList<Opinion>()

    /** The opinions taken so far, oldest first. */
    val opinions: List<Opinion> get() = opinionsTaken.toList()

    init {
        backend.on("GET", "/cssvc/v1/tickets", ::list)
        backend.on("GET", "/cssvc/v1/tickets/{id}/detail", ::detail)
        backend.on("DELETE", "/cssvc/v1/tickets/{id}", ::delete)
        backend.on("POST", "/cssvc/v1/issue/submit/opinion", ::submitOpinion)
    }

    /** A ticket [member] files about their ride [rideId]; it opens as new, and unread at the desk. */
    fun file(member: BackendStandIn.Member, rideId: String, issueTypes: List<Int>, description: String): Ticket {
        check(backend.rides.ridesOf(member).any { it.id == rideId }) { "ride $rideId is not ${member.phone}'s" }
        val ticket = Ticket(nextId.getAndIncrement(), member.uuid, rideId, issueTypes, description, Instant.now())
        tickets.add(ticket)
        backend.issues.openTicket(member, ticket.id)
        backend.log("ticket ${ticket.id} filed by ${member.phone} about ride $rideId: $description")
        return ticket
    }

    fun setStatus(ticketId: Int, status: String) {
        tickets.first { it.id == ticketId }.status = status
    }

    private fun list(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        // statuses is sent once per status, which the stand-in's query map would fold into one
        val statuses = call.exchange.requestURI.rawQuery.orEmpty().split("&")
            .filter { it.substringBefore("=") == "statuses" }
            .map { URLDecoder.decode(it.substringAfter("="), "UTF-8").lowercase() }
        val since = call.query["since"]?.toLongOrNull()
        val until = call.query["until"]?.toLongOrNull()
        val rideId = call.query["rideId"]
        val found = tickets.filter { ticket ->
            ticket.riderUuid == member.uuid &&
                (statuses.isEmpty() || ticket.status in statuses) &&
                (since == null || ticket.createdAt.epochSecond >= since) &&
                (until == null || ticket.createdAt.epochSecond <= until) &&
                (rideId == null || ticket.rideId == rideId)
        }.sortedByDescending { it.createdAt }
        // a page of size tickets (20 when none is asked, as a pageable server takes), page 0 first
        val size = call.query["size"]?.toIntOrNull() ?: 20
        val page = call.query["page"]?.toIntOrNull() ?: 0
        val shown = found.drop(page * size).take(size)
        val sort = JsonObject().apply {
            addProperty("empty", true); addProperty("sorted", false); addProperty("unsorted", true)
        }
        call.respond(200, JsonObject().apply {
            add("content", JsonArray().apply { shown.forEach { add(json(it)) } })
            addProperty("empty", shown.isEmpty())
            addProperty("first", page == 0)
            addProperty("last", (page + 1) * size >= found.size)
            addProperty("number", page)
            addProperty("numberOfElements", shown.size)
            add("pageable", JsonObject().apply {
                addProperty("offset", page * size); addProperty("pageNumber", page); addProperty("pageSize", size)
                addProperty("paged", true); add("sort", sort); addProperty("unpaged", false)
            })
            addProperty("size", size)
            add("sort", sort)
            addProperty("totalElements", found.size)
            addProperty("totalPages", (found.size + size - 1) / size)
        })
    }

    private fun detail(call: BackendStandIn.Call) {
        val ticket = own(call) ?: return
        call.respond(200, json(ticket))
    }

    private fun delete(call: BackendStandIn.Call) {
        val ticket = own(call) ?: return
        tickets.remove(ticket)
        call.respond(200, JsonObject().apply { addProperty("ok", true) })
    }

    private fun submitOpinion(call: BackendStandIn.Call) {
        // the form names its sender itself
        val phone = call.string("phone").orEmpty()
        val description = call.string("description")?.takeIf { it.isNotBlank() }
            ?: return call.error(400, "invalid_request", "description is required")
        opinionsTaken.add(Opinion(call.string("issuerUUID").orEmpty(), phone, description))
        backend.log("opinion from $phone: $description")
        call.respond(200, JsonObject().apply { addProperty("ok", true) })
    }

    /** The rider's own ticket the path names, or null once an error has been answered. */
    private fun own(call: BackendStandIn.Call): Ticket? {
        val member = call.member ?: return null.also { call.unauthorized() }
        val id = call.pathParams["id"]?.toIntOrNull()
        return tickets.firstOrNull { it.id == id && it.riderUuid == member.uuid }
            ?: null.also { call.error(404, "not_found", "no ticket ${call.pathParams["id"]}") }
    }

    private fun json(ticket: Ticket) = JsonObject().apply {
        add("comments", JsonArray().apply { ticket.comments.forEach { add(it) } })
        addProperty("createdAt", ticket.createdAt.toString())
        addProperty("description", ticket.description)
        add("issueTypes", JsonArray().apply { ticket.issueTypes.forEach { add(it) } })
        addProperty("rideId", ticket.rideId)
        addProperty("status", ticket.status)
        addProperty("ticketId", ticket.id)
    }
}
