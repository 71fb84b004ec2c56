package tracking

/** Asks for the rider's live location to be shared on a ride. MapViewModel is given one; it calls no member of it yet. */
class RequestLiveLocationUseCase
