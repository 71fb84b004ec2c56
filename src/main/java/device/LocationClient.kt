package device

/** The device's location client. MapViewModel is given one; it calls no member of it yet. */
class LocationClient
