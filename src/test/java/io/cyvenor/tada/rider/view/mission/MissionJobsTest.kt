/*
 * Runs the rider app under Robolectric from the account tab into its missions screen, with a
 * shared backend answering its calls. Both tests set up the same way: animations off, a member
 * signed in by storing its access token, a mission on the backend, location permissions granted
 * and a GPS fix simulated. Then they start the program, scroll the account tab until Missions
 * shows, and build MissionActivity by hand from the intent the click recorded. The `screen` field
 * is the state all helpers share, so it is reassigned whenever another activity takes over.
 * `until` polls through `idle`, while `nodes`, `texts` and `click` read the unmerged Compose
 * semantics tree under that screen's window.
 */
package io.cyvenor.tada.rider.view.mission

import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.util.LocationPermissions
import com.google.gson.JsonObject
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.StartApplication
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock
import standin.backend.BackendStandIn
import standin.backend.MissionEndpoints

/** The rider's missions, reached from the account tab's menu after the start: progress and claiming a reward. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class MissionJobsTest {
    /**
     * Started once per class and shared by both tests, which therefore add their members under
     * different phone numbers.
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
     * Each read creates a new ProgramRunner and casts its application.
     */
    private val app get() = ProgramRunner().application as MyApplication
    /**
     * Null until the program starts; every helper searches this activity's window, so it must
     * point at the activity now in front.
     */
    private var screen: Activity? = null

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the Guide's lines are read from the screen as drawn
    fun ridesFinishedInTheRegionAchieveATierWhoseRewardIsClaimed() {
        // Animations off, as the device setting does: the stamp card's endless animation then asks for no frames.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val member = backend.addMember("+6590005701", "Dana")
        // Only the first element of the issued pair is stored, which is enough for the app to
        // start signed in.
        app.preference.accessToken = backend.issueTokens("+6590005701").first
        backend.missions.addMission("SG", "SIN", "Two rides this week", "Finish two rides in Singapore",
            listOf(MissionEndpoints.Tier(1, 2, "Five off your next ride", "MISSION5", 10)))
        // Each ride is requested with region SG and then finished at once, giving two finished
        // rides before the app starts.
        repeat(2) { backend.rides.finishRide(backend.rides.requestRide(member, JsonObject().apply { addProperty("region", "SG") }).id) }
        shadowOf(app).grantPermissions(*LocationPermissions.permissions)
        // The fix is stamped with the current time on the GPS provider.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 1.2949; longitude = 103.8545; time = System.currentTimeMillis() }
        )
        val runner = ProgramRunner()
        runner.start()
        screen = runner.top
        idle()
        click("Account")
        until {
            // Every scrollable node moves 500 px down on each pass, so rows below the first screen
            // enter the semantics tree before the check.
            nodes().mapNotNull { it.config.getOrNull(SemanticsActions.ScrollBy) }.forEach { it.action!!.invoke(0f, 500f) }
            texts().contains("Missions")
        }
        click("Missions")

        var next: android.content.Intent? = null
        // Robolectric only records started intents, so both the activity and the application are
        // checked for the click's intent.
        until { next = shadowOf(screen).nextStartedActivity ?: shadowOf(app).nextStartedActivity; next != null }
        assertEquals(MissionActivity::class.java.name, next!!.component?.className)
        // Built and set up by hand from that intent, then made the screen so the helpers read its
        // window.
        screen = Robolectric.buildActivity(MissionActivity::class.java, next).setup().get()
        until { texts().contains("Two rides this week") }
        // The achieved tier's reward waits to be claimed: the card's bar says until when.
        until { texts().any { it.startsWith("Claim your reward by ") } }
        click("Two rides this week")
        until { texts().contains("Claim now") }

        click("Claim now")
        until { texts().contains("Reward claimed") }
        // The coupon is checked on the backend as well as on screen, by its code.
        assertEquals(listOf("MISSION5"), backend.home.couponsOf(member).map { it.code })
        until { texts().contains("Claimed") }

        // The back key closes the reward and leaves the detail; the list's info icon opens the Guide, whose title and
        // lines stand out from its white panel.
        repeat(2) { (screen as ComponentActivity).onBackPressedDispatcher.onBackPressed(); idle() }
        click("Action Button")
        for (line in listOf("Guide", "Tap a mission to see its details and rewards.")) {
            // The first node whose text equals the line gives its window bounds, and the drawn
            // contrast inside them must exceed 2.5.
            val box = nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == line } == true }.boundsInWindow
            ProgramRunner.drawnContrast(screen!!, box).let { assertTrue("$line: $it", it > 2.5f) }
        }
    }

    @Test
    fun aMissionRunFromSaturdayToTuesdayEveningsUntilMidnightShowsThoseDaysAndHours() {
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        backend.addMember("+6590005702", "Dana")
        app.preference.accessToken = backend.issueTokens("+6590005702").first
        // The days as the campaign desk lists them, Monday first: the run wraps past Sunday; the evenings end at midnight.
        backend.missions.addMission("SG", "SIN", "Late weekend rides", "Ride late from Saturday to Tuesday",
            listOf(MissionEndpoints.Tier(1, 3, "Ten off your next ride", "LATE10", 10)),
            timeSpans = listOf(MissionEndpoints.TimeSpan(listOf(1, 2, 6, 7), "1800", "2400")))
        shadowOf(app).grantPermissions(*LocationPermissions.permissions)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 1.2949; longitude = 103.8545; time = System.currentTimeMillis() }
        )
        val runner = ProgramRunner()
        runner.start()
        screen = runner.top
        idle()
        click("Account")
        until {
            nodes().mapNotNull { it.config.getOrNull(SemanticsActions.ScrollBy) }.forEach { it.action!!.invoke(0f, 500f) }
            texts().contains("Missions")
        }
        click("Missions")
        var next: android.content.Intent? = null
        until { next = shadowOf(screen).nextStartedActivity ?: shadowOf(app).nextStartedActivity; next != null }
        screen = Robolectric.buildActivity(MissionActivity::class.java, next).setup().get()
        until { texts().contains("Late weekend rides") }

        click("Late weekend rides")
        until { texts().contains("Ten off your next ride") }
        assertTrue(texts().toString(), "Sat - Tue 18:00-24:00" in texts())
    }

    /**
     * Each of at most 200 rounds runs idle(1), that is 50 ms of looper time and a 20 ms sleep, so
     * it gives up after 10 s of looper time. The failure message lists the texts on screen.
     */
    private fun until(condition: () -> Boolean) {
        repeat(200) {
            idle(1)
            if (condition()) return
        }
        error("timed out: ${texts()}")
    }

    /** Lets the main looper run (the stand-in's answers, frames); the composed screen lays out as a drawn frame would. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun idle(rounds: Int = 20) = repeat(rounds) {
        // With the default 20 rounds this runs 1 s of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // Nothing draws here, so layout is forced on each round for the semantics to reflect
        // recompositions.
        composeRoot()?.measureAndLayoutForTest()
        Thread.sleep(20)
    }

    /**
     * Searches depth first from the decor view for the first ViewRootForTest, and returns null
     * while there is no screen.
     */
    private fun composeRoot(view: View? = screen?.window?.decorView): ViewRootForTest? =
        view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    /**
     * Lists the node and then its descendants in pre-order, and returns an empty list when no
     * compose root is found.
     */
    private fun nodes(node: SemanticsNode? = composeRoot()?.semanticsOwner?.unmergedRootSemanticsNode): List<SemanticsNode> =
        node?.let { listOf(it) + it.children.flatMap { child -> nodes(child) } }.orEmpty()

    /**
     * A node can carry several text parts; each becomes its own entry.
     */
    private fun texts(): List<String> = nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Clicks the composed node showing or described as [text] (or the nearest clickable node holding it). */
    private fun click(text: String) {
        // Each click comes a second later on the system clock than the previous one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // Text must equal the argument exactly, and a content description matches when one of its
        // entries equals it.
        var node = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true
            || it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true }
            ?: error("nothing shows $text: ${texts()}")
        // Climbs to the nearest ancestor with a click action, failing at the root if there is
        // none.
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent ?: error("$text is not clickable")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}

