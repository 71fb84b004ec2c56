package map

/** Whether the map follows the device's location (On) or not (Off). */
enum class MapMode {
    On,
    Off,
}
