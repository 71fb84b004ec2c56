package logging

/** The analytics logger. MapViewModel is given one; it calls no member of it yet. */
class AnalyticsLogger
