/*
 * Implements BookingApi as a pass-through to TadaDataStore: each override makes one store call and
 * returns its result, with no caching here, so every read reflects the store.
 */
package app.data

import io.cyvenor.tada.rider.data.payment.booking.BookingInfo
import io.cyvenor.tada.rider.datastore.datastore.TadaDataStore

class BookingRepositoryImpl(
    tadaDataStore: TadaDataStore
) : BookingApi {
    private val dataStore = tadaDataStore

    override suspend fun getBookingSummary(): Boolean = dataStore.readBookingTooltipSkipped()

    override suspend fun getBookingStatus(): Long? = dataStore.observeLastPromotionUpdatedAt()

    override suspend fun createBooking(bookingInfo: BookingInfo) {
        dataStore.saveLastBookingInfo(bookingInfo)
    }

    override suspend fun getBookingList() = dataStore.getLastBookingInfo()

    /**
     * Saves millis as the last promotion update time, which getBookingStatus reads back.
     */
    override suspend fun deleteBooking(millis: Long) {
        dataStore.saveLastPromotionUpdatedAt(millis)
    }

    override suspend fun getBookingDetail(bookingId: String?) {
        dataStore.clearSkippedEmailVerificationAtByUuid(bookingId)
    }

    /**
     * Adds the id to the shown-tooltip set that getBookingSettings returns.
     */
    override suspend fun cancelBooking(bookingId: String) {
        dataStore.addCheckShownBookingTooltip(bookingId)
    }

    override suspend fun getBookingSettings(): Set<String> = dataStore.getCheckShownBookingTooltipSet()

    override suspend fun getBookingOptions() {
        dataStore.setSkipShowBookingTooltip()
    }
}
