package io.cyvenor.tada.rider.view.main

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.nav.intents.MapIntentFactory
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.StartApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonObject
import io.cyvenor.tada.rider.feature.main.gnb.MainActivity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.location.Location
import android.location.LocationManager
import app.util.LocationPermissions
import standin.map.MapStandIn
import standin.backend.BackendStandIn

/** The ride map, opened after the start with the intent the app's own navigator builds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class MapActivityTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }
    }

    /**
     * Walks the view tree depth first and gathers, into one shared out list, the text of every
     * shown TextView that isn't blank.
     */
    private fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (view is TextView && view.isShown && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    @Test
    fun theMapOpensOnTheBookingSheet() {
        val phone = "+6590003333"
        backend.addMember(phone, "Dana")
        (ProgramRunner().application as MyApplication).preference.accessToken = backend.issueTokens(phone).first
        val runner = ProgramRunner()
        runner.start()

        // The map gets the same intent the app's navigator builds, with both arguments null, and
        // is built directly from it.
        val intent = MapIntentFactory(runner.top).createRideMatchedIntent(null, null)
        val map = Robolectric.buildActivity(MapActivity::class.java, intent).setup().get()
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }

        assertTrue(texts(map.window.decorView).contains("Destination"))
        assertTrue(backend.log.contains("GET /ridesvc/v1/rides/rider_current"))
    }

    @Test
    fun theMapShowsTheRiderAndTheDriversNearby() {
        val phone = "+6590003334"
        backend.addMember(phone, "Dana")
        val application = ProgramRunner().application as MyApplication
        application.preference.accessToken = backend.issueTokens(phone).first
        // Location permissions and a GPS fix at 1.3000, 103.8500 are in place before start, so the
        // map has a rider position to centre on.
        shadowOf(application).grantPermissions(*LocationPermissions.permissions)
        shadowOf(application.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 1.3000; longitude = 103.8500; time = System.currentTimeMillis() }
        )
        // This driver stands 0.001 degrees north and east of the rider, and the marker check below
        // looks for this exact point.
        backend.drivers.addDriver(1.3010, 103.8510, 0)
        val runner = ProgramRunner()
        runner.start()

        val intent = MapIntentFactory(runner.top).createRideMatchedIntent(null, null)
        val activity = Robolectric.buildActivity(MapActivity::class.java, intent).setup().get()
        // idleFor moves the looper clock ahead 50 ms each round, so delayed posts run as well as
        // ready ones.
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(25)
        }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<MapFragment>().first()
        val map = MapStandIn.of(fragment.googleMap!!.map)!!

        assertEquals(LatLng(1.3000, 103.8500), map.camera.target)
        assertTrue(map.markers.any { it.position == LatLng(1.3010, 103.8510) })
    }

    @Test
    fun aMatchedRideOpensTheMapFromTheHomeTab() {
        val phone = "+6590003335"
        val member = backend.addMember(phone, "Dana")
        val application = ProgramRunner().application as MyApplication
        application.preference.accessToken = backend.issueTokens(phone).first
        shadowOf(application).grantPermissions(*LocationPermissions.permissions)
        val ride = backend.rides.requestRide(member, JsonObject().apply {
            addProperty("paymentMethod", "cash")
            addProperty("currency", "SGD")
        })
        // The ride is given status 40 before the program starts, so the program finds it at
        // start-up.
        backend.rides.setStatus(ride.id, 40)
        val runner = ProgramRunner()
        runner.start()
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(25)
        }

        val opened: List<Class<*>> = runner.history.map { it.javaClass }
        // indexOf gives -1 for a screen never opened. If MapActivity never opened, the check fails
        // whenever MainActivity did.
        assertTrue(opened.toString(), opened.indexOf(MapActivity::class.java) > opened.indexOf(MainActivity::class.java))
        // the ride's sheet, with the button that calls the driver
        assertTrue(texts(runner.top.window.decorView).contains("Call"))
    }
}
