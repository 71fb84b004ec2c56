package homeusecase

import app.service.model.BannerDomainModel
import app.usecase2.InboxBannerTag
import app.usecase2.InboxBannerUseCase
import javax.inject.Inject

/**
 * The home screen's banners for the region at the device's location: the user card's banner, or
 * the banner list below the products.
 */
class GetBannerUseCase @Inject constructor(
    private val inboxBannerUseCase: InboxBannerUseCase,
) {
    /** isUserBanner: the banner of the user card at the top, else the main banner list. */
    data class Params(val isUserBanner: Boolean)

    /**
     * A banner's card (primary) and what a tap on it opens (secondary), each in the order the
     * banner card takes its fields: text, text colour, content type and content.
     */
    data class Banner(val primary: Content?, val secondary: Content?)

    data class Content(val title: String?, val description: String?, val imageUrl: String?, val linkUrl: String?)

    suspend fun execute(params: Params): List<Banner> = inboxBannerUseCase.execute(
        InboxBannerUseCase.Param(
            if (params.isUserBanner) InboxBannerTag.RIDER_APP_TOP_750_420 else InboxBannerTag.RIDER_APP_MAIN_349_161
        )
    ).map { it.toBanner() }

    private fun BannerDomainModel.toBanner() = Banner(
        thumbnailContent?.let { Content(it.description, it.descriptionColor, it.type, it.content) },
        detailContent?.let { Content(it.description, it.descriptionColor, it.type, it.content) },
    )
}
