/*
 * Drives the rider app under Robolectric through a ride after it has been requested: the wait
 * screen, the driver's match on the map, the ride detail with its share and message buttons,
 * cancellation with its fee dialogs, the ride's chat, and changing the destination. Each test
 * signs in a member and requests a ride on the backend shared by the class, then starts the
 * program with ProgramRunner. It then changes the ride on the backend and lets the app react.
 * follow advances the main looper and opens each activity the app starts, because Robolectric only
 * records started intents; tap, tapText and tapInDialog click views found by id or by text.
 * Assertions read the screens' texts as well as the ride fields and request log the backend keeps.
 */
package io.cyvenor.tada.rider.view.main.driverwait

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.sendbird.android.GroupChannel
import org.robolectric.shadows.ShadowDialog
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.R
import java.net.HttpURLConnection
import java.net.URL
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.view.main.MapActivity
import io.cyvenor.tada.rider.view.main.MapViewModel
import io.cyvenor.tada.rider.view.ridedetail.RideDetailActivity
import io.cyvenor.tada.rider.view.cancelReason.CancelReasonActivity
import io.cyvenor.tada.rider.view.chat.ChatActivity
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import java.time.Duration
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock
import standin.backend.BackendStandIn
import standin.backend.PlaceEndpoints
import standin.backend.RideEndpoints
import io.cyvenor.tada.rider.view.cod.search.ChangeOfDestinationSearchActivity
import io.cyvenor.tada.rider.view.cod.map.ChangeOfDestinationMapActivity
import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectFragment
import app.map.MapWrapper
import com.google.android.gms.maps.model.LatLng
import standin.map.MapStandIn
import standin.backend.TripEndpoints

/** On the trip: a rider with a ride asked for starts the app on the wait screen and follows the ride from there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the chat lines are laid out as drawn, inside the message list
class TripJobsTest {
    /**
     * The backend is started once for the whole class and shared by every test, so members and
     * rides added by one test are still there for the next.
     */
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }
    }

    /**
     * Every matched ride gets this driver through assignDriver; the card and detail tests look for
     * its name and its plate SHA1234X on screen.
     */
    private val driver = TripEndpoints.Driver("Ahmad", "Toyota Prius", "SHA1234X", "+6581112222", 1.2950, 103.8500)

    /** Signed in with a ride waiting for a driver, the app started: the wait screen is on top. */
    private fun startWaiting(phone: String): Pair<ProgramRunner, RideEndpoints.Ride> {
        // This first ProgramRunner is used only to reach the application, whose preference
        // receives the access token before the program starts.
        val application = ProgramRunner().application as MyApplication
        val member = backend.addMember(phone, "Dana")
        // The first element of the pair from issueTokens is stored as the access token before
        // runner.start() below, whose assertion expects the wait screen for a signed-in rider.
        application.preference.accessToken = backend.issueTokens(phone).first
        // Granted before the start, so the program runs with location and notification permissions
        // already held.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        // A cash ride from Raffles Place to Changi Airport estimated at 20.0 SGD; the cancel test
        // finds that price shown as 20.00, and the third-cancellation test expects a fee of 4.00,
        // a fifth of it.
        val ride = backend.rides.requestRide(member, JsonObject().apply {
            addProperty("paymentMethod", "cash")
            addProperty("currency", "SGD")
            addProperty("estimatedPrice", 20.0)
            add("locations", JsonArray().apply {
                add(place("Raffles Place", 1.2840, 103.8510))
                add(place("Changi Airport", 1.3644, 103.9915))
            })
        })
        // A second runner performs the actual start, and the assertion fails the setup at once if
        // anything other than DriverWaitActivity ends up on top.
        val runner = ProgramRunner()
        runner.start()
        assertEquals(DriverWaitActivity::class.java, runner.top.javaClass)
        return runner to ride
    }

    /**
     * Builds one location entry of the ride request; the address is the name with ", Singapore"
     * appended.
     */
    private fun place(name: String, latitude: Double, longitude: Double) = JsonObject().apply {
        addProperty("name", name)
        addProperty("address", "$name, Singapore")
        addProperty("latitude", latitude)
        addProperty("longitude", longitude)
    }

    /** Runs the main looper for [seconds], opening each activity the one on top starts, as Android does. */
    private fun follow(runner: ProgramRunner, seconds: Int = 8): Activity {
        // Each step idles 100 ms of main-looper time and sleeps 20 ms of real time so background
        // threads can finish; the default 8 seconds is 80 steps, about 1.6 s of real sleep.
        repeat(seconds * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            // nextStartedActivity consumes the intent it returns, and the application's queue is
            // read only when the top activity started nothing, so at most one activity opens per
            // step.
            val next = shadowOf(runner.top).nextStartedActivity ?: shadowOf(runner.application).nextStartedActivity
            if (next != null) open(runner, next)
        }
        // Returns whatever is on top after the last step, which may be a screen opened during that
        // step.
        return runner.top
    }

    /**
     * Builds the activity named by the intent's explicit component and records it in the runner's
     * history; an intent without a component fails on the !!.
     */
    private fun open(runner: ProgramRunner, intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        // setup() takes the activity through create, start and resume before it joins the history.
        runner.history.add(Robolectric.buildActivity(type, intent).setup().get())
    }

    /**
     * Moving the system clock a second before each click keeps consecutive taps at least a second
     * apart; the assertion fails when the view has no click listener to handle the click.
     */
    private fun tap(view: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        assertTrue(view.performClick())
    }

    /**
     * Collects, depth first in child order, the text of every shown TextView whose text is not
     * blank.
     */
    private fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (view is TextView && view.isShown && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    /**
     * Resolves the view's resource id from its name at run time and fails with the name and the
     * activity when no such view is found.
     */
    private fun Activity.view(name: String): View =
        findViewById(resources.getIdentifier(name, "id", packageName)) ?: error("no view $name on $this")

    /** The ride the map shows once a driver has taken it, as the program holds it. */
    private fun matchedOnTheMap(runner: ProgramRunner, ride: RideEndpoints.Ride): RideModel {
        // Assigning the driver on the backend is the only thing that moves the ride on; the
        // program must notice it by itself within follow's 8 seconds.
        backend.trip.assignDriver(ride, driver)
        follow(runner)
        assertEquals(MapActivity::class.java, runner.top.javaClass)
        // ViewModelProvider on the top activity returns the MapViewModel that activity already
        // holds, so this is the ride the map shows; the !! fails when it has none.
        return ViewModelProvider(runner.top as ComponentActivity)[MapViewModel::class.java].ongoingRide!!
    }

    @Test
    fun aDriverTakingTheRideOpensItOnTheMapItsDetailShowsDriverAndCarAndTheTripIsShared() {
        val (runner, ride) = startWaiting("+6590005101")

        val matched = matchedOnTheMap(runner, ride)
        assertEquals("Ahmad", matched.driverInfo?.name)

        // The driver card shows while he is on his way, and opens the ride's detail.
        val card = texts(runner.top.view("rideLayout"))
        // The name must match a whole shown text, while the plate only has to appear inside one.
        assertTrue(card.toString(), "Ahmad" in card && card.any { "SHA1234X" in it })
        // The card's click starts the detail screen, which follow(runner, 2) then opens.
        tap(runner.top.view("rideDriverLayout"))
        follow(runner, 2)
        assertEquals(RideDetailActivity::class.java, runner.top.javaClass)
        val shown = texts(runner.top.window.decorView)
        assertTrue(shown.toString(), "Ahmad" in shown && shown.any { "SHA1234X" in it })

        // The share button starts a chooser; the loop below idles without follow, so the chooser
        // intent stays queued for nextStartedActivity to return.
        tap(runner.top.view("ride_detail_screen_share"))
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        val chooser = shadowOf(runner.top).nextStartedActivity
        // The chooser wraps the actual share intent in EXTRA_INTENT, and that intent's text must
        // be a link starting with the backend's base URL plus share/.
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(backend.baseUrl + "share/"))
    }

    /** Clicks the view showing [text] in the dialog on top. */
    private fun tapInDialog(text: String) {
        // Uses the most recently shown dialog; the local find returns the first TextView, depth
        // first, whose whole text equals text.
        val dialog = ShadowDialog.getLatestDialog() ?: error("no dialog")
        fun find(view: View): View? = if (view is TextView && view.text.toString() == text) view
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        // On a miss, the error lists every text the dialog shows.
        tap(find(dialog.window!!.decorView) ?: error("the dialog shows no $text: " + texts(dialog.window!!.decorView)))
    }

    private fun tapText(activity: Activity, text: String) {
        fun find(view: View): View? = if (view is TextView && view.text.toString() == text) view
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        // After the exact text match, the loop climbs to the nearest clickable ancestor, so a
        // label inside a clickable row taps the row.
        var view = find(activity.window.decorView) ?: error("nothing shows $text")
        while (!view.isClickable) view = view.parent as View
        tap(view)
    }

    @Test
    fun theRideDetailsMessageButtonOpensTheRidesChat() {
        val (runner, ride) = startWaiting("+6590005108")
        matchedOnTheMap(runner, ride)
        tap(runner.top.view("rideDriverLayout"))
        follow(runner, 2)
        assertEquals(RideDetailActivity::class.java, runner.top.javaClass)
        val detail = runner.top

        tap(detail.view("ride_detail_screen_message"))
        // What the detail starts: the chat of this ride, not the dialer.
        val started = mutableListOf<Intent>()
        // Three seconds of idling in which generateSequence drains every intent the detail started
        // in each step until nextStartedActivity returns null, so no start is missed.
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            started += generateSequence { shadowOf(detail).nextStartedActivity }
        }
        // Each intent is named by its component, or by its action and data when it has none, so an
        // implicit intent such as a dial is readable in the failure; exactly one ChatActivity
        // start passes.
        assertEquals(listOf(ChatActivity::class.java.name), started.map { it.component?.className ?: "${it.action} ${it.data}" })
        // The chat must be opened for this ride, whose id is carried in the _Chat/EXTRA_RIDE_UUID
        // extra.
        assertEquals(ride.id, started.single().getStringExtra("_Chat/EXTRA_RIDE_UUID"))
    }

    @Test
    fun aRideIsCancelledWithAReasonFromTheStandIn() {
        val (runner, ride) = startWaiting("+6590005102")
        // Before any driver takes the ride, the wait screen shows the cancel button, the vehicle
        // and the fare from the estimatedPrice of 20.0.
        assertTrue(texts(runner.top.window.decorView).containsAll(listOf("Cancel ride", "Vehicle", "Any vehicle", "Fare", "20.00")))
        matchedOnTheMap(runner, ride)
        // the driver has just arrived: he waits 5 minutes free in Singapore
        backend.rides.setStatus(ride.id, TripEndpoints.PICKUP_ARRIVED)
        follow(runner, 2)

        // Tapping velveRelButton is what opens CancelReasonActivity here, as the assertion below
        // checks.
        tap(runner.top.view("velveRelButton"))
        follow(runner, 2)
        assertEquals(CancelReasonActivity::class.java, runner.top.javaClass)
        // For a matched ride, the second element of every MATCHED_REASONS pair, its label, must be
        // on screen.
        val reasons = TripEndpoints.MATCHED_REASONS.map { it.second }
        assertTrue(texts(runner.top.window.decorView).containsAll(reasons))

        tapText(runner.top, "Driver is too far")
        tap(runner.top.view("cancel_reason_confirm"))
        follow(runner, 2)
        // no waiting fee is announced, only the free cancellations left
        val dialog = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        // The expected text is built from the same string resource with the count 2, so the check
        // keeps up with changes to the resource's wording.
        assertTrue(dialog.toString(), runner.top.getString(R.string.rider_cancel_free_cancel_count_description, "2") in dialog)
        tapInDialog(runner.top.getString(R.string.all_yes_txt))
        follow(runner, 2)
        // The status and cancelReasonType are compared with the raw values the backend stores, and
        // the stored fee must be zero within 0.001.
        assertEquals(100, ride.status)
        assertEquals(14, backend.rides.rideJson(ride).get("cancelReasonType").asInt)
        assertEquals(0.0, backend.rides.rideJson(ride).get("riderCancellationFee").asDouble, 0.001)
        // the reason screen closes (the map, told of the cancel at once, goes home under it)
        assertTrue(runner.history.last { it is CancelReasonActivity }.isFinishing)
    }

    @Test
    fun aCancelAfterTheDriversFreeWaitingMinutesCostsTheWaitingFeeItAnnounces() {
        val (runner, ride) = startWaiting("+6590005107")
        matchedOnTheMap(runner, ride)
        // the driver arrived 6 minutes ago, past the 5 he waits free in Singapore
        backend.rides.setStatus(ride.id, TripEndpoints.PICKUP_ARRIVED, Instant.now().minus(Duration.ofMinutes(6)))
        follow(runner, 2)

        tap(runner.top.view("velveRelButton"))
        follow(runner, 2)
        tapText(runner.top, "Driver is too far")
        tap(runner.top.view("cancel_reason_confirm"))
        follow(runner, 2)
        val dialog = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(dialog.toString(), runner.top.getString(R.string.rider_cancel_waiting_fee_charged_title, "4.00") in dialog)
        tapInDialog(runner.top.getString(R.string.all_yes_txt))
        follow(runner, 2)
        assertEquals(4.0, backend.rides.rideJson(ride).get("riderCancellationFee").asDouble, 0.001)
    }

    @Test
    fun aThirdCancellationInAWeekAfterADriverCameCostsAFifthOfTheFare() {
        val (runner, ride) = startWaiting("+6590005104")
        // startWaiting already created this member; a second token is issued for the direct API
        // calls below.
        val member = backend.member("+6590005104")!!
        val token = backend.issueTokens(member.phone).first
        // Two earlier rides with the same request are matched and then cancelled through the
        // backend's HTTP cancel endpoint rather than the screens, so the cancel made on screen is
        // the third.
        repeat(2) {
            val earlier = backend.rides.requestRide(member, ride.request)
            backend.trip.assignDriver(earlier, driver)
            val connection = URL("${backend.baseUrl}ridesvc/v1/rides/${earlier.id}/cancel").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.setRequestProperty("Authorization", "Bearer $token")
            connection.doOutput = true
            connection.outputStream.use { it.write("{\"cancelReasonType\":14}".toByteArray()) }
            // Each cancel must answer 200, or the count of earlier cancellations would fall short.
            assertEquals(200, connection.responseCode)
        }
        matchedOnTheMap(runner, ride)

        tap(runner.top.view("velveRelButton"))
        follow(runner, 2)
        tapText(runner.top, "Driver asked me to cancel")
        tap(runner.top.view("cancel_reason_confirm"))
        follow(runner, 2)
        val dialog = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        // The default taxi-fee title must match a whole text, while the amount 4.00, a fifth of
        // the 20.0 estimate, only has to appear inside one.
        assertTrue(dialog.toString(), runner.top.getString(R.string.rider_cancel_taxi_fee_default_title) in dialog && dialog.any { "4.00" in it })
        tapInDialog(runner.top.getString(R.string.all_yes_txt))
        follow(runner, 2)
        assertEquals(4.0, backend.rides.rideJson(ride).get("riderCancellationFee").asDouble, 0.001)
    }

    @Test
    fun theRiderAndTheDriverChatInTheRidesChannel() {
        val (runner, ride) = startWaiting("+6590005103")
        matchedOnTheMap(runner, ride)

        // A chat push opens the ride's chat by its id.
        open(runner, ChatActivity.createIntentByUuid(runner.top, ride.id))
        follow(runner, 2)
        val chat = runner.top
        // input returns the first EditText in the tree, depth first, or null.
        fun input(view: View): EditText? = view as? EditText
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { input(group.getChildAt(it)) } }
        // The message box and the buttons say what they are for; Send shows once something is typed.
        fun said(view: View): List<View> = listOf(view).filter { it.isShown && it.contentDescription != null } +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { said(group.getChildAt(it)) } } ?: emptyList())
        // The message box is checked by its hint and the buttons by content description; said
        // keeps only shown views that have one.
        assertEquals("Write a message", input(chat.window.decorView)!!.hint?.toString())
        assertTrue(said(chat.window.decorView).map { it.contentDescription.toString() }.containsAll(listOf("Call", "Camera", "Quick replies")))
        input(chat.window.decorView)!!.setText("I am at the gate")
        // single fails unless exactly one shown, enabled view is described as Send once text has
        // been typed.
        tap(said(chat.window.decorView).single { it.contentDescription == "Send" && it.isEnabled })
        follow(runner, 2)
        // GroupChannel.receive delivers the driver's message on the ride's channel, whose URL the
        // backend provides; the !! fails when the ride has no chat channel.
        GroupChannel.receive(backend.trip.chatUrl(ride)!!, "driver-1", "Ahmad", "On my way")
        follow(runner, 2)
        assertTrue(texts(chat.window.decorView).containsAll(listOf("I am at the gate", "On my way")))
        // The backend's chat log for the ride holds only the line the app sent, not the received
        // one.
        assertEquals(listOf("I am at the gate"), backend.trip.chatLog(ride))
        // Both lines are drawn inside the message list, and the list on the screen.
        fun find(view: View, text: String): View? = if (view is TextView && view.text.toString() == text) view
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), text) } }
        // box gives a view's top and bottom in window coordinates; only the vertical extent is
        // compared.
        fun box(view: View) = IntArray(2).also { view.getLocationInWindow(it) }.let { it[1] to it[1] + view.height }
        val list = chat.findViewById<ViewGroup>(R.id.messageList)!!
        val (top, bottom) = box(list)
        // The list must end within the window's height, and each message's box must lie between
        // the list's top and bottom.
        assertTrue("list $top..$bottom", bottom <= chat.window.decorView.height)
        for (line in listOf("I am at the gate", "On my way")) box(find(list, line)!!).let { (lineTop, lineBottom) ->
            assertTrue("$line $lineTop..$lineBottom, list $top..$bottom", lineTop >= top && lineBottom <= bottom)
        }

        // The channel keeps both lines for the chat opened again.
        open(runner, ChatActivity.createIntentByUuid(runner.top, ride.id))
        follow(runner, 2)
        assertTrue(texts(runner.top.window.decorView).containsAll(listOf("I am at the gate", "On my way")))
    }

    @Test
    fun aDriversCannedLineOnOneLineShowsInTheChat() {
        val (runner, ride) = startWaiting("+6590005108")
        matchedOnTheMap(runner, ride)
        open(runner, ChatActivity.createIntentByUuid(runner.top, ride.id))
        follow(runner, 2)

        // A canned line with a Khmer translation key, sent without the translation on a second line.
        GroupChannel.receive(backend.trip.chatUrl(ride)!!, "driver-1", "Ahmad", "I have arrived", "{\"key\":\"kh_driver_arrived\"}")
        follow(runner, 2)
        assertEquals(ChatActivity::class.java, runner.top.javaClass)
        assertTrue(texts(runner.top.window.decorView).toString(), "I have arrived" in texts(runner.top.window.decorView))
    }

    @Test
    fun aNewDestinationPickedInTheSearchIsSetPricedAndConfirmed() {
        // The place is added before the program starts, so the search can return it for the query
        // Marina Bay.
        backend.places.addPlace(PlaceEndpoints.Place("g-marina", PlaceEndpoints.GOOGLE_PLACE, "Marina Bay Sands", "10 Bayfront Ave, Singapore", 1.2834, 103.8607))
        val (runner, ride) = startWaiting("+6590005105")
        matchedOnTheMap(runner, ride)

        // The search the map opens for a new destination.
        open(runner, ChangeOfDestinationSearchActivity.createIntent(runner.top, ride.id))
        follow(runner, 2)
        (runner.top.view("edit_text_search") as EditText).setText("Marina Bay")
        // Setting the text starts the search, and follow(runner, 3) gives it time to query the
        // backend and list the place with its address.
        follow(runner, 3)

        assertTrue(texts(runner.top.window.decorView).containsAll(listOf("Marina Bay Sands", "10 Bayfront Ave, Singapore")))

        // The place picked opens the map on it; setting it shows the new price, which the rider confirms.
        tapText(runner.top, "Marina Bay Sands")
        follow(runner, 3)
        assertEquals(ChangeOfDestinationMapActivity::class.java, runner.top.javaClass)
        tap(runner.top.view("btn_location_set"))
        follow(runner, 3)
        // the price is asked in the background under a progress dialog: on a busy machine its dialog may come some seconds later
        repeat(20) { if (ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnPositive) == null) follow(runner, 1) }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(texts(dialog.window!!.decorView).toString(), texts(dialog.window!!.decorView).contains("Marina Bay Sands"))
        tap(dialog.findViewById<View>(R.id.btnPositive)!!)
        follow(runner, 3)
        // startsWith leaves room for more text after the place name in the backend's log line.
        assertTrue(backend.log.toString(), backend.log.any { it.startsWith("destination changed: ${ride.id} to Marina Bay Sands") })
        assertEquals(MapActivity::class.java, runner.top.javaClass)
    }

    @Test
    fun aDestinationChangeTheServerRefusesIsToldToTheRider() {
        backend.places.addPlace(PlaceEndpoints.Place("g-marina", PlaceEndpoints.GOOGLE_PLACE, "Marina Bay Sands", "10 Bayfront Ave, Singapore", 1.2834, 103.8607))
        val (runner, ride) = startWaiting("+6590005109")
        // The handler makes the change_destination endpoint for this ride answer 500 with the
        // message the rider is expected to see; it is registered before the match, so every later
        // call gets it.
        backend.on("POST", "/ridesvc/v1/rides/${ride.id}/change_destination") { it.error(500, "server_error", "The destination could not be changed") }
        matchedOnTheMap(runner, ride)
        open(runner, ChangeOfDestinationSearchActivity.createIntent(runner.top, ride.id))
        follow(runner, 2)
        (runner.top.view("edit_text_search") as EditText).setText("Marina Bay")
        follow(runner, 3)
        tapText(runner.top, "Marina Bay Sands")
        follow(runner, 3)
        tap(runner.top.view("btn_location_set"))
        follow(runner, 3)
        repeat(20) { if (ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnPositive) == null) follow(runner, 1) }
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnPositive)!!)
        follow(runner, 3)

        // After the refusal, the rider stays on the destination map, which shows the server's
        // message text.
        assertEquals(ChangeOfDestinationMapActivity::class.java, runner.top.javaClass)
        assertTrue(texts(runner.top.window.decorView).toString(), "The destination could not be changed" in texts(runner.top.window.decorView))
    }

    @Test
    fun aPinDraggedOnTheDestinationMapSelectsThePlaceThereAndAsksItsPrice() {
        backend.places.addPlace(PlaceEndpoints.Place("g-gardens", PlaceEndpoints.GOOGLE_PLACE, "Gardens by the Bay", "18 Marina Gardens Dr, Singapore", 1.2816, 103.8636))
        val (runner, ride) = startWaiting("+6590005106")
        // A GPS fix at the pickup point is simulated before the destination map is opened.
        shadowOf(runner.application.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 1.2840; longitude = 103.8510; time = System.currentTimeMillis() }
        )
        matchedOnTheMap(runner, ride)
        // The destination map is opened by hand with a SearchMap parameter for this ride and a
        // null second argument.
        open(runner, ChangeOfDestinationMapActivity.createIntent(runner.top, ChangeOfDestinationMapActivity.Parameter.SearchMap(ride.id, null)))
        follow(runner, 3)
        val fragment = (runner.top as ChangeOfDestinationMapActivity).supportFragmentManager.fragments.filterIsInstance<LocationSelectFragment>().first()
        // The fragment's private field named map is read by reflection to reach its MapWrapper, so
        // renaming that field breaks this line.
        val wrapper = LocationSelectFragment::class.java.getDeclaredField("map").apply { isAccessible = true }.get(fragment) as MapWrapper

        // The pin is dragged to 1.2822, 103.8641, near the place added above; the log check below
        // expects exactly these coordinates in the reverse-geocode request.
        MapStandIn.of(wrapper.map)!!.drag(LatLng(1.2822, 103.8641))
        follow(runner, 3)
        // startsWith allows further query parameters after the two coordinates.
        assertTrue(backend.log.toString(), backend.log.any { it.startsWith("GET /placesvc/v1/places/reverseGeo?latitude=1.2822&longitude=103.8641") })
        tap(runner.top.view("btn_location_set"))
        follow(runner, 3)

        // Setting the location must then ask for the ride's new price, and this log entry has to
        // match whole.
        assertTrue(backend.log.contains("POST /ridesvc/v1/rides/${ride.id}/calculate_new_price"))
    }
}
