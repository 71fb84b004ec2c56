package app.delivery.map

/**
 * Where a photo strip is shown: in the order detail list, or in the detail pop-up.
 */
enum class DecorationPhase {
    ListItem,
    DetailPopup,
}
