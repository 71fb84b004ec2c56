package booking

/** The booking the rider made last. MapViewModel is given one; it calls no member of it yet. */
class GetLastBookingInfoUseCase
