/*
 * Checks the legacy ride models. It covers how numeric codes become RideStatus values and which
 * statuses count as canceled. It also covers whether an API place survives a Parcel round trip,
 * the ordinal of the first charged cancel, and a driver's car profile on a Turkish device. The
 * locale tests set the JVM default and restore it in finally, so a failing assertion cannot leave
 * later tests of the same JVM on another locale.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.app.Application
import android.os.Parcel
import com.google.gson.Gson
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.response.RiderCancelPenaltyDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

// The plain Application, not MyApplication, hosts this test.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RideStatusTest {

    @Test
    fun liveRideCodeBecomesTheRideStatus() {
        assertEquals(RideStatus.INUSE, FirebaseRideModel(s = 60).rideStatus)
        assertEquals(RideStatus.FINISHED, FirebaseRideModel(s = 70).rideStatus)
        // An unknown code falls back to ERROR on the live model, while fromValue itself returns
        // null for it (see the next lines).
        assertEquals(RideStatus.ERROR, FirebaseRideModel(s = 12345).rideStatus)
        assertEquals(60, RideStatus.INUSE.value)
        assertNull(RideStatus.fromValue(12345))
    }

    @Test
    fun canceledCoversEveryCancelAndExpiry() {
        listOf(RideStatus.USER_CANCELED, RideStatus.DRIVER_CANCELED, RideStatus.COMPANY_CANCELED,
            RideStatus.ACCIDENT_CANCELED, RideStatus.EXPIRED).forEach { assertTrue(it.name, it.isCanceled) }
        assertFalse(RideStatus.FINISHED.isCanceled)
    }

    @Test
    fun placeFromTheApiSurvivesAParcel() {
        val place = Gson().fromJson(
            """{"latitude":1.3521,"longitude":103.8198,"name":"Marina Bay","address":"10 Bayfront Ave",
               "google_place_id":"g-1","placeType":10,"fromAirport":false,"order":2}""",
            LocationInfoModel::class.java
        )
        // The snake_case JSON key google_place_id lands in googlePlaceId.
        assertEquals("g-1", place.googlePlaceId)
        val parcel = Parcel.obtain()
        place.writeToParcel(parcel, 0)
        // Writing leaves the position at the end; rewinding to 0 lets createFromParcel read from
        // the first field.
        parcel.setDataPosition(0)
        val read = LocationInfoModel.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        // Equality after the round trip means every field written is read back in the same order.
        assertEquals(place, read)
        // heading is absent from the JSON and must stay null through the parcel.
        assertNull(read.heading)
    }

    @Test
    fun penaltyStartsAtTheCancelAfterTheFreeOnes() {
        val deviceLocale = Locale.getDefault()
        Locale.setDefault(Locale.ENGLISH)
        val penalty = Gson().fromJson(
            """{"remainingFreeCancelCount":1,"todayCancelCount":2,"weeklyCancelCount":2,"weeklyFreeCancelCount":3,
               "riderCancellationFeeCurrency":"SGD","riderCancellationFeeAmount":0,"possibleCancellationFeeCurrency":"SGD",
               "possibleCancellationFeeAmount":5,"hasFreeCancelCount":true,"hasCancellationFee":false,
               "hasPossibleCancellationFee":true,"waitingFeeAppliedStatus":false}""",
            RiderCancelPenaltyDto::class.java
        )
        try {
            // With three free cancels a week, the first charged cancel is the 4th. The English
            // default fixes the ordinal suffix.
            assertEquals("4th", penalty.weeklyCancelPenaltyStartCountOrdinal)
        } finally {
            Locale.setDefault(deviceLocale)
        }
    }

    @Test
    fun theDriversCarColourIsReadOnATurkishDevice() {
        val deviceLocale = Locale.getDefault()
        // The colour, maker and model must read the same under the Turkish locale as under
        // English.
        Locale.setDefault(Locale("tr"))
        try {
            val driver = Gson().fromJson(
                """{"name":"Ahmet","carMaker":"Toyota","carModel":"Vios","carPlate":"SBA 1234A","carColor":"white",
                   "rate":4.9,"phone":"+6591234567"}""",
                RideDriverInfo::class.java
            )
            // Expected format: the colour capitalised, two spaces, a bullet, two spaces, then
            // maker and model.
            assertEquals("White  •  Toyota Vios", driver.getCarProfile(RuntimeEnvironment.getApplication()))
        } finally {
            Locale.setDefault(deviceLocale)
        }
    }
}
