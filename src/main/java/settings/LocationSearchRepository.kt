package settings

/** The places the rider searched for. MapViewModel is given one; it calls no member of it yet. */
class LocationSearchRepository
