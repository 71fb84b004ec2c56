package usecase

/** The cancellation policy of a ride. MapViewModel is given one; it calls no member of it yet. */
class CancellationPolicy
