package app.booking.address

/** The trip route button's icon sizes, in dp: the small one beside the booking bar, the big one on the ride map. */
enum class IconSize(val size: Int) {
    Small(40),
    Big(48),
}
