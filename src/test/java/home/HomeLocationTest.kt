package home

import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.util.LocationPermissions
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.data.payment.booking.BookingParam
import io.cyvenor.tada.rider.view.booking.BookingActivity
import io.cyvenor.tada.rider.view.booking.navigation.startRoute
import app.booking.ui.SearchNavigation
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSystemClock
import standin.backend.BackendStandIn
import standin.backend.InboxEndpoints

/** The home tab where the device gives its position (Singapore) and Play services are missing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class HomeLocationTest {
    companion object {
        /**
         * Shared by every test of the class; it is set once before any of them runs.
         */
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }
    }

    /**
     * Set only by the banner test; it stays null elsewhere, so the withdrawal after each test then
     * does nothing.
     */
    private var published: InboxEndpoints.Banner? = null

    /** The stand-in serves every later test of this JVM, one of which taps the region's first banner: this one goes, passed or not. */
    @After
    fun withdrawBanner() {
        published?.let { backend.inbox.withdrawBanner(it) }
    }

    @After
    fun closeWindows() = ProgramRunner.closeWindows()

    @Test
    fun theHomeTabShowsItsBookingContent() {
        val application = signIn("+6590003501")
        // The same coordinates must appear in the region request asserted at the end of the test.
        shadowOf(application.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 1.3521; longitude = 103.8198; time = System.currentTimeMillis() }
        )
        val runner = ProgramRunner()
        runner.start()
        // The loop runs 40 rounds of 50 ms looper time plus a 50 ms real sleep. The sleep lets
        // threads outside the main looper move on, then the idle runs the work they posted back.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }

        // The `!!` fails the test if the main window holds no composed content.
        val root = composeRoot(runner.top.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
        val texts = texts(root)
        // The message lists every text found, so a failure shows what the screen held.
        assertTrue(texts.toString(), "Where to?" in texts && "Retry" !in texts)
        // A screen reader reads the tabs' and the sheet's pictures; those beside their own words read nothing.
        fun descriptions(node: SemanticsNode): List<String> = node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() + node.children.flatMap { descriptions(it) }
        // The list follows the tree's depth-first order, so a change in layout order fails this
        // check as well as a change in wording.
        assertEquals(listOf("Home", "News", "Vouchers", "Account", "My trips", "biometric icon"), descriptions(root))
        assertTrue(backend.log.contains("GET /ridesvc/v1/regions/getByLocation?latitude=1.3521&longitude=103.8198"))
    }

    @Test
    fun theRegionsBannersShowAndWhereToOpensTheDestinationSearch() {
        val application = signIn("+6590003502")
        shadowOf(application.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 1.3521; longitude = 103.8198; time = System.currentTimeMillis() }
        )
        // The banner is kept in `published` before the app starts, so the teardown can withdraw it
        // even if the test fails.
        published = backend.inbox.publishBanner("RIDER_APP_MAIN_349_161", "SG", "${backend.baseUrl}banner.png", "https://example.com/fares")
        val runner = ProgramRunner()
        runner.start()
        var texts = emptyList<String>()
        // Once the heading shows, each remaining round only reads the texts again, without moving
        // the looper.
        repeat(60) {
            texts = runner.texts()
            if ("What's new" in texts) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        assertTrue(texts.toString(), "What's new" in texts && "See all" in texts)

        // The clock moves a second on before the tap, as ViewExtensionsTest does before its first
        // counted safe click.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        var node = find(composeRoot(runner.top.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode) {
            it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Where to?" } == true
        }
        // The text node need not take a tap itself, so the loop climbs to the nearest ancestor
        // with a click action. If none exists, `parent` becomes null and `!!` fails.
        while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node.config[SemanticsActions.OnClick].action!!.invoke()
        // `nextStartedActivity` removes the intent it returns, so the loop stops reading once one
        // is found.
        var booking = shadowOf(runner.top).nextStartedActivity
        repeat(60) {
            if (booking != null) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
            booking = shadowOf(runner.top).nextStartedActivity
        }
        assertEquals(BookingActivity::class.java.name, booking?.component?.className)
        val param = booking!!.getParcelableExtra<BookingParam>("EXTRA_PARAMETER")!!
        assertEquals(SearchPlaceType.DESTINATION, param.searchPlaceType)
        assertEquals(SearchNavigation.routePattern, param.startRoute())
    }

    @Test
    fun withTheLocationOffTheHomeTabSaysSoAndItsButtonOpensTheLocationSettings() {
        val application = signIn("+6590003503")
        // Permissions were granted in signIn, so only the device's location switch is off here.
        shadowOf(application.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        // Frames come as the clock moves, as a display's do: the placeholder's shimmer asks for one each frame, which
        // Robolectric's default vsync (run at once on each request) turns into a loop without end.
        ShadowChoreographer.setPaused(true)
        val runner = ProgramRunner()
        runner.start()
        // All four texts must show at once. They are looked up in every window because the notice
        // may sit in a dialog over the tab screen.
        val words = listOf("Location is off", "Turn on your phone's location to be picked up where you are.", "Open settings", "Not now")
        fun shown() = windowNodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        // The loop idles only while some text is missing, for at most 100 rounds of 50 ms.
        for (i in 0 until 100) if (!shown().containsAll(words)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)).also { Thread.sleep(50) }
        assertTrue(shown().toString(), shown().containsAll(words))

        // `first` throws if no node shows the button's text.
        var node = windowNodes().first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Open settings" } == true }
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
        var settings: Intent? = null
        for (i in 0 until 60) if (settings == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)).also { Thread.sleep(50) }
            // The settings screen may be started from the activity or from the application
            // context, so both are checked.
            settings = shadowOf(runner.top).nextStartedActivity ?: shadowOf(application).nextStartedActivity
        }
        // This is the action of Android's location source settings screen.
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", settings?.action)
    }

    /** A rider signed in on this device, who has let the app use the location. */
    private fun signIn(phone: String): MyApplication {
        // This runner only reaches the application. The token and permissions are set before the
        // test's own runner starts the app, so they are in place at launch.
        val application = ProgramRunner().application as MyApplication
        backend.addMember(phone, "Dana")
        application.preference.accessToken = backend.issueTokens(phone).first
        shadowOf(application).grantPermissions(*LocationPermissions.permissions)
        return application
    }

    /** The composed nodes of every window: the tab screen and the dialogs over it. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun windowNodes(): List<SemanticsNode> = WindowManagerGlobal.getInstance().let { windows ->
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        // Each composed root is measured and laid out before it is read, so its nodes reflect the
        // latest state without a drawn frame. Windows without Compose content are skipped.
        windows.viewRootNames.mapNotNull { composeRoot(windows.getRootView(it)) }.onEach { it.measureAndLayoutForTest() }
            .flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /**
     * Searches depth-first, parent before children, and returns the first match or null.
     */
    private fun find(node: SemanticsNode, predicate: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (predicate(node)) node else node.children.firstNotNullOfOrNull { find(it, predicate) }

    /**
     * Collects every text of the subtree in depth-first order. A node without texts adds nothing.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    /**
     * Searches the view tree depth-first in child order for the first composed root, returning
     * null if the tree has none.
     */
    private fun composeRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }
}
