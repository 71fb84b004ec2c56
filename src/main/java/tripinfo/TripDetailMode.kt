package tripinfo

/**
 * How much of the trip detail screen its map takes: MAXIMIZE opens the map header wide and lets
 * the map be moved; MINIMIZATION brings the header back to its normal height with the map fixed.
 * [toolbarHeight] is the header height in dp; [fragmentMode] whether the map takes gestures.
 */
enum class TripDetailMode(val toolbarHeight: Int, val fragmentMode: Boolean) {
    MAXIMIZE(480, true),
    MINIMIZATION(240, false),
}
