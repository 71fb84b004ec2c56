/*
 * Starts the rider app under Robolectric after a ride has already ended and been charged on the
 * backend, and checks where that start leads: a payment error screen when the card was declined,
 * or a review screen once the ride is paid. finishedRide prepares the member, ride, driver and
 * charge, and it must run before the program starts. backend.payments.providerAccepts decides
 * whether the charge succeeds, and the @After hook sets it back to false. View screens are driven
 * with tap and texts, and the Compose review screen through its semantics tree with click and
 * find. Activities a screen starts are found with started and built by hand with open, with idle
 * advancing the main looper and laying out Compose between steps.
 */
package io.cyvenor.tada.rider.view.main.payreceipt

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.view.order.PaymentMethodActivity
import androidx.activity.ComponentActivity
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.view.error.PaymentErrorActivity
import app.map.MapWrapper
import app.overlay.RideMapView
import io.cyvenor.tada.rider.feature.main.gnb.MainActivity
import io.cyvenor.tada.rider.view.main.MapActivity
import io.cyvenor.tada.rider.view.main.MapViewModel
import io.cyvenor.tada.rider.view.review.ReviewActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import standin.backend.AfterRideEndpoints
import standin.backend.BackendStandIn
import standin.backend.TripEndpoints
import standin.map.MapStandIn

/**
 * The trip's end, met at the next start: the payment error of a declined card and the ride paid
 * from it, which closes it, and the review of a paid ride, rated or skipped, saved at the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class TripEndJobsTest {
    /**
     * Started once for the class and shared by every test, so members, cards and payment settings
     * carry over between tests.
     */
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }
    }

    /** The stand-in serves every later test of the JVM: its provider declines again, as it started. */
    @After
    fun providerDeclines() {
        backend.payments.providerAccepts = false
    }

    @Test
    fun aDeclinedRideOpensThePaymentErrorAtTheNextStartAndIsPaidWithAnotherCard() {
        // With the provider declining, the charge made in finishedRide fails and the start leads
        // to PaymentErrorActivity.
        backend.payments.providerAccepts = false
        // The member and card are added first, and finishedRide then reuses the existing member
        // for this phone.
        backend.payments.addCard(backend.addMember("+6590007211", "Dana"), "4242424242424242", "12", "2030")
        val (runner, rideId) = finishedRide("+6590007211", "creditcard")

        // The map underneath must hold the unpaid ride as its current ride.
        val map = runner.history.filterIsInstance<MapActivity>().last()
        assertEquals(rideId, ViewModelProvider(map)[MapViewModel::class.java].getCurrentRide()?.id)
        val error = runner.top
        assertEquals(PaymentErrorActivity::class.java, error.javaClass)
        // Robolectric builds each activity separately, so the map's controller is paused by hand
        // to match being covered, and is kept for resuming later.
        val mapScreen = runner.controllers.getValue(map).pause() // under the error screen
        assertNull(backend.afterRide.reviewOf(rideId))
        val shown = runner.texts()
        // The error screen shows the ride number as #id, the pickup, the driver and the fare of
        // 21.00 from the estimatedPrice of 21.0.
        assertTrue(shown.toString(), listOf("Payment failed", "#$rideId", "Pick-up", "Raffles Place", "Driver", "Ahmad", "Payment method", "21.00").all { it in shown })
        tap(error, error.findViewById<View>(R.id.confirm_button)!!)
        // The confirm button starts PaymentMethodActivity, and the intent is kept so its result
        // can later be delivered against it.
        val request = started(error, PaymentMethodActivity::class.java)
        val methods = open(request)
        val rows = texts(methods.window.decorView)
        assertTrue(rows.toString(), methods.getString(R.string.pref_category_title_tada_pay) in rows && rows.any { "4242" in it })

        // The card's bank now accepts: the rider picks the card and pays, and the screen closes.
        backend.payments.providerAccepts = true
        // Tapping the row showing 4242 selects the card, and the pay button then makes the charge,
        // which now succeeds.
        tap(methods, textView(methods.window.decorView) { "4242" in it }!!)
        tap(methods, methods.findViewById<View>(R.id.payment_method_pay)!!)
        // After the accepted charge, the backend has no unpaid ride left for the member.
        assertNull(backend.afterRide.unpaid(backend.member("+6590007211")!!))
        assertTrue(methods.isFinishing)
        // The error screen is told the ride is paid, and closes.
        shadowOf(error).receiveResult(request, shadowOf(methods).resultCode, shadowOf(methods).resultIntent)
        // Robolectric does not pass results between activities built separately, so receiveResult
        // hands over the payment screen's result code and intent, and that alone must make the
        // error screen finish.
        assertTrue(error.isFinishing)
        // Back on the map, the paid ride goes on as any paid ride does: to its review.
        mapScreen.resume()
        idle(map)
        // started skips any other intents the resumed map started meanwhile until it finds the
        // review.
        assertEquals(ReviewActivity::class.java.name, started(map, ReviewActivity::class.java)?.component?.className)
    }

    @Test
    fun thePaymentErrorMapKeepsOneRouteWhenTheRiderComesBack() {
        // providerAccepts is left false, as the @After hook leaves it, so this start also lands on
        // the payment error screen.
        backend.payments.addCard(backend.addMember("+6590007214", "Dana"), "4242424242424242", "12", "2030")
        val (runner, _) = finishedRide("+6590007214", "creditcard")
        val error = runner.top as PaymentErrorActivity
        // The error screen's single RideMapView fragment keeps its map in a private field named
        // map, read here by reflection.
        val fragment = error.supportFragmentManager.fragments.filterIsInstance<RideMapView>().single()
        val map = MapStandIn.of((RideMapView::class.java.getDeclaredField("map").apply { isAccessible = true }.get(fragment) as MapWrapper).map)!!
        idle(error)
        // the driven route: its outline and its fill
        assertEquals(2, map.polylines.size)
        // The rider leaves the app and comes back; the screen shows the ride again, and its route once.
        runner.controllers.getValue(error).pause().stop().restart().resume()
        idle(error)
        // After the controller has paused, stopped, restarted and resumed the screen, the polyline
        // count must still be 2, so coming back must not draw the route a second time.
        assertEquals(2, map.polylines.size)
    }

    /** Clicks [view] (or the nearest clickable view holding it) as a rider's tap does. */
    private fun tap(activity: Activity, view: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        var clicked = view
        // The loop climbs to the nearest clickable ancestor, and the assertion then requires that
        // ancestor to be shown and enabled and to handle the click.
        while (!clicked.isClickable) clicked = clicked.parent as View
        assertTrue(clicked.isShown && clicked.isEnabled && clicked.performClick())
        idle(activity)
    }

    /**
     * Unlike the one in TripJobsTest, this texts keeps blank texts; hidden TextViews are still
     * left out.
     */
    private fun texts(view: View): List<String> =
        if (view is TextView && view.isShown) listOf(view.text.toString())
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } }.orEmpty()

    /**
     * Returns the first shown TextView, depth first, whose text match accepts, or null.
     */
    private fun textView(view: View, match: (String) -> Boolean): TextView? =
        if (view is TextView && view.isShown && match(view.text.toString())) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { textView(group.getChildAt(it), match) } }

    @Test
    fun aPaidRideIsRatedWithTagsAndAComment() {
        // With the charge accepted, the start opens ReviewActivity directly.
        backend.payments.providerAccepts = true
        val (runner, rideId) = finishedRide("+6590007212", "creditcard")

        val review = runner.top
        assertEquals(ReviewActivity::class.java, review.javaClass)

        // Picks a selectable node whose id equals its parent's last child, the last of its row;
        // the saved review then has the rating 5.0.
        click(review) { it.config.getOrNull(SemanticsProperties.Selected) != null && it.parent?.children?.lastOrNull()?.id == it.id }
        click(review, "Friendly driver")
        // The comment field is the first node offering SetText, and its text is set through that
        // semantics action rather than typed.
        val comment = find(review) { it.config.getOrNull(SemanticsActions.SetText) != null } ?: error("no comment field")
        comment.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Quick and polite"))
        idle(review)
        click(review, "Review")

        // The stored review must hold the rating 5.0, a list with the one tag clicked, the comment
        // and skipped false, and the reviews endpoint must have been posted exactly once.
        assertEquals(AfterRideEndpoints.Review(5.0, listOf(1), "Quick and polite", false), backend.afterRide.reviewOf(rideId))
        assertEquals(1, backend.log.count { it == "POST /ridesvc/v1/rides/$rideId/reviews" })
    }

    @Test
    fun theReviewIsSkipped() {
        val (runner, rideId) = finishedRide("+6590007213", "cash")

        val review = runner.top
        click(review, "Skip")

        assertEquals(true, backend.afterRide.reviewOf(rideId)?.skipped)
        // Skipping saves skipped as true on the backend and starts MainActivity.
        assertEquals(MainActivity::class.java.name, started(review, MainActivity::class.java)?.component?.className)
    }

    /** A signed-in rider whose ride by [method], driven by a driver, has ended and been charged; the program started then. */
    private fun finishedRide(phone: String, method: String): Pair<ProgramRunner, String> {
        val application = ProgramRunner().application as MyApplication
        // Reuses a member a test has already added for the phone, so cards added to it stay
        // attached.
        val member = backend.member(phone) ?: backend.addMember(phone, "Dana")
        application.preference.accessToken = backend.issueTokens(phone).first
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        // A ride from Raffles Place to Changi Airport, estimated at 21.0 SGD, with locations that
        // carry no address, paid by method.
        val ride = backend.rides.requestRide(member, JsonObject().apply {
            addProperty("paymentMethod", method)
            addProperty("currency", "SGD")
            addProperty("estimatedPrice", 21.0)
            add("locations", JsonArray().apply {
                listOf(Triple("Raffles Place", 1.2840, 103.8510), Triple("Changi Airport", 1.3644, 103.9915)).forEach { (name, lat, lng) ->
                    add(JsonObject().apply { addProperty("name", name); addProperty("latitude", lat); addProperty("longitude", lng) })
                }
            })
        })
        // The ride goes through driver assignment, the in-use state, finishing and settlement in
        // that order, all before runner.start(), so the program starts with the ride already over.
        backend.trip.assignDriver(ride, TripEndpoints.Driver("Ahmad", "Toyota Prius", "SHA1234X", "+6581117777", 1.2950, 103.8500))
        backend.trip.advance(ride, TripEndpoints.INUSE)
        backend.rides.finishRide(ride.id)
        backend.afterRide.settle(member, ride.id)
        val runner = ProgramRunner()
        runner.start()
        return runner to ride.id
    }

    /** The start of a [screen] among those the program started meanwhile (its ride screens refresh on their own). */
    private fun started(from: Activity, screen: Class<*>): Intent? =
        generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == screen.name }

    /**
     * Fails when nothing was started or the intent names no component; otherwise it builds that
     * activity through setup() and idles it.
     */
    private fun open(intent: Intent?): Activity {
        val name = intent?.component?.className ?: error("nothing was started")
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(name) as Class<out Activity>, intent).setup().get().also { idle(it) }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun idle(activity: Activity) = repeat(40) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
        // Compose lays out what changed when the window draws, which no screen does here.
        composeRoot(activity.window.decorView)?.measureAndLayoutForTest()
    }

    /**
     * Matches a node whose Text property has an entry equal to text.
     */
    private fun click(activity: Activity, text: String) =
        click(activity) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }

    /** Clicks the first composed node that [predicate] picks (or the nearest clickable node holding it). */
    private fun click(activity: Activity, predicate: (SemanticsNode) -> Boolean) {
        // The clock moves on a second, as in tap; the loop below then climbs parents to the first
        // node with OnClick and fails if it reaches the root without one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        var node = find(activity, predicate) ?: error("nothing to click")
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent ?: error("not clickable")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle(activity)
    }

    /**
     * Searches the unmerged semantics tree, so a node merged into a clickable parent is still
     * found by its own text; the !! fails when the window has no Compose root.
     */
    private fun find(activity: Activity, predicate: (SemanticsNode) -> Boolean): SemanticsNode? =
        find(composeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode, predicate)

    /**
     * Pre-order and depth first: the node itself is tested first, then each child's subtree in
     * order.
     */
    private fun find(node: SemanticsNode, predicate: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (predicate(node)) node else node.children.firstNotNullOfOrNull { find(it, predicate) }

    /**
     * Returns the first view in the tree, depth first, that implements ViewRootForTest, or null.
     */
    private fun composeRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }
}
