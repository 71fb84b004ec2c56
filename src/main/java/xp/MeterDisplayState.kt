package xp

/** The meter of an app-meter ride as the map shows it: the distance travelled and the fare so far, as text. */
data class MeterDisplayState(val distance: String, val enp: String)
