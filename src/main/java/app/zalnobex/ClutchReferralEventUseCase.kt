/*
 * Tells the caller whether an ongoing referral event exists and gives its description. It asks the
 * backend only when the region derived from the device id is a service region; otherwise it
 * answers invisible with no description and sends no request.
 */
package app.zalnobex

import app.channel.BaseUseCase
import app.data.ClutchApi as ZalnoBexDataSource
import app.data.AccountApi
import io.cyvenor.tada.rider.model.region.Region
import kotlinx.coroutines.CoroutineDispatcher

class ClutchReferralEventUseCase(
    dispatcher: CoroutineDispatcher,
    private val zalnoBexDataSource: ZalnoBexDataSource,
    private val userDataSource: AccountApi
) : BaseUseCase<Unit, ClutchReferralEventUseCase.Result>(dispatcher) {

    data class Result(val isVisible: Boolean, val referralDescription: String?)

    override suspend fun execute(param: Unit): Result {
        val deviceId = userDataSource.getDeviceId()
        val region = Region.fromCode(deviceId)
        return if (region?.isServiceRegion() != true) {
            Result(isVisible = false, referralDescription = null)
        } else {
            // The device id is read again here, and when it is null the Cambodia code is sent to
            // the backend instead.
            val regionCode = userDataSource.getDeviceId() ?: Region.CAMBODIA.code
            val response = zalnoBexDataSource.requestClutchLink(regionCode)
            Result(
                isVisible = response.isExistOngoingReferralEvent,
                referralDescription = response.referralEventDescription
            )
        }
    }
}
