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
import com.google.gson.JsonObject
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.view.error.PaymentErrorActivity
import io.cyvenor.tada.rider.view.main.MapActivity
import io.cyvenor.tada.rider.view.main.MapViewModel
import io.cyvenor.tada.rider.view.review.ReviewActivity
import java.time.Duration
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

/**
 * The trip's end: the receipt screen the ride map opens for a ride paid online (MapActivity's
 * RideFinished), the payment error when the card is declined, and the rating saved at the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class TripEndJobsTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }
    }

    @Test
    fun aDeclinedCardOpensThePaymentErrorWhoseConfirmListsTheMethodsToPayTheRideWith() {
        backend.payments.providerAccepts = false
        val (runner, rideId) = finishedRide("+6590007211", "creditcard")
        backend.payments.addCard(backend.member("+6590007211")!!, "4242424242424242", "12", "2030")

        val next = open(PayReceiptActivity.createIntent(runner.top, rideId))

        val error = open(started(next, PaymentErrorActivity::class.java))
        assertNull(backend.afterRide.reviewOf(rideId))
        tap(error, error.findViewById<View>(R.id.confirm_button)!!)
        val methods = open(started(error, PaymentMethodActivity::class.java))
        val rows = texts(methods.window.decorView)
        assertTrue(rows.toString(), methods.getString(R.string.pref_category_title_tada_pay) in rows && rows.any { "4242" in it })

        // The card's bank now accepts: the rider picks the card and pays.
        backend.payments.providerAccepts = true
        tap(methods, textView(methods.window.decorView) { "4242" in it }!!)
        tap(methods, methods.findViewById<View>(R.id.payment_method_pay)!!)
        assertTrue(backend.log.toString(), "POST /ridesvc/v1/rides/$rideId/pay" in backend.log)
        assertNull(backend.afterRide.unpaid(backend.member("+6590007211")!!))
    }

    /** Clicks [view] (or the nearest clickable view holding it) as a rider's tap does. */
    private fun tap(activity: Activity, view: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        var clicked = view
        while (!clicked.isClickable) clicked = clicked.parent as View
        assertTrue(clicked.isShown && clicked.isEnabled && clicked.performClick())
        idle(activity)
    }

    private fun texts(view: View): List<String> =
        if (view is TextView && view.isShown) listOf(view.text.toString())
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } }.orEmpty()

    private fun textView(view: View, match: (String) -> Boolean): TextView? =
        if (view is TextView && view.isShown && match(view.text.toString())) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { textView(group.getChildAt(it), match) } }

    @Test
    fun aPaidRideIsRatedWithTagsAndAComment() {
        backend.payments.providerAccepts = true
        val (runner, rideId) = finishedRide("+6590007212", "creditcard")

        val receipt = open(PayReceiptActivity.createIntent(runner.top, rideId))
        val review = open(started(receipt, ReviewActivity::class.java))
        assertEquals(ReviewActivity::class.java, review.javaClass)

        click(review) { it.config.getOrNull(SemanticsProperties.Selected) != null && it.parent?.children?.lastOrNull()?.id == it.id }
        click(review, "Friendly driver")
        val comment = find(review) { it.config.getOrNull(SemanticsActions.SetText) != null } ?: error("no comment field")
        comment.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Quick and polite"))
        idle(review)
        click(review, "Review")

        assertEquals(AfterRideEndpoints.Review(5.0, listOf(1), "Quick and polite", false), backend.afterRide.reviewOf(rideId))
    }

    @Test
    fun aDeclinedRideIsTheUnpaidRideTheMapOpensWithAtTheNextStartAndItsPaymentErrorFollows() {
        backend.payments.providerAccepts = false
        val (_, rideId) = finishedRide("+6590007213", "creditcard")

        val runner = ProgramRunner()
        runner.start()

        val map = runner.history.filterIsInstance<MapActivity>().last()
        assertEquals(rideId, ViewModelProvider(map)[MapViewModel::class.java].getCurrentRide()?.id)
        assertEquals(PaymentErrorActivity::class.java, runner.top.javaClass)
    }

    /** A signed-in rider whose ride by [method] has just ended and been charged; the program started. */
    private fun finishedRide(phone: String, method: String): Pair<ProgramRunner, String> {
        val application = ProgramRunner().application as MyApplication
        val member = backend.addMember(phone, "Dana")
        application.preference.accessToken = backend.issueTokens(phone).first
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        val ride = backend.rides.requestRide(member, JsonObject().apply {
            addProperty("paymentMethod", method)
            addProperty("currency", "SGD")
            addProperty("estimatedPrice", 21.0)
        })
        val runner = ProgramRunner()
        runner.start()
        backend.rides.finishRide(ride.id)
        backend.afterRide.settle(member, ride.id)
        return runner to ride.id
    }

    /** The start of a [screen] among those the program started meanwhile (its ride screens refresh on their own). */
    private fun started(from: Activity, screen: Class<*>): Intent? =
        generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == screen.name }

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

    private fun click(activity: Activity, text: String) =
        click(activity) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }

    /** Clicks the first composed node that [predicate] picks (or the nearest clickable node holding it). */
    private fun click(activity: Activity, predicate: (SemanticsNode) -> Boolean) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        var node = find(activity, predicate) ?: error("nothing to click")
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent ?: error("not clickable")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle(activity)
    }

    private fun find(activity: Activity, predicate: (SemanticsNode) -> Boolean): SemanticsNode? =
        find(composeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode, predicate)

    private fun find(node: SemanticsNode, predicate: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (predicate(node)) node else node.children.firstNotNullOfOrNull { find(it, predicate) }

    private fun composeRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }
}
