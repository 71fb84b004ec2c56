package app.usecase2

/**
 * The banner slot asked for; the banner API takes the constant's name as the tag.
 */
enum class InboxBannerTag {
    RIDER_APP_MAIN_349_161,
    RIDER_APP_MAIN_SQUARE,
    DELIVERY_MERCHANT_MAIN_330_147,
    RIDER_APP_SIDE_295_80,
    RIDER_APP_TOP_750_420,
}

/** The same tags under the name the home and menu screens use. */
typealias InboxTag = InboxBannerTag
