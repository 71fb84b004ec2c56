/*
 * Fetches inbox info for the device's current position. The location is resolved to a region, and
 * that region's country and city code key the inbox request. The response is converted with
 * toUserSettingsModel into an InboxInfoDomainModel. The three repository calls run one after
 * another, each needing the result of the one before.
 */
package app.inbox4

import location.LocationRepository
import repository.RideRepository
import app.coroutine2.CoroutineScopedTask
import app.mapper6.toUserSettingsModel
import inbox.InboxRepository
import app.notifications.model.InboxInfoDomainModel

class LocationInboxUseCase(
    private val locationRepository: LocationRepository,
    private val rideRepository: RideRepository,
    private val inboxRepository: InboxRepository
) : CoroutineScopedTask<LocationInboxUseCase.Param, InboxInfoDomainModel>() {

    override suspend fun execute(param: Param): InboxInfoDomainModel {
        val location = locationRepository.getCurrentLocation()
        val region = rideRepository.getRegion(location.latitude, location.longitude)
        // Only the locale comes from the caller; the permit list and the three update flags are
        // fixed on every call.
        val networkModel = inboxRepository.getInboxInfo(
            countryCode = region.country,
            cityId = region.cityCode,
            language = param.locale,
            permitType = listOf(0, 1, 2, 3),
            updatePermit = false,
            update = true,
            pushNotificationUpdate = true
        )
        return networkModel.toUserSettingsModel()
    }

    data class Param(val locale: String)
}
