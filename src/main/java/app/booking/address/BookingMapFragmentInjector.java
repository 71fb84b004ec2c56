package app.booking.address;

/**
 * The fragment component's injector for BookingMapFragment; InjectedFragment casts its component to
 * it.
 */
public interface BookingMapFragmentInjector {
    void injectBookingMapFragment(BookingMapFragment fragment);
}
