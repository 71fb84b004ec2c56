/*
 * Drives the app from its start activity to the main tab screen under Robolectric. It checks tab
 * switching, the voucher badge and the jump to the driver wait screen. signIn registers a member
 * with the backend, stores a new access token and grants the location and notification
 * permissions; it must run before ProgramRunner.start, so the start already sees the session.
 * Compose UI is reached through its semantics tree: composeRoot walks the window's views to the
 * Compose root, find searches the nodes depth-first, and click invokes the nearest OnClick action
 * and then idles. The backend is started once for the whole class and shared by every test, so
 * each test signs in its own member.
 */
package io.cyvenor.tada.rider.feature.main.gnb

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import app.home.BottomNavItem
import app.home.MainViewModel
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.view.main.driverwait.DriverWaitActivity
import com.google.gson.JsonObject
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.backend.BackendStandIn

/** The tab screen, reached from the start with a session stored and location allowed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class TabScreenTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }
    }

    private fun signIn(phone: String): BackendStandIn.Member {
        // A new ProgramRunner is made here only to reach the application and its preference store.
        val application = ProgramRunner().application as MyApplication
        val member = backend.addMember(phone, "Dana")
        // issueTokens returns a pair whose first value is stored as the access token. No refresh
        // token is set here.
        application.preference.accessToken = backend.issueTokens(phone).first
        // The splash asks for location before it opens the tabs; the rider has allowed it.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        return member
    }

    /**
     * The ViewModelProvider is scoped to the current top activity, so it returns that activity's
     * MainViewModel. The cast fails if the top activity is not a ComponentActivity.
     */
    private fun ProgramRunner.tabs(): MainViewModel = ViewModelProvider(top as ComponentActivity)[MainViewModel::class.java]

    @Test
    fun theTabsSwitch() {
        signIn("+6590003301")
        val runner = ProgramRunner()
        // start returns the activity that ends up on top, which must be MainActivity.
        assertEquals(MainActivity::class.java, runner.start().javaClass)
        idle()
        assertEquals("home", runner.tabs().state.value.currentDestination)

        // Each pair is a tab's visible title and its expected route. The title is passed as the
        // assertion message, and ending on Home leaves the screen where it began.
        for ((title, route) in listOf("News" to "news", "Vouchers" to "voucher", "My trips" to "my_trips", "Account" to "account", "Home" to "home")) {
            click(runner, title)
            assertEquals(title, route, runner.tabs().state.value.currentDestination)
        }

        // The News tab's own tab row shows below the theme's action bar.
        click(runner, "News")
        val bar = runner.top.findViewById<View>(androidx.appcompat.R.id.action_bar)!!
        // getLocationInWindow fills [x, y], so index 1 is the bar's top. For example, a top of 24
        // and a height of 56 give 80, and the tab row's top must then be at least 80.
        val barBottom = IntArray(2).also { bar.getLocationInWindow(it) }[1] + bar.height
        val notice = runner.top.getString(io.cyvenor.tada.rider.R.string.notice_tab)
        val root = composeRoot(runner.top.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
        // The first node in depth-first order whose text equals the notice string marks the News
        // tab's own row.
        val rowTop = find(root) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == notice } == true }!!.boundsInWindow.top
        // The message carries both values when the check fails. The bar must also be showing, so a
        // hidden bar cannot pass.
        assertTrue("$rowTop above $barBottom", bar.isShown && rowTop >= barBottom)
    }

    @Test
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun theVoucherTabIsMarkedWhenACouponIsNewUntilTheTabListsIt() {
        val member = signIn("+6590003302")
        // The phone is online, in Singapore, where the vouchers are listed.
        val application = ProgramRunner().application
        // The GPS provider gets a fix in Singapore whose time is set to now.
        shadowOf(application.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 1.3521; longitude = 103.8198; time = System.currentTimeMillis() }
        )
        val connectivity = application.getSystemService(ConnectivityManager::class.java)!!
        // The active network is given the internet capability, so the app sees itself as online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // The coupon is issued before start, so the first state after start must already show the
        // badge.
        backend.home.issueCoupon(member, "WELCOME10")
        val runner = ProgramRunner()
        runner.start()
        // The lambda reads the view model's state again on each call. first throws if no Voucher
        // tab is in the list.
        val badge = { runner.tabs().state.value.gnbTabList.first { it is BottomNavItem.Voucher }.isShowBadge }
        assertTrue(badge())

        click(runner, "Vouchers")

        // The tab's pages are a lazy row: each wait lays them out as a frame would.
        val deadline = System.currentTimeMillis() + 20000
        while ("WELCOME10" !in runner.texts() || badge()) {
            assertTrue("${runner.texts()} badge ${badge()}", System.currentTimeMillis() < deadline)
            // measureAndLayoutForTest lays out the Compose root, which composes the lazy row's
            // pages.
            composeRoot(runner.top.window.decorView)?.measureAndLayoutForTest()
            idle()
        }
    }

    @Test
    fun aPendingRideOpensTheDriverWaitScreen() {
        val member = signIn("+6590003303")
        // A cash ride in SG for SGD is pending for this member before the app starts.
        backend.rides.requestRide(member, JsonObject().apply {
            addProperty("paymentMethod", "cash")
            addProperty("region", "SG")
            addProperty("currency", "SGD")
        })
        val runner = ProgramRunner()

        runner.start()

        // The wait screen opens once over the tabs.
        val opened: List<Class<*>> = runner.history.map { it.javaClass }
        // runner.history lists the activities opened, in order. Exactly one DriverWaitActivity
        // must appear, and MainActivity must appear too.
        assertTrue(opened.toString(), MainActivity::class.java in opened && opened.count { it == DriverWaitActivity::class.java } == 1)
    }

    /** Lets the main looper run for a while (frames, the view models' coroutines, the stand-in's answers). */
    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }

    /** Clicks the composed node showing [text] (or the nearest clickable node holding it). */
    private fun click(runner: ProgramRunner, text: String) {
        val root = composeRoot(runner.top.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
        var node = find(root) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
            ?: error("nothing shows $text")
        // Climbs through the parents until a node has an OnClick action. Reaching the root without
        // one raises an error naming the text.
        while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent ?: error("$text is not clickable")
        // Runs the action directly, without a touch event. The idle that follows lets the result
        // settle.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun find(node: SemanticsNode, predicate: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (predicate(node)) node else node.children.firstNotNullOfOrNull { find(it, predicate) }

    private fun composeRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }
}
