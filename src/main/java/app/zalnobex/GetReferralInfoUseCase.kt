/*
 * Looks up the rider's referral counts and code for the current region. Missing data, whether
 * skipped or returned as null, becomes zero counts and an empty code, so callers always get a
 * Result.
 */
package app.zalnobex

import app.channel.BaseUseCase
import app.data.ClutchApi
import app.data.RideApi
import io.cyvenor.tada.rider.data.legacy.app.response.RemainingType
import io.cyvenor.tada.rider.model.region.Region
import kotlinx.coroutines.CoroutineDispatcher

class GetReferralInfoUseCase(
    ioDispatcher: CoroutineDispatcher, private val zalnoBexDataSource: ClutchApi,
    private val rideDataSource: RideApi
) : BaseUseCase<GetReferralInfoUseCase.Param, GetReferralInfoUseCase.Result>(
    ioDispatcher
) {

    override suspend fun execute(parameters: Param): Result =
        fetchReferralInfo(parameters)

    private suspend fun fetchReferralInfo(parameters: Param): Result {
        val remainingType = parameters.remainingType
        // Before the event starts, neither RideApi nor ClutchApi is called and the result is zero
        // invited, zero invitedBy and an empty code.
        val referralInfo = if (remainingType == RemainingType.BeforeEventStart) {
            null
        } else {
            val region = rideDataSource.getRegion()
            // A null region or a null nested region falls back to Singapore's code.
            val regionCode = region?.region?.code ?: Region.SINGAPORE.code
            zalnoBexDataSource.getClutchReferralCodeInfo(regionCode)
        }
        val invited = referralInfo?.invited ?: 0
        val invitedBy = referralInfo?.invitedBy ?: 0
        val referralCode = referralInfo?.referralCode ?: ""
        return Result(invited, invitedBy, referralCode)
    }
    data class Param(val remainingType: RemainingType)
    data class Result(val invitedCount: Int, val invitedByCount: Int, val referralCode: String)

    // The parameter and result under the names the invite friends screen uses.
    typealias ReferralInfoParams = Param
    typealias ReferralInfoResult = Result
}
