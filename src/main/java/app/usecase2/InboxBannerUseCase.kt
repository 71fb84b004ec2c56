/*
 * Fetches inbox banners for a tag at the device's current location. RideRepository resolves the
 * coordinates to a region. The region's country and city code, with the tag's name, select the
 * banners from InboxRepository, and toCardList maps them to BannerDomainModel items.
 */
package app.usecase2

import app.coroutine2.CoroutineScopedTask
import app.mapper5.toCardList
import app.service.model.BannerDomainModel
import repository.RideRepository
import app.location.LocationRepository
import inbox.InboxRepository
import javax.inject.Inject

class InboxBannerUseCase @Inject constructor(
    private val inboxRepository: InboxRepository,
    private val locationRepository: LocationRepository,
    private val rideRepository: RideRepository
) : CoroutineScopedTask<InboxBannerUseCase.Param, List<BannerDomainModel>>() {

    data class Param(
        val tag: InboxBannerTag
    )

    override suspend fun execute(param: Param): List<BannerDomainModel> = fetchInboxBanners(param)

    private suspend fun fetchInboxBanners(param: Param): List<BannerDomainModel> {
        val latLng = locationRepository.getCurrentCoordinates()
        /**
         * The region lookup needs the coordinates, so these two calls must run in this order.
         */
        val region = rideRepository.getRegion(latLng.latitude, latLng.longitude)

        return inboxRepository.getBanner(
            tag = param.tag.name,
            region = region.country,
            city = region.cityCode
        ).toCardList()
    }
}
