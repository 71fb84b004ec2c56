package analytics

/** The ride map's analytics event logger. MapViewModel is given one; it calls no member of it yet. */
class TadaEventLogger
