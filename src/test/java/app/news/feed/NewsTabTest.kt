package app.news.feed

import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import app.home.BottomNavItem
import app.home.MainViewModel
import app.util.LocationPermissions
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.feature.news.detail.NewsDetailActivity
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.backend.BackendStandIn

/** The news of the tab screen, for a signed-in rider in Singapore. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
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
    fun readingANewsItemClearsTheNewsBadge() {
        signIn("+6590007801")
        val news = backend.inbox.publishNews("SG", "Fares fall this week", "Cheaper rides", "Every ride costs less until Sunday.")
        val runner = ProgramRunner()
        runner.start()
        idle()
        assertTrue(newsTab(runner).isShowBadge)

        // The item's detail, as the news list opens it.
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, NewsDetailActivity.createIntent(runner.top, news.id)).setup().get()
        idle()
        assertTrue(texts(detail).toString(), "Fares fall this week" in texts(detail))

        // The next start asks the backend again: nothing is unread any more.
        val again = ProgramRunner()
        again.start()
        idle()
        assertFalse(newsTab(again).isShowBadge)
    }

    private fun signIn(phone: String) {
        val application = ProgramRunner().application as MyApplication
        backend.addMember(phone, "Dana")
        application.preference.accessToken = backend.issueTokens(phone).first
        shadowOf(application).grantPermissions(*LocationPermissions.permissions)
        shadowOf(application.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 1.3521; longitude = 103.8198; time = System.currentTimeMillis() }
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
