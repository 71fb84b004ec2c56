/*
 * Submits a clutch referral for the current region with the MVP event alias and returns
 * ClutchApi's result untyped as Any?.
 */
package app.zalnobex

import app.channel.BaseUseCase
import app.data.ClutchApi
import app.data.RideApi
import io.cyvenor.tada.rider.model.region.Region
import kotlinx.coroutines.CoroutineDispatcher
import rider.incentive.TadaEventType

class GetRegionalWalletUseCase(
    ioDispatcher: CoroutineDispatcher, private val zalnoBexDataSource: ClutchApi,
    private val rideDataSource: RideApi
) : BaseUseCase<Unit, Any?>(ioDispatcher) {

    override suspend fun execute(parameters: Unit): Any? = fetchRegionalWallet(parameters)

    private suspend fun fetchRegionalWallet(parameters: Unit): Any? {
        val region = rideDataSource.getRegion()
        // With no known region this falls back to Cambodia's code, unlike the Singapore default
        // used for referral info.
        val regionCode = region?.region?.code ?: Region.CAMBODIA.code
        return zalnoBexDataSource.submitClutchReferral(regionCode, TadaEventType.MVP.alias)
    }
}
