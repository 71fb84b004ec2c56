/*
 * Checks that RideLayoutHost.createLayout picks the taxi driver view for two regions and the
 * simple car view otherwise, including a null region, and that the simple view shows and clears
 * the plate.
 */
package io.cyvenor.tada.rider.view.ridedetail

import android.widget.TextView
import app.ridedetail.SimpleCarInfoView
import app.ridedetail.TaxiDriverInfoView
import io.cyvenor.tada.R
import io.cyvenor.tada.rider.data.legacy.app.RideDriverInfo
import io.cyvenor.tada.rider.model.region.Region
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RideLayoutHostTest {

    /**
     * A plain Application, so only layout inflation runs, not the program's startup.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun singaporeAndThailandGetTheTaxiLayoutOthersTheSimpleOne() {
        assertTrue(RideLayoutHost.createLayout(context, Region.SINGAPORE) is TaxiDriverInfoView)
        assertTrue(RideLayoutHost.createLayout(context, Region.THAILAND) is TaxiDriverInfoView)
        assertTrue(RideLayoutHost.createLayout(context, Region.CAMBODIA) is SimpleCarInfoView)
        assertTrue(RideLayoutHost.createLayout(context, null) is SimpleCarInfoView)
    }

    @Test
    fun simpleLayoutShowsThePlateAndClearsItWithoutADriver() {
        val view = RideLayoutHost.createLayout(context, Region.VIETNAM)
        val driver = RideDriverInfo(name = "Minh", carModel = "Vios", carPlate = "51A-123.45", rate = 4.9, phone = "+84900000000")

        (view as RideLayoutHost).bindDriverInfo(driver)
        // The simple view puts the car plate in its subtitle.
        assertEquals("51A-123.45", view.findViewById<TextView>(R.id.subtitle)!!.text.toString())

        // Binding null empties the subtitle rather than keeping the last driver's plate.
        view.bindDriverInfo(null)
        assertEquals("", view.findViewById<TextView>(R.id.subtitle)!!.text.toString())
    }
}
