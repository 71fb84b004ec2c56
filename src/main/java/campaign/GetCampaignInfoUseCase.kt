package campaign

import anniversary.AnniversaryBannerUseCase
import app.error.BookingOutcome

/**
 * The anniversary campaign as the idle screen's campaign indicator shows it: available with the
 * rider's finished rides (and the paired friend's name as its label) while the campaign's banner
 * runs, else empty.
 */
class GetCampaignInfoUseCase(private val bannerUseCase: AnniversaryBannerUseCase) {

    data class Param(val shouldFetch: Boolean)

    sealed interface Result {
        object Empty : Result
        data class Available(val info: Int, val label: String?) : Result
    }

    typealias State = Result
    typealias CampaignInfo = Result

    suspend fun execute(param: Param): BookingOutcome<Result?> =
        when (val outcome = bannerUseCase.execute(AnniversaryBannerUseCase.Param(param.shouldFetch))) {
            is BookingOutcome.Success<*> -> BookingOutcome.Success(
                (outcome.data as? AnniversaryBannerUseCase.BannerState.Ongoing)?.let { Result.Available(it.finishedCnt, it.pairedName) }
            )
            is BookingOutcome.BookingFailure -> outcome
            BookingOutcome.BookingIdle -> BookingOutcome.BookingIdle
        }
}
