package io.cyvenor.tada.rider.view.main

import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.nav.intents.MapIntentFactory
import app.util.LocationPermissions
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.view.main.idlevn.IdleVNFragment
import io.cyvenor.tada.rider.view.main.orderlocationsearch.Result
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
import standin.backend.BackendStandIn

/** The ride map's idle card: the region the stand-in finds where the rider is picks the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class MapIdleCardsTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }
    }

    @Test
    fun aRiderInHanoiGetsTheVietnamCardWhenTheSearchIsLeft() {
        val phone = "+6590008301"
        backend.addMember(phone, "Dana")
        val application = ProgramRunner().application as MyApplication
        application.preference.accessToken = backend.issueTokens(phone).first
        shadowOf(application).grantPermissions(*LocationPermissions.permissions)
        shadowOf(application.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 21.0278; longitude = 105.8342; time = System.currentTimeMillis() }
        )
        val runner = ProgramRunner()
        runner.start()
        val map = Robolectric.buildActivity(MapActivity::class.java, MapIntentFactory(runner.top).createRideMatchedIntent(null, null)).setup().get()

        // The place search hands its cancel back to the map, which goes idle.
        map.supportFragmentManager.setFragmentResult("OrderLocationSearchFragment", bundleOf("OrderLocationSearchFragment/EXTRA_RESULT" to Result.Cancel))
        var card: Fragment? = null
        var steps = 0
        while (!(card?.isResumed == true && backend.log.any { it.startsWith("GET /ridesvc/v1/rideDestination?region=VN") }) && steps++ < 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
            card = map.supportFragmentManager.findFragmentByTag("IdleFragmentTag")
        }

        assertEquals(IdleVNFragment::class.java, card?.javaClass)
        assertTrue(map.binding.idleFragmentContainerView.isShown)
        // The card's contents are asked for the region the rider is in.
        assertTrue(backend.log.toString(), backend.log.any { it.startsWith("GET /ridesvc/v1/rideDestination?region=VN") })
    }
}
