package interactor

/** The map's interactor. MapViewModel is given one; it calls no member of it yet. */
interface MapInteractor
