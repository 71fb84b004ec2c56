package ride

/** The road route between the ride's points. MapViewModel is given one; it calls no member of it yet. */
class GetGoogleRouteUseCase
