package io.cyvenor.tada.rider.view.main

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.nav.intents.MapIntentFactory
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.StartApplication
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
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

        val intent = MapIntentFactory(runner.top).createRideMatchedIntent(null, null)
        val map = Robolectric.buildActivity(MapActivity::class.java, intent).setup().get()
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }

        assertTrue(texts(map.window.decorView).contains("Destination"))
        assertTrue(backend.log.contains("GET /ridesvc/v1/rides/rider_current"))
    }
}
