package app.domain.model

/** The anniversary event's switch and banners, as the event config answer gives them. */
data class AnniversaryEventConfig(
    val enabled: Boolean,
    val topBannerImage: String?,
    val bottomBannerImage: String?,
    val topBannerImageLink: String?,
) {
    /** The event runs while its switch is on. */
    val isActive: Boolean get() = enabled
}
