/*
 * Fetches rate information for one ride by passing the Param's uuid as the ride id to
 * LegitRateApi, run through BaseUseCase on the injected dispatcher.
 */
package io.cyvenor.tada.rider.core.domain.rate

import android.os.Parcelable
import app.data.LegitRateApi
import io.cyvenor.tada.rider.data.legacy.app.response.RateResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.parcelize.Parcelize
import app.channel.BaseUseCase

class GetLegitRateInfoUseCase(
    private val coroutineDispatcher: CoroutineDispatcher,
    private val rateDataSource: LegitRateApi
) : BaseUseCase<GetLegitRateInfoUseCase.Param, RateResponse>(coroutineDispatcher) {

    override suspend fun execute(parameters: Param): RateResponse =
        rateDataSource.getLegitRateInfo(
            rideId = parameters.uuid
        )

    /**
     * Parcelize generates the Parcel code, so the single uuid needs no hand-written writer or
     * creator.
     */
    @Parcelize
    data class Param(
        val uuid: String
    ) : Parcelable
}
