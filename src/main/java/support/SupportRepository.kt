package support

/** The rider's support tickets. MapViewModel is given one; it calls no member of it yet. */
class SupportRepository
