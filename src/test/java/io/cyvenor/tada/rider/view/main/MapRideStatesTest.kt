/*
 * Robolectric tests that start the rider app with a ride already requested, have a driver take it
 * through `backend`, and then drive the map screen through the ride's later states and screens.
 * Every test first calls onTheMap, which routes Rx's computation scheduler to the TestScheduler
 * `clock`, adds and signs in a new rider, requests the ride, starts the app and waits for the map
 * in DriverAssigned. From then on, waitFor is the loop that moves things along: it fires due Rx
 * work, idles the main looper and opens the activities the top screen starts, until a condition
 * holds.
 */
package io.cyvenor.tada.rider.view.main

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.data.legacy.easiway.params.CancelReasonType
import io.cyvenor.tada.rider.view.booking.BookingActivity
import io.cyvenor.tada.rider.view.chat.ChatActivity
import io.cyvenor.tada.rider.view.main.driverwait.DriverWaitActivity
import io.cyvenor.tada.rider.view.review.ReviewActivity
import io.cyvenor.tada.rider.view.error.PaymentErrorActivity
import io.cyvenor.tada.rider.google.push.GoogleMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.android.gms.maps.model.LatLng
import standin.map.MapStandIn
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.appcompat.app.AlertDialog
import dialog.LiveLocationConsentDialog
import androidx.lifecycle.ViewModelProvider
import io.cyvenor.tada.rider.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.time.Duration
import kotlin.math.abs
import java.util.concurrent.TimeUnit
import org.junit.After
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
import standin.backend.DriverRateEndpoints
import standin.backend.RideEndpoints
import standin.backend.TripEndpoints

/** The ride map after a driver has taken the ride: it follows the ride as its live listeners hear it and as the map polls it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class MapRideStatesTest {
    /**
     * One `backend` serves every test of the class. Each test uses its own rider phone number, so
     * the members and rides it adds don't mix with those of other tests.
     */
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }
    }

    /** The ride status of a driver on his way to the pick-up. */
    private val PICKUP = 50

    /** The clock of the app's timed Rx work (the map's 30 s ride poll among it). */
    private val clock = TestScheduler()
    /**
     * Keeps each activity that open built together with its controller, so a test can later drive
     * that screen's lifecycle, as the pause and resume of the map on the trip do.
     */
    private val controllers = mutableMapOf<Activity, ActivityController<out Activity>>()

    /**
     * Undoes the scheduler routing that onTheMap installs, so the next test's app doesn't run its
     * timers on this test's TestScheduler.
     */
    @After
    fun restoreScheduler() = RxJavaPlugins.setComputationSchedulerHandler(null)

    /**
     * The activity class comes from the intent's component, so an intent without a component fails
     * at the !!.
     */
    private fun open(runner: ProgramRunner, intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        // setup() takes the new activity through create, start, resume and visible before it is
        // recorded.
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers[controller.get()] = controller
        runner.history.add(controller.get())
    }

    /** Runs the main looper in small steps, opening each activity the one on top starts, until [done] (at most 15 s). */
    private fun waitFor(runner: ProgramRunner, done: () -> Boolean) {
        // 150 rounds of 100 ms of looper time give the 15 s bound. Each round also sleeps 20 ms of
        // real time, at least 3 s in all, for work done off the main thread.
        repeat(150) {
            if (done()) return
            // Fires Rx work that is already due on `clock` without moving it on; only
            // advanceTimeBy makes the timed polls come due.
            clock.triggerActions()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            // An activity started from the top screen is looked for first, then one started from
            // the application context. Each read takes the intent off the queue, so a test that
            // checks a started intent itself must do so before it calls waitFor again.
            val next = shadowOf(runner.top).nextStartedActivity ?: shadowOf(runner.application).nextStartedActivity
            // Chat is never opened here: its intent is taken and dropped, so the chat checks read
            // it straight from the map.
            if (next != null && next.component?.className != ChatActivity::class.java.name) open(runner, next)
        }
        // On failure, the message names the screen on top, its map state and the last 15 backend
        // requests.
        assertTrue("not reached; on top: ${runner.top} ${state(runner.top)} ${backend.log.takeLast(15)}", done())
    }

    /** The driver's side moves the ride on; 30 s later the map's poll asks for it. */
    private fun rideMovesTo(runner: ProgramRunner, ride: String, status: Int, target: MapState) {
        // The new status waits on the ride until the app asks for it. Moving both the system clock
        // and `clock` 30 s on makes the map's poll come due.
        backend.rides.setStatus(ride, status)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30))
        clock.advanceTimeBy(30, TimeUnit.SECONDS)
        waitFor(runner) { state(runner.top) == target }
    }

    /**
     * Null for any screen but the map. ViewModelProvider on the activity returns the MapViewModel
     * that the screen already holds, and the state is the second half of its current state
     * transition.
     */
    private fun state(activity: Activity): MapState? = (activity as? MapActivity)
        ?.let { ViewModelProvider(it)[MapViewModel::class.java].stateTransition.value.second }

    /**
     * Gathers, depth-first, the texts of shown, non-blank TextViews under view. A view under a
     * hidden parent is not shown, so the texts of closed panels stay out.
     */
    private fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (view is TextView && view.isShown && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    /**
     * Every driver starts at 1.2950, 103.8500, the point the car marker test looks for; only the
     * phone differs between tests.
     */
    private fun driver(phone: String) = TripEndpoints.Driver("Ahmad", "Toyota Prius", "SHA1234X", phone, 1.2950, 103.8500)

    /** A rider with a ride asked for starts the app where the ride starts; a driver takes the ride and the map opens on it. */
    private fun onTheMap(phone: String, driver: TripEndpoints.Driver, request: JsonObject = this.request): Triple<ProgramRunner, RideEndpoints.Ride, MapActivity> {
        // From here on, Rx computation timers fire only when the test moves `clock`, so polls come
        // exactly when a test calls for them.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        // This runner only supplies the application for the set-up; the second runner, below, is
        // the one that starts the app.
        val application = ProgramRunner().application as MyApplication
        val member = backend.addMember(phone, "Dana")
        // The first of the tokens that `backend` issues for the new member is stored as the app's
        // access token before the app starts.
        application.preference.accessToken = backend.issueTokens(phone).first
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        // The device's GPS fix is the request's first place, its pick-up. For the default request
        // that is 1.2840, 103.8510, the position the live location tests expect the ride to
        // receive.
        shadowOf(application.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply {
                val pickUp = request.getAsJsonArray("locations")[0].asJsonObject
                latitude = pickUp.get("latitude").asDouble; longitude = pickUp.get("longitude").asDouble; time = System.currentTimeMillis()
            }
        )
        // The ride exists before the app starts, so the start lands on DriverWaitActivity, as
        // asserted next.
        val ride = backend.rides.requestRide(member, request)
        val runner = ProgramRunner()
        runner.start()
        assertEquals(DriverWaitActivity::class.java, runner.top.javaClass)

        backend.trip.assignDriver(ride, driver)
        waitFor(runner) { state(runner.top) == MapState.DriverAssigned }
        // The map's first loads of the ride settle before the driver's side moves it on, so none answers after a later one.
        var requests = -1
        // Each round gives the looper 500 ms and sleeps 250 ms of real time, and the loop stops
        // once a whole round adds no backend request. requests starts at -1, so the first round
        // always runs. For example, with 12 requests logged both before and after round 1, round 2
        // breaks at once. At most 20 rounds run.
        for (round in 0 until 20) {
            if (requests == backend.log.size) break
            requests = backend.log.size
            repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
        }
        // state() is non-null only for a MapActivity, so the wait above left a map on top for this
        // cast.
        return Triple(runner, ride, runner.top as MapActivity)
    }

    private val request = booking("cash", "SGD", "SG_ECONOMY", Triple("Raffles Place", 1.2840, 103.8510), Triple("Changi Airport", 1.3644, 103.9915))

    /**
     * The places keep their order, and onTheMap reads the first one as the pick-up. Every request
     * carries an estimated price of 20.0.
     */
    private fun booking(method: String, currency: String, product: String, vararg places: Triple<String, Double, Double>) = JsonObject().apply {
        addProperty("paymentMethod", method)
        addProperty("currency", currency)
        addProperty("estimatedPrice", 20.0)
        addProperty("productCode", product)
        add("locations", JsonArray().apply {
            places.forEach { (name, lat, lng) ->
                add(JsonObject().apply { addProperty("name", name); addProperty("latitude", lat); addProperty("longitude", lng) })
            }
        })
    }

    /** The driver drives the rider and ends the trip, which the backend charges, while the rider watches the map. */
    private fun theDriverEndsTheTrip(runner: ProgramRunner, ride: RideEndpoints.Ride, map: MapActivity, phone: String) {
        // Waiting for OnTrip before finishing makes the map see the trip under way. Only then is
        // the ride finished and settled by the backend, and the settlement's outcome decides which
        // screen the tests wait for next.
        backend.trip.advance(ride, TripEndpoints.INUSE)
        waitFor(runner) { state(map) == MapState.OnTrip }
        backend.trip.advance(ride, TripEndpoints.FINISHED)
        backend.afterRide.settle(backend.member(phone)!!, ride.id)
    }

    @Test
    fun theDriverEndingAPaidTripInSingaporeOpensItsReviewFromTheMap() {
        val (runner, ride, map) = onTheMap("+6590008106", driver("+6581116666"))
        theDriverEndsTheTrip(runner, ride, map, "+6590008106")
        waitFor(runner) { runner.top is ReviewActivity }
    }

    @Test
    fun theDriverEndingATripInCambodiaWhoseCardIsDeclinedOpensThePaymentErrorFromTheMap() {
        val places = arrayOf(Triple("Wat Phnom", 11.5766, 104.9230), Triple("Royal Palace", 11.5637, 104.9311))
        // Only the booking differs from the test above: a card, USD and places in Cambodia. The
        // same end of trip now leads to the payment error instead of the review.
        val (runner, ride, map) = onTheMap("+85510008107", driver("+85512117777"), booking("creditcard", "USD", "KH_ECONOMY", *places))
        theDriverEndsTheTrip(runner, ride, map, "+85510008107")
        waitFor(runner) { runner.top is PaymentErrorActivity }
    }

    @Test
    fun theDriversPositionMovesHisCarOnTheMap() {
        val (runner, ride, map) = onTheMap("+6590008108", driver("+6581118888"))
        // The map fragment is looked up by its tag, and MapStandIn.of gives the markers drawn on
        // its Google map.
        val standIn = MapStandIn.of((map.supportFragmentManager.findFragmentByTag("MapFragmentTag") as MapFragment).googleMap!!.map)!!
        // A marker counts as at a point when both of its coordinates lie within 1e-9 degrees of
        // that point.
        fun MapStandIn.StandInMarker.at(latitude: Double, longitude: Double) =
            abs(position.latitude - latitude) < 1e-9 && abs(position.longitude - longitude) < 1e-9
        waitFor(runner) { standIn.markers.any { it.at(1.2950, 103.8500) } }
        // The markers at the driver's start are kept, so the check below can tell that these same
        // markers moved.
        val atTheDriver = standIn.markers.filter { it.at(1.2950, 103.8500) }

        // the driver's app reports him 650 m on: his car moves there
        backend.trip.driverMoves(ride, 1.3000, 103.8530)
        // Passes only if one of the kept markers is still on the map and now sits at the new
        // point; a new marker drawn there would not count.
        waitFor(runner) { atTheDriver.any { it in standIn.markers && it.at(1.3000, 103.8530) } }
    }

    @Test
    fun aDriversMessageMarksTheMessageButtonAndShowsTheMessageWhoseReplyOpensTheChat() {
        val (runner, ride, map) = onTheMap("+6590008109", driver("+6581119999"))
        assertFalse(map.binding.rideNewMessageIcon.isShown)

        // the driver writes; Sendbird pushes his message through Firebase Messaging
        val message = """{"message":"On my way","message_id":7,"custom_type":"driver","type":"MESG","data":"",""" +
            """"channel":{"name":"${ride.id}","channel_url":"${backend.trip.chatUrl(ride)}"},"sender":{"name":"Ahmad"}}"""
        // The service is built and created as the system would do it, then handed a push whose
        // data carries the message under the key sendbird.
        Robolectric.buildService(GoogleMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("rider@fcm.googleapis.com").setData(mapOf("sendbird" to message)).build())
        waitFor(runner) { map.binding.rideNewMessageIcon.isShown }
        val window = ShadowDialog.getLatestDialog().window!!.decorView
        // Finds the single shown view with that text; hidden copies are ignored, and finding none
        // or more than one fails the test.
        fun shown(text: String) = ArrayList<View>().also { window.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.single { it.isShown }
        // The view's y coordinate on screen, so a smaller value is higher up.
        fun top(text: String) = IntArray(2).also(shown(text)::getLocationOnScreen)[1]
        assertTrue("the sender's name above his message", top("Ahmad") < top("On my way"))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        assertTrue(shown("Reply").run { isEnabled && performClick() })
        // The chat intent is read from the map directly, because waitFor would take it and drop
        // it.
        assertEquals(ChatActivity::class.java.name, shadowOf(map).nextStartedActivity?.component?.className)
    }

    @Test
    fun theSheetFollowsTheDriverToThePickUpThroughTheTripToTheDropOff() {
        // The driver cancelled one ride of two he took: half accepted.
        val driver = driver("+6581113333")
        // Another rider's ride is taken by the same driver and then cancelled before this test's
        // ride is requested. On the card, one kept ride of two gives the 50% below.
        val earlier = backend.rides.requestRide(backend.addMember("+6590008102", "Lee"), request)
        backend.trip.assignDriver(earlier, driver)
        backend.rides.setStatus(earlier.id, DriverRateEndpoints.DRIVER_CANCELED)
        val (runner, ride, map) = onTheMap("+6590008101", driver)
        val member = backend.member("+6590008101")!!

        rideMovesTo(runner, ride.id, PICKUP, MapState.DriverArriving)
        // The request log shows that the map fetched the ride, so the change reached it through
        // its poll.
        assertTrue(backend.log.contains("GET /ridesvc/v1/rides/${ride.id}"))

        rideMovesTo(runner, ride.id, TripEndpoints.PICKUP_ARRIVED, MapState.DriverArrived)
        waitFor(runner) { map.binding.rideDriverCardContainer.childCount > 0 }
        // The driver-arrived notice closes by its button.
        val arrived = ShadowDialog.getLatestDialog()
        val words = texts(arrived.window!!.decorView)
        assertTrue(words.toString(), words.containsAll(listOf("Your driver has arrived", "Ahmad · SHA1234X", "Close")))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // The Close button is found by its id, and it must show the word Close, be enabled and
        // handle the click.
        assertTrue(arrived.findViewById<TextView>(R.id.completeButton)!!.run { isShown && text.toString() == "Close" && isEnabled && performClick() })
        waitFor(runner) { !arrived.isShowing }
        val card = texts(map.binding.rideDriverCardContainer)
        assertTrue(card.toString(), "Ahmad" in card && "Acceptance rate 50%" in card)
        // Singapore charges for the driver's waiting: the map says how long he waits free
        waitFor(runner) { "Your driver waits 5 minutes for free. A waiting fee applies after that." in texts(map.binding.rideHint) }

        // The chat button opens the ride's chat.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // The started intent is read at once, before a later wait could drop it.
        map.binding.rideMessageButton.performClick()
        val chat = shadowOf(map).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component?.className)

        rideMovesTo(runner, ride.id, TripEndpoints.INUSE, MapState.OnTrip)
        waitFor(runner) { !map.binding.velveRelButton.isShown }

        // Dropped off while the app was in the background: back on the map, the paid ride is closed
        // with its review.
        controllers.getValue(map).pause()
        backend.rides.setStatus(ride.id, TripEndpoints.FINISHED)
        backend.afterRide.settle(member, ride.id)
        // Resuming brings the map back, and the test expects it to find the finished ride and open
        // the review.
        controllers.getValue(map).resume()
        waitFor(runner) { runner.top is ReviewActivity }
    }

    @Test
    fun theLiveLocationButtonSharesTheRidersPositionWithTheRideAtEachPoll() {
        val (runner, ride, map) = onTheMap("+6590008104", driver("+6581115555"))
        val button = map.binding.mvlLiveLocationButton.findViewById<View>(R.id.rideLiveLocationButton)!!
        assertTrue(button.isShown && button.isEnabled)

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        button.performClick()
        // Looks the consent dialog up anew on each call, because its fragment may not have been
        // added yet; the result is null until then.
        fun consent() = map.supportFragmentManager.fragments.filterIsInstance<LiveLocationConsentDialog>().firstOrNull()?.dialog as AlertDialog?
        waitFor(runner) { consent()?.isShowing == true }
        consent()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick() // Share
        val sharing = map.binding.mvlLiveLocationButton.findViewById<View>(R.id.rideLiveLocationAnimationButton)!!
        waitFor(runner) { sharing.isShown }

        // the next poll, 5 s on, posts where the rider is, which the ride keeps
        clock.advanceTimeBy(5, TimeUnit.SECONDS)
        // Moving `clock` 5 s on makes the poll come due, and the ride on `backend` then holds the
        // posted position.
        waitFor(runner) { ride.riderLocation != null }
        // The position matches the simulated GPS fix set in onTheMap.
        assertEquals(1.2840 to 103.8510, ride.riderLocation!!.let { it.get("latitude").asDouble to it.get("longitude").asDouble })
    }

    @Test
    fun theDriversCancelTakesTheRiderFromTheMapToBookTheTripAgainAtOnce() {
        val (runner, ride, map) = onTheMap("+6590008103", driver("+6581114444"))

        // The cancel carries the vehicle-broke-down reason code. The map closes and starts the
        // booking screen, which waitFor opens.
        backend.trip.driverCancels(ride, CancelReasonType.VEHICLE_BROKE_DOWN.value)
        waitFor(runner) { runner.top is BookingActivity }
        assertTrue(map.isFinishing)
        // the booking page says why
        waitFor(runner) { "Your driver cancelled the ride." in composedTexts() }
    }

    @Test
    fun theBannerOnTheTripSharesTheRidesLinkAndTheRidersPositionAtEachPoll() {
        val (runner, ride, map) = onTheMap("+6590008105", driver("+6581115555"))
        // The share banner is looked for on the trip, so the ride is moved there first.
        rideMovesTo(runner, ride.id, TripEndpoints.INUSE, MapState.OnTrip)

        // on the trip, the banner sends the ride's link to the app the rider picks
        composedNodes().single { "Share your trip with family and friends" in texts(it) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // The chooser is waited for here rather than in waitFor, which would hand the intent to
        // open.
        var chooser: Intent? = null
        // In each of up to 150 rounds, the looper idles 100 ms and 50 ms of real time pass until
        // the chooser appears; after that, the remaining rounds only keep the intent already
        // found.
        repeat(150) {
            // the link comes from a worker thread: real time passes too
            if (chooser == null) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)).also { Thread.sleep(50) }
            chooser = chooser ?: shadowOf(map).nextStartedActivity
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser?.action)
        assertTrue(backend.log.toString(), "POST /ridesvc/v1/rides/${ride.id}/share" in backend.log)
        // The link travels as the text of the intent wrapped inside the chooser, and it must start
        // with the backend's share path.
        val text = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith(backend.baseUrl + "share/"))

        // the next poll, 5 s on, posts where the rider is, which the ride keeps
        clock.advanceTimeBy(5, TimeUnit.SECONDS)
        waitFor(runner) { ride.riderLocation != null }
        assertEquals(1.2840 to 103.8510, ride.riderLocation!!.let { it.get("latitude").asDouble to it.get("longitude").asDouble })
    }

    /** The texts the composed screens of every window show (the booking page and the dialogs over it). */
    private fun composedTexts(): List<String> = composedNodes().flatMap(::texts)

    /**
     * The texts a node shows, or an empty list when it has no text property.
     */
    private fun texts(node: SemanticsNode): List<String> = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /**
     * Collects the Compose semantics nodes of every window, not just the activity's, so dialogs
     * over the screen count too.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun composedNodes(): List<SemanticsNode> = WindowManagerGlobal.getInstance().let { windows ->
        fun roots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let(::listOf)
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        // Each Compose root is measured and laid out first, so its semantics tree matches the
        // current state. The unmerged tree is then flattened by all, each parent before its
        // children.
        windows.viewRootNames.flatMap { roots(windows.getRootView(it)) }.onEach { it.measureAndLayoutForTest() }
            .flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }
}
