package share

/** The link that shares the ongoing ride. MapViewModel is given one; it calls no member of it yet. */
class GetRideShareLinkUseCase
