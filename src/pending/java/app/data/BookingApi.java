package app.data;

import io.cyvenor.tada.rider.data.payment.booking.BookingInfo;

import kotlin.coroutines.Continuation;

/**
 * deleteBooking identifies a booking by its long id, while cancelBooking and getBookingDetail take
 * a String booking code.
 */
public interface BookingApi {
    Object getBookingList(Continuation continuation);

    Object getBookingOptions(Continuation continuation);

    Object deleteBooking(long bookingId, Continuation continuation);

    Object cancelBooking(String bookingCode, Continuation continuation);

    Object getBookingSettings(Continuation continuation);

    Object getBookingStatus(Continuation continuation);

    Object getBookingDetail(String bookingCode, Continuation continuation);

    Object getBookingSummary(Continuation continuation);

    Object createBooking(BookingInfo bookingInfo, Continuation continuation);
}
