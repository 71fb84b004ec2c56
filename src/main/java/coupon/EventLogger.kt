package coupon

/** The coupon screens' event logger. MapViewModel holds one; it calls no member of it yet. */
class EventLogger
