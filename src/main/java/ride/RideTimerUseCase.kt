package ride

/** The timer of the ongoing ride. MapViewModel is given one; it calls no member of it yet. */
class RideTimerUseCase
