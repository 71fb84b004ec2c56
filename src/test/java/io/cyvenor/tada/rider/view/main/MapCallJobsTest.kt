package io.cyvenor.tada.rider.view.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.view.chat.ChatActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import standin.backend.BackendStandIn
import standin.backend.TripEndpoints

/** Calling the driver from the ride map: the call choice, then the proxy number the stand-in hands out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class MapCallJobsTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }
    }

    private val driver = TripEndpoints.Driver("Ahmad", "Toyota Prius", "SHA1234X", "+6581114444", 1.2950, 103.8500)

    /** Runs the main looper in small steps, opening each activity the one on top starts (not the chat), until [done]. */
    private fun follow(runner: ProgramRunner, done: () -> Boolean) {
        // The loop allows at most 100 rounds of 100 ms of looper clock plus 20 ms of sleep, and it
        // checks done at the start of each round.
        repeat(100) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            // The screen on top is asked for a started intent first, then the application.
            val next = shadowOf(runner.top).nextStartedActivity ?: shadowOf(runner.application).nextStartedActivity
            if (next?.component != null && next.component?.className != ChatActivity::class.java.name) {
                @Suppress("UNCHECKED_CAST")
                runner.history.add(Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<out Activity>, next).setup().get())
            }
        }
        // If done still fails after all the rounds, this assertion fails and names the screen on
        // top.
        assertTrue("not reached; on top: ${runner.top}", done())
    }

    /**
     * Returns the first Button, depth first, whose text matches exactly, or null if none does.
     */
    private fun button(view: View, text: String): Button? = when {
        view is Button && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { button(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun theRiderCallsTheDriverThroughTheProxyNumberOfTheRide() {
        val application = ProgramRunner().application as MyApplication
        val member = backend.addMember("+6590008401", "Dana")
        application.preference.accessToken = backend.issueTokens("+6590008401").first
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        val ride = backend.rides.requestRide(member, JsonObject().apply {
            addProperty("paymentMethod", "cash")
            addProperty("currency", "SGD")
            add("locations", JsonArray().apply {
                listOf(Triple("Raffles Place", 1.2840, 103.8510), Triple("Changi Airport", 1.3644, 103.9915)).forEach { (name, lat, lng) ->
                    add(JsonObject().apply { addProperty("name", name); addProperty("latitude", lat); addProperty("longitude", lng) })
                }
            })
        })
        val runner = ProgramRunner()
        runner.start()
        // The driver is assigned only after the program has started, so the running map has to
        // take in the change.
        backend.trip.assignDriver(ride, driver)
        follow(runner) { (runner.top as? MapActivity)?.binding?.ridePhoneButton?.isEnabled == true }
        val map = runner.top as MapActivity

        // One second passes on the clock before each click, so a click never follows a previous
        // tap too closely.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        map.binding.ridePhoneButton.performClick()
        follow(runner) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val choice = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(button(choice, "Phone call") != null)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // The dialog shows "Phone call", but the click goes to its button labelled "Call".
        button(choice, "Call")!!.performClick()
        var dial: Intent? = null
        var steps = 0
        while (dial == null && steps++ < 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            // Each round empties every intent the map started and keeps the first dial one; the
            // other intents are dropped.
            dial = generateSequence { shadowOf(map).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_DIAL }
        }

        // The part of the dial URI after its scheme is the phone number.
        val number = dial!!.data!!.schemeSpecificPart
        assertEquals(driver.phone, backend.calls.forwardsTo(number))
    }
}
