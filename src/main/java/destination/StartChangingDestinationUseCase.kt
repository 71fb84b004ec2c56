package destination

/** Starts a change of destination on the ongoing ride. MapViewModel is given one; it calls no member of it yet. */
class StartChangingDestinationUseCase
