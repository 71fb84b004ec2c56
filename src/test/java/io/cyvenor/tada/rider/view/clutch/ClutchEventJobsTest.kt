/*
 * Robolectric tests of the point-event pages. Each test calls signIn, which creates a member on
 * the class's backend, stores the token and starts a ProgramRunner kept in runner. The test then
 * seeds events, rides or incentives and opens pages with their own intent builders. open builds
 * each started screen and appends it to runner.history; tap, until and idle then drive it, moving
 * the simulated clock and the main looper. Screens are followed by reading the intents each one
 * started, not by Android launching them.
 */
package io.cyvenor.tada.rider.view.clutch

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.view.clutch.event.MvlIncentiveReformActivity
import io.cyvenor.tada.rider.view.clutch.event.detail.exchange.ClutchExchangeEventDetailActivity
import io.cyvenor.tada.rider.view.clutch.event.detail.invitefriends.ClutchEventInviteFriendsActivity
import io.cyvenor.tada.rider.view.clutch.event.detail.ridetada.ClutchEventRideTadaActivity
import io.cyvenor.tada.rider.view.clutch.event.detail.ridetada.history.ClutchEventRideTadaHistoryActivity
import io.cyvenor.tada.rider.view.clutch.event.listpage.ClutchEventActivity
import io.cyvenor.tada.rider.view.dialogs.globalDialog.GlobalDialogActivity
import io.cyvenor.tada.rider.view.history.tripdetail.TripDetailActivity
import java.time.Duration
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import standin.backend.BackendStandIn

/**
 * The point events (view/clutch). The map's side menu opens the event list and the MVP exchange
 * page (MapIdleCardsTest); no built screen opens the MVL incentive page. Each test starts the
 * program with a signed-in rider, then opens the page with the intent its starter builds.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class ClutchEventJobsTest {
    /**
     * Shared by all tests in the class; each test uses its own phone number.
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
     * Set by signIn, so every test must sign in before calling open, tap or until, which all use
     * it.
     */
    private lateinit var runner: ProgramRunner

    @Test
    fun theEventListOpensTheRideEventWithItsRidesAndTheInviteEventWithTheRidersCode() {
        val rider = signIn("+6590006101")
        val day = Duration.ofDays(1)
        val now = Instant.now()
        // The first two times bracket now, one day before and one day after; the others follow a
        // day apart.
        backend.pointEvents.addEvent("ride-event", "Ride and earn", "Earn MVL on each ride", now.minus(day), now.plus(day), now.plus(day.multipliedBy(2)), now.plus(day.multipliedBy(3)))
        backend.pointEvents.addEvent("tada-invite", "Invite and earn", "Earn MVL for each friend", now.minus(day), now.plus(day), now.plus(day.multipliedBy(2)), now.plus(day.multipliedBy(3)))
        // A ride requested and finished at once, while the event's first two times still bracket
        // now.
        backend.rides.finishRide(backend.rides.requestRide(rider, rideRequest("Orchard Road", "Changi Airport")).id)
        backend.clutch.connect(rider)

        val list = open(ClutchEventActivity.newIntent(runner.top))
        until { "Ride and earn" in runner.texts() && "Invite and earn" in runner.texts() }
        assertEquals(true, "Join an event: ride or invite friends to earn MVL" in runner.texts())

        tap(list, "Ride and earn")
        val rideEvent = open(shadowOf(list).nextStartedActivity)
        assertEquals(ClutchEventRideTadaActivity::class.java, rideEvent.javaClass)
        // One ride finished while the event runs, counted for the connected rider.
        until { runner.texts().containsAll(listOf("Your rides in this event", "1", "Ride TADA")) }

        tap(rideEvent, "History")
        val rides = open(shadowOf(rideEvent).nextStartedActivity)
        assertEquals(ClutchEventRideTadaHistoryActivity::class.java, rides.javaClass)
        until { runner.texts().containsAll(listOf("Orchard Road", "Changi Airport")) }

        // The history and ride pages leave runner.history, so the list page is its last screen
        // again before the second tap.
        runner.history.removeAll(listOf(rides, rideEvent))
        tap(list, "Invite and earn")
        val invite = open(shadowOf(list).nextStartedActivity)
        assertEquals(ClutchEventInviteFriendsActivity::class.java, invite.javaClass)
        // The rider's own code, to share while the event runs; no friend has signed up with it yet.
        until { backend.account.referralCodeOf(rider) in runner.texts() }
        assertEquals(true, runner.texts().containsAll(listOf("Friends who invited you", "Friends you invited")))
        assertEquals(listOf("0", "0"), listOf(R.id.invitedByCountText, R.id.invitedCountText).map { invite.findViewById<TextView>(it)!!.text.toString() })
        // Its button shares the rider's referral message through the system share sheet.
        tap(invite, "Invite friends")
        var share: Intent? = null
        until { share = shadowOf(invite).nextStartedActivity; share != null }
        assertEquals(Intent.ACTION_CHOOSER, share!!.action)
        // The chooser wraps the shared intent in EXTRA_INTENT, and that intent's EXTRA_TEXT is the
        // message.
        val message = share!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertEquals(true, backend.account.referralCodeOf(rider) in message)
        // Guards against the text "null", which string templates print for a missing value.
        assertEquals(message, false, "null" in message)
    }

    @Test
    fun theExchangeMovesTheRidersTokensFromTheIncentiveLogToTheWallet() {
        val rider = signIn("+6590006103")
        val now = Instant.now()
        // Event times are now minus one day, now, now, and now plus one day.
        backend.pointEvents.addEvent("tada-mvp", "MVP exchange", "Exchange MVL", now.minus(Duration.ofDays(1)), now, now, now.plus(Duration.ofDays(1)))
        // The pages below are expected to show these 200.0 tokens and a worth of 1.0 USD.
        backend.incentives.award(rider, "trip", 12.0, token = 200.0)
        backend.clutch.connect(rider)

        // The MVL incentive page shows what the rider can claim and opens the exchange.
        val incentive = open(MvlIncentiveReformActivity.createIntent(runner.top))
        until { "Worth 1.0 USD" in runner.texts() }
        assertEquals(true, "200.0 MVL" in runner.texts())
        tap(incentive, "Claim reward")
        val exchange = open(shadowOf(incentive).nextStartedActivity)
        assertEquals(ClutchExchangeEventDetailActivity::class.java, exchange.javaClass)
        until { "Exchange for 1.0 USD" in runner.texts() }
        assertEquals(true, "You can claim 200.0 MVL" in runner.texts())

        tap(exchange, "Claim reward")
        val dialog = open(shadowOf(exchange).nextStartedActivity)
        assertEquals(GlobalDialogActivity::class.java, dialog.javaClass)
        // The claim's effect is checked on the backend: the rider's tokens drop to 0.0.
        until { backend.incentives.tokens(rider) == 0.0 }
    }

    @Test
    fun theRideEventsHistoryShowsItsFirstPageAgainWhenTheRiderComesBackFromARide() {
        val rider = signIn("+6590006105")
        val day = Duration.ofDays(1)
        val now = Instant.now()
        backend.pointEvents.addEvent("ride-event", "Ride and earn", "Earn MVL on each ride", now.minus(day), now.plus(day), now.plus(day.multipliedBy(2)), now.plus(day.multipliedBy(3)))
        // One ride more than a page of the history holds (20), so it has a second page.
        (1..21).forEach { backend.rides.finishRide(backend.rides.requestRide(rider, rideRequest("Stop $it", "Changi Airport")).id) }

        // Built directly rather than through open, to keep the controller for the pause and
        // restart below.
        val history = Robolectric.buildActivity(ClutchEventRideTadaHistoryActivity::class.java, ClutchEventRideTadaHistoryActivity.createIntent(runner.top)).setup()
        val rides = history.get()
        runner.history.add(rides)
        val list = rides.findViewById<RecyclerView>(R.id.itemsList)!!
        until { rows(list).size == 20 }
        val firstPage = rows(list)
        // The rider scrolls to the end of the list, which brings the second page below the first.
        until { swipeUp(rides, list); rows(list).size == 21 }
        // The first page must stay as it was, with the new row only after it.
        assertEquals(firstPage, rows(list).take(20))

        // A ride opens its detail; back from it, the list starts again from its first page.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // The last row laid out on screen, after the swipes have reached near the list's end.
        list.getChildAt(list.childCount - 1).findViewById<View>(R.id.itemLayout)!!.performClick()
        var detail: Intent? = null
        until { detail = shadowOf(rides).nextStartedActivity; detail != null }
        assertEquals(TripDetailActivity::class.java.name, detail!!.component!!.className)
        // Stopped and restarted as when the detail screen covers the history and is closed again;
        // the detail itself is never built.
        history.pause().stop()
        idle(5)
        history.restart().start().resume()
        until { rows(list).size >= 20 }
        // The extra rounds give a late second page time to appear, so the equality below also
        // catches a list that grew back to 21 rows.
        idle(10)
        assertEquals(firstPage, rows(list))
    }

    /** The pick-up of each ride the history lists, in its order, as its rows show them. */
    private fun rows(list: RecyclerView): List<String> {
        // Each position is bound into a fresh holder, so every item the adapter holds is read, not
        // just the rows laid out. Items whose row has no pickupText view are skipped.
        val adapter = list.adapter!!
        return (0 until adapter.itemCount).mapNotNull { position ->
            val row = adapter.createViewHolder(list, adapter.getItemViewType(position))
            adapter.bindViewHolder(row, position)
            row.itemView.findViewById<TextView>(R.id.pickupText)?.text?.toString()
        }
    }

    /** A finger's drag up the middle of [view] by most of its height, in small steps, then lifted. */
    private fun swipeUp(activity: Activity, view: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        val at = IntArray(2).also(view::getLocationInWindow)
        // For a list 1000 px tall, the finger goes down 900 px below its top and rises by 800 px
        // to end at 100 px, in 20 moves of 40 px.
        val x = at[0] + view.width / 2f
        val from = at[1] + view.height * 0.9f
        val by = view.height * 0.8f
        // One down time serves the whole gesture, since every event of a touch stream carries it.
        val downTime = SystemClock.uptimeMillis()
        fun send(action: Int, y: Float) {
            activity.window.decorView.dispatchTouchEvent(
                MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0).apply { source = InputDevice.SOURCE_TOUCHSCREEN })
            // Each event moves the clock by 16 ms, about one frame, and runs what it posted before
            // the next event.
            ShadowSystemClock.advanceBy(Duration.ofMillis(16))
            shadowOf(Looper.getMainLooper()).idle()
        }
        send(MotionEvent.ACTION_DOWN, from)
        (1..20).forEach { send(MotionEvent.ACTION_MOVE, from - by * it / 20) }
        send(MotionEvent.ACTION_UP, from - by)
        idle(5)
    }

    private fun signIn(phone: String): BackendStandIn.Member {
        // The token is stored before the runner starts, so the program opens signed in; runner is
        // replaced for each test.
        val application = ProgramRunner().application as MyApplication
        val rider = backend.addMember(phone, "Dana")
        application.preference.accessToken = backend.issueTokens(phone).first
        runner = ProgramRunner()
        runner.start()
        return rider
    }

    /**
     * Both stops keep fixed coordinates; only their names change, and the names are what the
     * history rows show.
     */
    private fun rideRequest(from: String, to: String) = JsonObject().apply {
        add("locations", JsonArray().apply {
            add(JsonObject().apply { addProperty("name", from); addProperty("latitude", 1.30); addProperty("longitude", 103.83) })
            add(JsonObject().apply { addProperty("name", to); addProperty("latitude", 1.36); addProperty("longitude", 103.99) })
        })
        addProperty("currency", "SGD")
    }

    /** Starts the screen [intent] names, which is then on top. */
    private fun open(intent: Intent?): Activity {
        // An intent with no component, or no intent at all, fails here with "nothing was started".
        val name = intent?.component?.className ?: error("nothing was started")
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<out Activity>, intent).setup().get()
        runner.history.add(activity)
        idle(5)
        return activity
    }

    /** Taps the clickable view that shows [text]. */
    private fun tap(activity: Activity, text: String) {
        // Each tap happens one second after the previous step on the simulated clock.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        var view: View = find(activity.window.decorView, text) ?: error("no $text in ${runner.texts()}")
        // Climbs from the text to the nearest ancestor with a click listener. If there is none,
        // the cast of the root's parent fails.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        idle(5)
    }

    /**
     * Searches depth first, and the first view whose whole text equals the given text wins, so a
     * partial match is not found.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun until(condition: () -> Boolean) {
        // A 30 s wall-clock deadline; on timeout the failure lists the texts shown.
        val deadline = System.currentTimeMillis() + 30000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out: ${runner.texts()}" }
            idle(1)
        }
    }

    private fun idle(times: Int) = repeat(times) {
        // Runs the tasks due in the next 50 ms of looper time, then sleeps 50 ms so other threads
        // can post their answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }
}
