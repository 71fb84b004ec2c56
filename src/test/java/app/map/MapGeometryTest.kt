/*
 * Checks MapWrapper.decodePath and GeoMath on fixed inputs. An encoded route must give three known
 * points to five decimals, and a null path an empty list. A point moved by a distance and bearing
 * with GeoMath.offset must be measured back by distanceBetween and headingBetween.
 */
package app.map

import android.app.Application
import io.cyvenor.tada.rider.model.map.TadaLatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The plain Application, not MyApplication, hosts this test.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapGeometryTest {

    private val phnomPenh = TadaLatLng(11.5564, 104.9282)

    @Test
    fun encodedRouteDecodesToItsPointsAndNoPathToNone() {
        val points = MapWrapper.decodePath("_p~iF~ps|U_ulLnnqC_mqNvxq`@")

        assertEquals(3, points.size)
        assertEquals(38.5, points[0].latitude, 1e-5)
        assertEquals(-120.2, points[0].longitude, 1e-5)
        assertEquals(40.7, points[1].latitude, 1e-5)
        assertEquals(-120.95, points[1].longitude, 1e-5)
        assertEquals(43.252, points[2].latitude, 1e-5)
        assertEquals(-126.453, points[2].longitude, 1e-5)

        assertTrue(MapWrapper.decodePath(null).isEmpty())
    }

    @Test
    fun distanceHeadingAndOffsetAgree() {
        // Bearing 0 moves due north: the latitude rises and the longitude stays the same to within
        // 1e-9 degrees.
        val north = GeoMath.offset(phnomPenh, 1000.0, 0.0)
        assertTrue(north.latitude > phnomPenh.latitude)
        assertEquals(phnomPenh.longitude, north.longitude, 1e-9)
        // Within 1 cm of the requested 1000 m.
        assertEquals(1000.0, GeoMath.distanceBetween(phnomPenh, north), 0.01)
        assertEquals(0.0, GeoMath.headingBetween(phnomPenh, north), 1e-6)

        val east = GeoMath.offset(phnomPenh, 250.0, 90.0)
        assertEquals(250.0, GeoMath.distanceBetween(phnomPenh, east), 0.01)
        assertEquals(90.0, GeoMath.headingBetween(phnomPenh, east), 0.01)
        // The way back from the east point reads as -90, not 270, and headingBetween from the
        // start to that point gives 90.
        assertEquals(-90.0, GeoMath.headingBetween(east, phnomPenh), 0.01)
    }
}
