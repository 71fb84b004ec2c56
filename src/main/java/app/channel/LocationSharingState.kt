package app.channel

/**
 * The live-location sharing switch as the rider sees it: on, off, or not offered.
 */
enum class LocationSharingState {
    ENABLED,
    DISABLED,
    INVISIBLE,
}
