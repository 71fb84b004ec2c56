package app.news.feed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavControllerViewModel
import androidx.lifecycle.ViewModelStore
import app.home.BottomNavItem
import app.home.MainViewModel
import app.theme.ThemeColors
import app.util.LocationPermissions
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.feature.news.detail.NewsDetailActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The news of the tab screen, for a signed-in rider in Singapore. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the notices' unread dots are read from the screen as drawn
class NewsTabTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }
    }

    @Test
    fun readingTheNewsAndNoticesClearsTheirMarksAndTheNewsBadge() {
        signIn("+6590007802", 22.3193, 114.1694) // in Hong Kong, whose news only this test publishes
        backend.inbox.publishNews("HK", "Night rides", "Later hours", "Rides run until 2 am.")
        backend.inbox.publishNews("HK", "New cars", "Bigger seats", "Six-seaters join the fleet.")
        backend.inbox.publishItem(0, "Airport pick-ups move to gate 3")
        backend.inbox.publishItem(0, "Card payments are back")
        val runner = ProgramRunner()
        runner.start()
        idle()
        assertTrue(newsTab(runner).isShowBadge)

        click(runner.top, "News")
        val list = waitFor(runner.top) { "Night rides" in it && "New cars" in it }
        assertEquals(list.toString(), 2, list.count { it == "N" })

        read(runner.top, "Night rides")
        // Back on the list only the other item is still unread.
        assertEquals(1, waitFor(runner.top) { it.count { text -> text == "N" } == 1 }.count { it == "N" })
        read(runner.top, "New cars")
        assertEquals(0, waitFor(runner.top) { "N" !in it }.count { it == "N" })

        // The notices page lists the inbox's notices, each under its type, which reads them; a new one has the
        // unread dot beside its type until the rider taps it.
        click(runner.top, "Notices")
        val notices = waitFor(runner.top) { it.containsAll(listOf("Airport pick-ups move to gate 3", "Card payments are back")) }
        assertTrue(notices.toString(), notices.containsAll(listOf("Announcement", "Airport pick-ups move to gate 3")))
        click(runner.top, "Not now") // the tab screen's biometric suggestion lies over the notices until the rider declines it
        val dot = ThemeColors.lightScheme.badge.toArgb()
        assertEquals(listOf(dot, dot), listOf("Airport pick-ups move to gate 3", "Card payments are back").map { dotColour(runner.top, it) })
        click(runner.top, "Airport pick-ups move to gate 3")
        assertEquals(listOf(false, true), listOf("Airport pick-ups move to gate 3", "Card payments are back").map { dotColour(runner.top, it) == dot })
        // The Announcement type stands out from the notice's grey.
        val type = find(root(runner.top)) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Announcement" } == true }!!.boundsInWindow
        ProgramRunner.drawnContrast(runner.top, type).let { assertTrue("$it", it > 2.5f) }

        // The next start asks the backend again: nothing is unread any more.
        val again = ProgramRunner()
        again.start()
        idle()
        assertFalse(newsTab(again).isShowBadge)
    }

    @Test
    fun eachPagesTabIsMarkedWhileItHoldsUnreadItems() {
        signIn("+6590007803", 13.7563, 100.5018) // in Bangkok, whose news only this test publishes
        backend.inbox.publishNews("TH", "Fares", "New fares", "Fares change on Monday.")
        backend.inbox.publishItem(0, "The app has a new look")
        val runner = ProgramRunner()
        runner.start()
        click(runner.top, "News")
        assertEquals(true to true, marks(runner) { it == true to true })

        waitFor(runner.top) { "Fares" in it }
        read(runner.top, "Fares")
        assertEquals(false to true, marks(runner) { it == false to true })

        // The notices page lists the notices, which reads them; the marks are looked up again when the tabs come back.
        click(runner.top, "Notices")
        waitFor(runner.top) { "The app has a new look" in it }
        android.app.Activity::class.java.getDeclaredMethod("performPause").apply { isAccessible = true }.invoke(runner.top)
        idle()
        android.app.Activity::class.java.getDeclaredMethod("performResume", Boolean::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(runner.top, false, "back")
        assertEquals(false to false, marks(runner) { it == false to false })
    }

    @Test
    fun aNewsTextWithAPercentSignReadsAsWritten() {
        signIn("+6590007804", 21.0278, 105.8342) // in Hanoi, whose news only this test publishes
        backend.inbox.publishNews("VN", "Night fares", "Cheaper nights", "<p>Save 20% on night rides.</p>")
        val runner = ProgramRunner()
        runner.start()
        click(runner.top, "News")
        waitFor(runner.top) { "Night fares" in it }

        click(runner.top, "Night fares")
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, shadowOf(runner.top).nextStartedActivity).setup().get()
        waitFor(detail) { "Night fares" in it }
        // The text is shown in a web view: the page it loads holds the text as the news wrote it.
        val page = { webView(detail.window.decorView)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data } }
        repeat(50) { if (page() == null) idle() }
        assertTrue(page().toString(), page()!!.contains("<p>Save 20% on night rides.</p>"))
    }

    private fun webView(view: View): android.webkit.WebView? =
        view as? android.webkit.WebView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }

    /** The news tab's marks of its news and notices pages, once [shown] holds for them or after about five seconds. */
    @Suppress("UNCHECKED_CAST", "RestrictedApi")
    private fun marks(runner: ProgramRunner, shown: (Pair<Boolean, Boolean>) -> Boolean): Pair<Boolean, Boolean> {
        val store = (runner.top as ComponentActivity).viewModelStore
        val field = NavControllerViewModel::class.java.getDeclaredField("viewModelStores").apply { isAccessible = true }
        val tab = store.keys().mapNotNull { store.get(it) as? NavControllerViewModel }
            .flatMap { (field.get(it) as Map<String, ViewModelStore>).values }
            .flatMap { entry -> entry.keys().map { entry.get(it) } }
            .filterIsInstance<app.news.RegionViewModel>().single()
        val marks = { tab.uiState.value.let { it.hasUnreadNews to it.hasUnreadNotice } }
        repeat(50) { if (!shown(marks())) idle() }
        return marks()
    }

    /** Opens the listed item [title] on [tabs], sees its detail, and goes back, as the rider does. */
    private fun read(tabs: android.app.Activity, title: String) {
        click(tabs, title)
        val intent = shadowOf(tabs).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, intent?.component?.className)
        android.app.Activity::class.java.getDeclaredMethod("performPause").apply { isAccessible = true }.invoke(tabs)
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, intent).setup().get()
        assertTrue(waitFor(detail) { title in it }.toString(), title in texts(detail))
        detail.finish()
        android.app.Activity::class.java.getDeclaredMethod("performResume", Boolean::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(tabs, false, "back")
    }

    private fun click(activity: android.app.Activity, text: String) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        var node = find(root(activity)) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
            ?: error("nothing shows $text")
        while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent ?: error("$text is not clickable")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** The texts shown once [shown] holds for them, or after about five seconds; lazy rows are laid out as a frame would. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun waitFor(activity: android.app.Activity, shown: (List<String>) -> Boolean): List<String> {
        repeat(50) {
            composeRoot(activity.window.decorView)?.measureAndLayoutForTest()
            texts(activity).let { if (shown(it)) return it }
            repeat(2) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50) }
        }
        return texts(activity)
    }

    /** The colour drawn where the unread dot of the notice [text] stands: over the top end of its type label. */
    private fun dotColour(activity: android.app.Activity, text: String): Int {
        var banner = find(root(activity)) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }!!
        while (banner.config.getOrNull(SemanticsActions.OnClick) == null) banner = banner.parent!!
        val type = find(banner) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Announcement" } == true }!!.boundsInWindow
        val inset = 5 * activity.resources.displayMetrics.density // the 6 dp dot stands 8 dp up and left of the label's end
        val window = activity.window.decorView
        val shot = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888).also { window.draw(Canvas(it)) }
        return shot.getPixel((type.right - inset).toInt(), (type.top - inset).toInt())
    }

    private fun find(node: SemanticsNode, predicate: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (predicate(node)) node else node.children.firstNotNullOfOrNull { find(it, predicate) }

    private fun signIn(phone: String, latitude: Double = 1.3521, longitude: Double = 103.8198) {
        val application = ProgramRunner().application as MyApplication
        backend.addMember(phone, "Dana")
        application.preference.accessToken = backend.issueTokens(phone).first
        shadowOf(application).grantPermissions(*LocationPermissions.permissions)
        shadowOf(application.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).also { it.latitude = latitude; it.longitude = longitude; it.time = System.currentTimeMillis() }
        )
    }

    private fun newsTab(runner: ProgramRunner): BottomNavItem =
        ViewModelProvider(runner.top as ComponentActivity)[MainViewModel::class.java].state.value.gnbTabList.first { it is BottomNavItem.News }

    private fun idle() = repeat(30) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }

    private fun texts(activity: android.app.Activity): List<String> = texts(root(activity))

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    private fun root(activity: android.app.Activity): SemanticsNode =
        composeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode

    private fun composeRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }
}
