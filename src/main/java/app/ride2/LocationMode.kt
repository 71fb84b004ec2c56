package app.ride2

/**
 * Whether a screen follows the device's location (updates requested) or not.
 */
enum class LocationMode {
    On,
    Off,
}
