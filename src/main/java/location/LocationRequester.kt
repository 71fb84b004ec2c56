package location

/** A screen of the ride map that can be asked to locate the rider (the location view model asks it). */
interface LocationRequester {
    fun requestLocation()
}
