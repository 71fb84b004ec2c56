package standin.backend

import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Part of the backend stand-in: customer service's sign-up issue reports (POST cssvc
 * issue/submit/signup), sent before the rider has an account. A report needs a phone and a
 * description; each one taken is kept and written to the log as the support desk would get it.
 * And whether a rider has tickets (GET cssvc tickets/exists): those the support desk opened for the
 * rider ([openTicket]), unread until the desk marks them read.
 */
class IssueEndpoints(private val backend: BackendStandIn) {
    data class Report(val phone: String, val description: String)

    private val taken = CopyOnWriteArrayList<Report>()
    private val ticketsByUuid = ConcurrentHashMap<String, MutableMap<Int, Boolean>>()

    /** The sign-up issue reports taken so far, oldest first. */
    val signUpReports: List<Report> get() = taken.toList()

    init {
        backend.on("POST", "/cssvc/v1/issue/submit/signup", ::submitSignUp)
        backend.on("GET", "/cssvc/v1/tickets/exists", ::ticketsExist)
    }

    /** A ticket the support desk opens for [member], unread until [read] is true. */
    fun openTicket(member: BackendStandIn.Member, id: Int, read: Boolean = false) {
        ticketsByUuid.getOrPut(member.uuid) { ConcurrentHashMap() }[id] = read
    }

    private fun ticketsExist(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val tickets = ticketsByUuid[member.uuid].orEmpty()
        call.respond(200, JsonObject().apply {
            addProperty("listAvailable", tickets.isNotEmpty())
            addProperty("unreadTicketExist", tickets.values.any { !it })
        })
    }

    private fun submitSignUp(call: BackendStandIn.Call) {
        val phone = call.string("phone")?.takeIf { it.isNotBlank() }
            ?: return call.error(400, "invalid_request", "phone is required")
        val description = call.string("description")?.takeIf { it.isNotBlank() }
            ?: return call.error(400, "invalid_request", "description is required")
        taken.add(Report(phone, description))
        backend.log("sign-up issue from $phone: $description")
        call.respond(200, JsonObject().apply { addProperty("ok", true) })
    }
}
