package home

import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.util.LocationPermissions
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.StartApplication
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.backend.BackendStandIn

/** The home tab where the device gives its position (Singapore) and Play services are missing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class HomeLocationTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }
    }

    @Test
    fun theHomeTabShowsItsBookingContent() {
        val application = ProgramRunner().application as MyApplication
        backend.addMember("+6590003501", "Dana")
        application.preference.accessToken = backend.issueTokens("+6590003501").first
        shadowOf(application).grantPermissions(*LocationPermissions.permissions)
        shadowOf(application.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 1.3521; longitude = 103.8198; time = System.currentTimeMillis() }
        )
        val runner = ProgramRunner()
        runner.start()
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }

        val texts = texts(composeRoot(runner.top.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
        assertTrue(texts.toString(), "Where to?" in texts && "Retry" !in texts)
        assertTrue(backend.log.contains("GET /ridesvc/v1/regions/getByLocation?latitude=1.3521&longitude=103.8198"))
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    private fun composeRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }
}
