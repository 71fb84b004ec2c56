package io.cyvenor.tada.rider.view.incentive

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.view.scheme.TadaGlobalSchemeActivity
import java.time.Duration
import java.time.Instant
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
import org.robolectric.shadows.ShadowSystemClock
import standin.backend.BackendStandIn

/** The incentive points history, opened by its deep link while the rider is in the program. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class IncentiveJobsTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }
    }

    @Test
    fun theHistoryShowsTheRidersPointsAndWhatEarnedThem() {
        val (runner, history) = historyOf("+6590004501") { rider ->
            backend.incentives.award(rider, "trip", 12.5, token = 1.0, rideId = "RIDE-20261215-01")
            backend.incentives.award(rider, "cancel", -2.0)
        }

        assertEquals(IncentiveHistoryActivity::class.java, history.javaClass)
        waitFor(runner) { "10.5 points" in runner.texts() }
        assertTrue(runner.texts().toString(), "Ride: RIDE-20261215" in runner.texts())
        assertTrue(runner.texts().toString(), "1 MVL" in runner.texts())

        // The header opens the detail of the rider's level and points.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        history.findViewById<android.view.View>(io.cyvenor.tada.rider.R.id.incentiveHeader)!!.performClick()
        idle(5)
        val detail = shadowOf(history).nextStartedActivity ?: error("the header opened nothing")
        runner.history.add(Robolectric.buildActivity(IncentiveDetailActivity::class.java, detail).setup().get())
        idle(5)
        assertTrue(runner.texts().toString(), "Newbie" in runner.texts())
        // Its Points tab tells how points are earned and lost.
        val tabs = ArrayList<android.view.View>().also { runner.top.window.decorView.findViewsWithText(it, "Points", android.view.View.FIND_VIEWS_WITH_TEXT) }
        tabs.first { (it as TextView).text == "Points" }.performClick()
        idle(5)
        assertTrue(runner.texts().toString(), runner.texts().containsAll(listOf("About points", "Each completed ride", "Cancelling a ride")))
    }

    @Test
    fun aRangeAndCategoriesNarrowTheLogAndStillDoAfterTheDetailIsClosed() {
        val day = Duration.ofDays(1)
        val (runner, history) = historyOf("+6590004502") { rider ->
            backend.incentives.award(rider, "trip", 4.0, rideId = "OLD", at = Instant.now().minus(day.multipliedBy(40)))
            backend.incentives.award(rider, "trip", 6.0, rideId = "RECENT", at = Instant.now().minus(day.multipliedBy(3)))
            backend.incentives.award(rider, "bonus", 1.0, at = Instant.now().minus(day.multipliedBy(2)))
        }
        // All the rider's points first, newest (the bonus) on top.
        waitFor(runner) { messages(runner).firstOrNull() == "Bonus" }

        // The filter panel (the last 30 days by default): "Ride" ticked, then saved.
        val panel = filterPanel(history)
        val save = panel.findViewById<android.view.View>(R.id.action_button)!!
        assertFalse(save.isEnabled)
        tap(tripFilter(panel))
        tap(save)

        waitFor(runner) { messages(runner) == listOf("Ride: RECENT") }

        // The header opens the level's detail; the rider reads it and comes back to the log.
        tap(history.findViewById(R.id.incentiveHeader)!!)
        assertEquals(IncentiveDetailActivity::class.java.name, shadowOf(history).nextStartedActivity?.component?.className)
        controllers.getValue(history).pause().stop()
        controllers.getValue(history).restart().start().resume()
        waitFor(runner) { messages(runner).isNotEmpty() }
        idle(10)
        assertEquals(listOf("Ride: RECENT"), messages(runner))
    }

    @Test
    fun aCategoryTickedThenClosedUnsavedLeavesTheLogWholeAfterTheDetailIsClosed() {
        val (runner, history) = historyOf("+6590004503") { rider ->
            backend.incentives.award(rider, "trip", 6.0, rideId = "RECENT", at = Instant.now().minus(Duration.ofDays(3)))
            backend.incentives.award(rider, "bonus", 1.0, at = Instant.now().minus(Duration.ofDays(2)))
        }
        waitFor(runner) { messages(runner) == listOf("Bonus", "Ride: RECENT") }

        // "Ride" ticked in the filter panel, which is then closed without saving.
        val panel = filterPanel(history)
        tap(tripFilter(panel))
        tap(panel.findViewById(R.id.panel_icon)!!)

        // The rider reads the level's detail and comes back: the log reloads, all of it.
        tap(history.findViewById(R.id.incentiveHeader)!!)
        controllers.getValue(history).pause().stop()
        controllers.getValue(history).restart().start().resume()
        idle(20)
        assertEquals(listOf("Bonus", "Ride: RECENT"), messages(runner))
    }

    @Test
    fun todayKeptAsTheEndDateInThePickerKeepsTodaysPointsInTheLog() {
        val (runner, history) = historyOf("+6590004505") { rider ->
            backend.incentives.award(rider, "trip", 6.0, rideId = "RECENT", at = Instant.now().minus(Duration.ofDays(3)))
            backend.incentives.award(rider, "bonus", 1.0)
        }
        waitFor(runner) { messages(runner) == listOf("Bonus", "Ride: RECENT") }

        // In the filter panel the rider opens the end date, keeps today as the picker shows it,
        // confirms and saves.
        val panel = filterPanel(history)
        tap(panel.findViewById(R.id.second_label)!!)
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button)!!)
        tap(panel.findViewById(R.id.action_button)!!)

        waitFor(runner) { messages(runner).isNotEmpty() }
        idle(10)
        assertEquals(listOf("Bonus", "Ride: RECENT"), messages(runner))
    }

    @Test
    fun aLogLongerThanAPageShowsEachEntryOnceWhenScrolledToItsEnd() {
        // One ride more than a page of the log holds (20).
        val (runner, history) = historyOf("+6590004504") { rider ->
            (1..21).forEach { backend.incentives.award(rider, "trip", 1.0, rideId = "R%02d".format(it), at = Instant.now().minus(Duration.ofHours(1))) }
        }
        val list = history.findViewById<RecyclerView>(R.id.recyclerView)!!
        fun rows() = (0 until list.adapter!!.itemCount).mapNotNull { position ->
            val row = list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(position))
            list.adapter!!.bindViewHolder(row, position)
            row.itemView.findViewById<TextView>(R.id.descriptionTextView)?.text?.toString()
        }
        waitFor(runner) { rows().size >= 20 }

        // The rider drags the list up to its end, which brings the rest of the log below.
        val deadline = System.currentTimeMillis() + 20000
        while (rows().size == 20) {
            assertTrue(runner.texts().toString(), System.currentTimeMillis() < deadline)
            swipeUp(history, list)
        }
        idle(10)
        assertEquals((21 downTo 1).map { "Ride: R%02d".format(it) }, rows())
    }

    /** The rider of [phone], given the points that [award] gives, signed in, on the points history opened by its link. */
    private fun historyOf(phone: String, award: (BackendStandIn.Member) -> Unit): Pair<ProgramRunner, android.app.Activity> {
        val application = ProgramRunner().application as MyApplication
        val rider = backend.addMember(phone, "Dana")
        award(rider)
        application.preference.accessToken = backend.issueTokens(rider.phone).first
        val runner = ProgramRunner()
        runner.start()
        return runner to open(runner, "riderapp://incentives")
    }

    private fun waitFor(runner: ProgramRunner, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20000
        while (!done()) {
            assertTrue(runner.texts().toString(), System.currentTimeMillis() < deadline)
            idle(5)
        }
    }

    private fun tap(view: android.view.View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        assertTrue(view.isShown && view.isEnabled)
        view.performClick()
        idle(2)
    }

    /** The log's rows shown: the bonus and the rides. */
    private fun messages(runner: ProgramRunner) = runner.texts().filter { it == "Bonus" || it.startsWith("Ride: ") }

    /** The filter panel, opened by the history's filter button. */
    private fun filterPanel(history: android.app.Activity): android.view.View {
        tap(history.findViewById(R.id.filterButton)!!)
        return shadowOf(ProgramRunner().application).latestPopupWindow!!.contentView
    }

    /** The tick of the panel's "Ride" category. */
    private fun tripFilter(panel: android.view.View): android.view.View =
        panel.findViewById<RecyclerView>(R.id.items_list)!!.children
            .first { it.findViewById<TextView>(R.id.filterTextView)!!.text == panel.context.getString(R.string.points_trip) }
            .findViewById(R.id.filterClickView)!!

    /** A finger's drag up the middle of [view] by most of its height, in small steps, then lifted. */
    private fun swipeUp(activity: android.app.Activity, view: android.view.View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        val at = IntArray(2).also(view::getLocationInWindow)
        val x = at[0] + view.width / 2f
        val from = at[1] + view.height * 0.9f
        val by = view.height * 0.8f
        val downTime = android.os.SystemClock.uptimeMillis()
        fun send(action: Int, y: Float) {
            activity.window.decorView.dispatchTouchEvent(android.view.MotionEvent.obtain(downTime, android.os.SystemClock.uptimeMillis(), action, x, y, 0)
                .apply { source = android.view.InputDevice.SOURCE_TOUCHSCREEN })
            ShadowSystemClock.advanceBy(Duration.ofMillis(16))
            shadowOf(Looper.getMainLooper()).idle()
        }
        send(android.view.MotionEvent.ACTION_DOWN, from)
        (1..20).forEach { send(android.view.MotionEvent.ACTION_MOVE, from - by * it / 20) }
        send(android.view.MotionEvent.ACTION_UP, from - by)
        idle(5)
    }

    private val controllers = mutableMapOf<android.app.Activity, ActivityController<out android.app.Activity>>()

    /** Opens the link as Android does, then the screen it starts, which is then on top. */
    private fun open(runner: ProgramRunner, link: String): android.app.Activity {
        val controller = Robolectric.buildActivity(TadaGlobalSchemeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        shadowOf(controller.get()).setIsTaskRoot(false)
        val scheme = controller.setup().get()
        val deadline = System.currentTimeMillis() + 20000
        while (!scheme.isFinishing && System.currentTimeMillis() < deadline) idle(1)
        val started = shadowOf(scheme).nextStartedActivity ?: error("the link opened nothing")
        val screen = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<out android.app.Activity>, started).setup()
        val activity = screen.get()
        controllers[activity] = screen
        runner.history.add(activity)
        return activity
    }

    private fun idle(times: Int) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }
}
