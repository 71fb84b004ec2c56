package io.cyvenor.tada.rider.view.history

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.google.push.GoogleMessagingService
import io.cyvenor.tada.rider.view.custom.MvlLabelEditText
import io.cyvenor.tada.rider.view.general.CustomWebViewActivity
import io.cyvenor.tada.rider.view.history.exporttrip.ExportTripActivity
import io.cyvenor.tada.rider.view.history.tripdetail.TripDetailActivity
import io.cyvenor.tada.rider.view.issueticketdetail.IssueTicketDetailActivity
import io.cyvenor.tada.rider.view.setting.MVLContactActivity
import io.cyvenor.tada.rider.view.support.SupportActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import standin.backend.BackendStandIn

/** After the trips: the trip detail's buttons by the ride and its issue ticket, the export from my trips, the ticket list, and support. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class TripHelpJobsTest {
    companion object {
        /**
         * Shared by every test in the class, so each test signs in with its own phone number and
         * its members, rides and tickets stay apart.
         */
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }
    }

    /**
     * The ride is finished and its ticket filed on the backend before the program starts, so My
     * trips and the detail load them on their first fetch.
     */
    @Test
    fun aTripsTicketShowsItsStatusAndHoldsTheReportBackWhileOpen() {
        val member = signIn("+6590007221")
        val ride = backend.rides.requestRide(member, rideRequest("Orchard Road", "Changi Airport"))
        backend.rides.finishRide(ride.id)
        val ticket = backend.tickets.file(member, ride.id, listOf(4), "Left my umbrella in the car")
        val runner = ProgramRunner()
        runner.start()
        click(runner.top, "My trips")
        waitFor(runner.top) { "Orchard Road" in runner.texts() }
        click(runner.top, "Orchard Road")
        // keep = true leaves the intent in the seen list, so the call on the next line can still
        // take it.
        waitFor(runner.top) { started(runner.top, TripDetailActivity::class.java, keep = true) != null }
        val controller = open(started(runner.top, TripDetailActivity::class.java))
        val detail = controller.get()
        // The !! makes the test fail if the layout lacks the view; isShown is true only when the
        // view and all its ancestors are visible.
        fun shown(id: Int) = detail.findViewById<View>(id)!!.isShown
        fun text(id: Int) = detail.findViewById<TextView>(id)!!.text.toString()

        // The buttons come with the ride's ticket: an ended ride exports, its open ticket holds the report back.
        waitFor(detail) { shown(R.id.page_export_button) }
        // An open ticket hides the report button, and a finished ride shows none of the booking
        // buttons.
        assertFalse(shown(R.id.page_report_button))
        assertFalse(shown(R.id.page_cancel_button) || shown(R.id.page_book_now_button) || shown(R.id.page_rebook_button))
        assertTrue(shown(R.id.page_ticket_item))
        assertEquals(listOf("New", "I lost an item"), listOf(text(R.id.page_ticket_status), text(R.id.page_ticket_role)))

        backend.tickets.setStatus(ticket.id, "solved")
        // The detail fetches the ticket again on resume, which is how it picks up the status
        // changed on the backend.
        controller.pause().resume()
        waitFor(detail) { shown(R.id.page_report_button) }
        assertEquals("Resolved", text(R.id.page_ticket_status))
        // Each click comes one second of clock time after the last, so consecutive clicks are well
        // apart as the app measures time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        detail.findViewById<View>(R.id.page_ticket_item)!!.performClick()
        val opened = started(detail, IssueTicketDetailActivity::class.java)
        // The default of -1 makes a missing extra fail the comparison instead of throwing.
        assertEquals(ticket.id, opened?.getIntExtra("_IssueTicketDetailActivity/EXTRA_ISSUE_ID", -1))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        detail.findViewById<View>(R.id.page_report_button)!!.performClick()
        waitFor(detail) { started(detail, CustomWebViewActivity::class.java, keep = true) != null }
        val help = started(detail, CustomWebViewActivity::class.java)!!
        // The intent's extras are the failure message, so a wrong URL is visible in the report.
        assertTrue(help.extras.toString(), help.getStringExtra("_CustomWebView/EXTRA_URL")!!.contains("rideId=${ride.id}"))
    }

    @Test
    fun myTripsHeaderButtonExportsTheTripsByEmail() {
        signIn("+6590007222")
        val runner = ProgramRunner()
        runner.start()
        click(runner.top, "My trips")
        waitFor(runner.top) { "Export trips" in runner.texts() }

        click(runner.top, "Export trips")
        waitFor(runner.top) { started(runner.top, ExportTripActivity::class.java, keep = true) != null }
        val export = open(started(runner.top, ExportTripActivity::class.java)).get()
        export.findViewById<MvlLabelEditText>(R.id.export_trip_emails)!!.text = "dana@example.com"
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        export.findViewById<View>(R.id.export_trip_export)!!.performClick()

        // The mail is checked in the backend's log, which records it when the export request
        // arrives.
        waitFor(export) { backend.log.any { it.startsWith("mail to dana@example.com: Dana's rides") } }
        // The dialog says the export is done, under a title that says so.
        // (the loading dialog shows until the answer comes)
        fun done() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
            allViews(dialog.window!!.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
        }.orEmpty()
        waitFor(export) { "Your ride history was sent to your email." in done() }
        assertTrue(done().toString(), "Email sent" in done())
    }

    @Test
    fun aTicketUpdateOpensTheTicketListWhoseDetailDeletesIt() {
        val member = signIn("+6590007223")
        val ride = backend.rides.requestRide(member, rideRequest("Marina Bay", "Bugis"))
        backend.rides.finishRide(ride.id)
        val ticket = backend.tickets.file(member, ride.id, listOf(4), "Left my umbrella in the car")
        // The list is reached through the notification's intent rather than through any screen of
        // the program.
        val listIntent = ticketListFromUpdate(ticket.id)

        // The list shows the rider's ticket with its status
        val list = open(listIntent).get()
        // Every view with the id is cast to TextView, so a non-text view with that id would throw
        // here.
        fun texts(activity: Activity, id: Int) = allViews(activity.window.decorView).filter { it.id == id }.map { (it as TextView).text.toString() }
        waitFor(list) { texts(list, R.id.tvStatus).isNotEmpty() }
        assertEquals(listOf("New"), texts(list, R.id.tvStatus))
        assertEquals(listOf("I lost an item"), texts(list, R.id.tvIssueType))

        // The row's buttons open its trip and its detail, which deletes it once the rider confirms
        fun tapRow(id: Int) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            // performClick returns true only when a click listener ran; the height check rules out
            // a row that is laid out but collapsed.
            assertTrue(list.findViewById<View>(id)!!.run { isShown && isEnabled && height > 0 && performClick() })
        }
        tapRow(R.id.clViewTrip)
        waitFor(list) { started(list, TripDetailActivity::class.java, keep = true) != null }
        // The trip detail receives the ride as a parcelable, and only its id is compared.
        assertEquals(ride.id, started(list, TripDetailActivity::class.java)!!.getParcelableExtra<RideModel>("EXTRA_RIDE")?.id)
        tapRow(R.id.clViewReport)
        val detail = open(started(list, IssueTicketDetailActivity::class.java)).get()
        waitFor(detail) { texts(detail, R.id.tvDescription) == listOf("Left my umbrella in the car") }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        detail.findViewById<View>(R.id.btDelete)!!.performClick()
        // The confirm dialog appears only after the looper runs, so the latest dialog read on the
        // next line is that confirmation.
        idle(detail)
        allViews(ShadowDialog.getLatestDialog().window!!.decorView).first { (it as? TextView)?.text?.toString() == "OK" }.performClick()
        waitFor(detail) { detail.isFinishing }
        // The DELETE request in the backend log proves the ticket was removed on the server, not
        // only on screen.
        assertTrue(backend.log.any { it == "DELETE /cssvc/v1/tickets/${ticket.id}" })
    }

    @Test
    fun theTicketListShowsEachOfTheRidersTicketsOncePageAfterPage() {
        val member = signIn("+6590007225")
        val ride = backend.rides.requestRide(member, rideRequest("Tanjong Pagar", "Novena"))
        backend.rides.finishRide(ride.id)
        // Twenty-five tickets on one ride: one more full page of 20, plus five.
        val tickets = (1..25).map { backend.tickets.file(member, ride.id, listOf(4), "Ticket $it") }
        val listIntent = ticketListFromUpdate(tickets.last().id)

        // The first page of 20 brings the second with the five left; scrolled to its end, the list
        // holds each of the 25 tickets once.
        val list = open(listIntent).get()
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)!!
        // The list first shows a single page, so reaching 25 requires the second page to load.
        waitFor(list) { (rows.adapter?.itemCount ?: 0) >= 25 }
        // Scrolling to the last row can ask for the next page again; asserting exactly 25
        // afterward catches rows that are loaded twice.
        rows.scrollToPosition(rows.adapter!!.itemCount - 1)
        idle(list)
        assertEquals(25, rows.adapter!!.itemCount)
    }

    @Test
    fun supportFromTheAccountTabSendsTheRidersFeedback() {
        signIn("+6590007224")
        val runner = ProgramRunner()
        runner.start()
        click(runner.top, "Account")
        waitFor(runner.top) { "Support" in runner.texts() }
        click(runner.top, "Support")
        waitFor(runner.top) { started(runner.top, SupportActivity::class.java, keep = true) != null }
        val support = open(started(runner.top, SupportActivity::class.java)).get()
        // Feedback opens for a signed-in rider.
        waitFor(support) { find(support) { SemanticsActions.OnClick in it.config && SemanticsProperties.Disabled !in it.config && it.holds("Feedback") } != null }
        click(support, "Feedback")

        val contact = open(started(support, MVLContactActivity::class.java)).get()
        // The first node in pre-order that accepts SetText is taken as the feedback field.
        val field = find(contact) { SemanticsActions.SetText in it.config } ?: error("no text field")
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Easy to book a taxi"))
        idle(contact)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        contact.findViewById<View>(R.id.contact_complete_button)!!.performClick()
        idle(contact)
        fun shown(text: String) = allViews(ShadowDialog.getLatestDialog().window!!.decorView).first { (it as? TextView)?.text?.toString() == text }
        // The question stands above the buttons that answer it.
        assertTrue(IntArray(2).also { shown(contact.getString(R.string.submit_opinion_confirm_message)).getLocationOnScreen(it) }[1] < IntArray(2).also { shown("Confirm").getLocationOnScreen(it) }[1])
        shown("Confirm").performClick()
        waitFor(contact) { backend.tickets.opinions.isNotEmpty() }
        // The backend keeps each opinion with its sender's phone, so this checks both who sent it
        // and what was sent.
        assertEquals(listOf("+6590007224" to "Easy to book a taxi"), backend.tickets.opinions.map { it.phone to it.description })
    }

    /**
     * Matches the exact text of this node or of any node below it in the unmerged tree, searched
     * recursively.
     */
    private fun SemanticsNode.holds(text: String): Boolean =
        config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } || children.any { it.holds(text) }

    /**
     * Returns null when the activity's window holds no Compose root, for example on a view-only
     * screen.
     */
    private fun find(activity: Activity, predicate: (SemanticsNode) -> Boolean): SemanticsNode? =
        composeRoot(activity.window.decorView)?.let { find(it.semanticsOwner.unmergedRootSemanticsNode, predicate) }

    /**
     * Depth-first, parent before children, with the view itself first in the list.
     */
    private fun allViews(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { allViews(group.getChildAt(it)) } } ?: emptyList())

    /**
     * A new ProgramRunner is used here only for its application object; the token must be stored
     * before runner.start() so the app opens signed in.
     */
    private fun signIn(phone: String): BackendStandIn.Member {
        val application = ProgramRunner().application as MyApplication
        val member = backend.addMember(phone, "Dana")
        // issueTokens returns a pair, and only its first element is stored, as the access token.
        application.preference.accessToken = backend.issueTokens(phone).first
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        // The device is in Singapore, so the home tab under the trips loads as it does there.
        shadowOf(application.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 1.3521; longitude = 103.8198; time = System.currentTimeMillis() }
        )
        return member
    }

    /**
     * The location names are the text the trip list shows, which is why tests click "Orchard Road"
     * to open a trip.
     */
    private fun rideRequest(from: String, to: String) = JsonObject().apply {
        add("locations", JsonArray().apply {
            add(JsonObject().apply { addProperty("name", from); addProperty("latitude", 1.30); addProperty("longitude", 103.83) })
            add(JsonObject().apply { addProperty("name", to); addProperty("latitude", 1.36); addProperty("longitude", 103.99) })
        })
        addProperty("paymentMethod", "cash")
        addProperty("currency", "SGD")
        addProperty("estimatedPrice", 18.5)
    }

    /**
     * Intents started but not yet taken by started(); JUnit 4 creates a new test instance per
     * test, so each test starts with an empty list.
     */
    private val seen = mutableListOf<Intent>()

    /** The start of a [screen] by [from] among those started so far; taken unless [keep]. */
    /** Starts the app, delivers a ticket-update push for [ticketId] and gives the intent its notification opens: the ticket list. */
    private fun ticketListFromUpdate(ticketId: Int): Intent {
        // The program must be running before the push arrives.
        ProgramRunner().start()
        val application = ProgramRunner().application
        // The messaging service is built and fed the message directly, the way a push delivered by
        // Firebase would reach it.
        Robolectric.buildService(GoogleMessagingService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("rider@fcm.googleapis.com")
                .setData(mapOf("type" to "cs_ticket_update", "ticket_id" to "$ticketId", "m" to "Your ticket was answered")).build()
        )
        val notifications = shadowOf(application.getSystemService(NotificationManager::class.java))
        // Polls up to 150 times, idling the looper and sleeping 20 ms, because the notification is
        // posted asynchronously; if it never appears, single() on the next line fails.
        repeat(150) { if (notifications.allNotifications.isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        // single() requires exactly one notification; its content intent holds more than one saved
        // intent, and the second one is the ticket list.
        val (_, listIntent) = shadowOf(notifications.allNotifications.single().contentIntent).savedIntents
        return listIntent
    }

    /**
     * Moves every intent started from the activity into seen, then returns the first one for the
     * screen, or null when there is none.
     */
    private fun started(from: Activity, screen: Class<*>, keep: Boolean = false): Intent? {
        // nextStartedActivity returns null once no intents are left, which ends the sequence.
        generateSequence { shadowOf(from).nextStartedActivity }.forEach { seen.add(it) }
        return seen.firstOrNull { it.component?.className == screen.name }?.also { if (!keep) seen.remove(it) }
    }

    private fun open(intent: Intent?): ActivityController<out Activity> {
        // A null intent, or one with no component, fails the test with this message.
        val name = intent?.component?.className ?: error("nothing was started")
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(name) as Class<out Activity>, intent).setup().also { idle(it.get()) }
    }

    /** Idles [activity] in small steps until [done] holds, for at most fifteen seconds. */
    private fun waitFor(activity: Activity, done: () -> Boolean) {
        // 150 rounds of two 50 ms looper steps each.
        repeat(150) {
            if (done()) return
            idle(activity, 2)
        }
        // done() is checked once more after the last round, so progress made in that round still
        // counts.
        assertTrue("not reached in time", done())
    }

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun idle(activity: Activity, times: Int = 20) = repeat(times) {
        // Runs every task due within the next 50 ms of looper time; the sleep after it gives
        // background threads, such as backend calls, real time to answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
        // Compose lays out what changed when the window draws, which no screen does here.
        composeRoot(activity.window.decorView)?.measureAndLayoutForTest()
    }

    /** Clicks the composed node showing [text] (or the nearest clickable node holding it). */
    private fun click(activity: Activity, text: String) {
        // Keeps this click one second apart from the previous one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        val root = composeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
        // Only nodes whose own Text list has the exact string match; merged or partial text does
        // not.
        var node = find(root) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
            ?: error("nothing shows $text")
        // Walks up from the text node to the nearest ancestor that has an OnClick action, and
        // fails at the root if there is none.
        while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent ?: error("$text is not clickable")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle(activity)
    }

    /**
     * Depth-first pre-order search that returns the first node matching the predicate.
     */
    private fun find(node: SemanticsNode, predicate: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (predicate(node)) node else node.children.firstNotNullOfOrNull { find(it, predicate) }

    /**
     * Returns the first view in depth-first order that is a Compose root for tests; the window's
     * other views are only walked through.
     */
    private fun composeRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }
}
