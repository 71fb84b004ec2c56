/*
 * Checks that TadaDataStore, built on an Application context and a Gson instance, reads back three
 * kinds of stored state: the last booking, the time each rider skipped email verification, and the
 * booking tooltip flags. Every call runs in order inside one runBlocking block, so each assertion
 * sees every write made before it.
 */
package io.cyvenor.tada.rider.datastore.datastore

import android.app.Application
import com.google.gson.Gson
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import io.cyvenor.tada.rider.data.payment.booking.BookingInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Date

// The plain Application, not MyApplication, hosts this test.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TadaDataStoreTest {

    @Test
    fun keepsTheLastBookingTheEmailSkipsPerRiderAndTheTooltipFlags() = runBlocking {
        // The first read below expects null, so this test needs no booking to be stored before it
        // runs.
        val store = TadaDataStore(RuntimeEnvironment.getApplication(), Gson())

        assertNull(store.getLastBookingInfo())
        val booking = BookingInfo(
            pickUp = LocationInfoModel(latitude = 1.30, longitude = 103.85, name = "Raffles Place"),
            destinations = arrayListOf(LocationInfoModel(latitude = 1.35, longitude = 103.99, name = "Changi T3", fromAirport = true)),
            selectedCouponCode = "RIDE10",
            isSmartCall = false,
            paymentMethod = PaymentMethodModel.TadaWallet(),
            riderNote = "gate B & 2nd floor",
            shareLiveLocation = true,
            selectedProductCode = "ECONOMY",
            cancelType = null,
            businessPurpose = false,
            corpTripTag = null,
            corpOnetimeCode = null,
            corpTripReason = null,
            paymentType = null,
            isOneTimeCodeRequired = false,
            isTripReasonRequired = false,
            tripTagList = listOf("client"),
            selectedTripTagIndex = null,
        )
        // The booking holds a nested payment method, an airport destination and a note with "&" in
        // it. Reading back an equal object shows that every field, these included, survives the
        // save and the read.
        store.saveLastBookingInfo(booking)
        assertEquals(booking, store.getLastBookingInfo())

        store.saveSkippedEmailVerificationAt("rider-1", Date(1_000))
        store.saveSkippedEmailVerificationAt("rider-2", Date(2_000))
        store.saveSkippedEmailVerificationAt(" ", Date(3_000))
        // Three uuids get skip times, and only rider-1's is cleared. The entries after it must
        // stay untouched.
        store.clearSkippedEmailVerificationAtByUuid("rider-1")
        assertNull(store.getSkippedEmailVerificationAt("rider-1"))
        // The getter returns the stored Date as epoch milliseconds (2_000L), not as a Date.
        assertEquals(2_000L, store.getSkippedEmailVerificationAt("rider-2"))
        // The blank uuid " " was saved with a time above, yet it reads back null. A blank uuid is
        // either never stored or never found.
        assertNull(store.getSkippedEmailVerificationAt(" "))

        assertFalse(store.readBookingTooltipSkipped())
        // The skip flag and the shown-set are separate. After these two calls the set holds
        // exactly the one uuid that was added.
        store.setSkipShowBookingTooltip()
        store.addCheckShownBookingTooltip("rider-2")
        assertTrue(store.readBookingTooltipSkipped())
        assertEquals(setOf("rider-2"), store.getCheckShownBookingTooltipSet())
    }
}
