package anniversary

import app.bridge.ComponentBridge
import app.bridge.LongSource
import app.error.BaseUseCase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Use case for checking anniversary banner availability and fetching its details.
 * Performs time-based availability check, then fetches campaign configuration and banner details.
 *
 * @param dispatcher Dispatcher for coroutine execution
 * @param timeRepository Repository for time-related operations
 * @param campaignRepository Repository for campaign-related data
 */
class AnniversaryBannerUseCase(
    dispatcher: CoroutineDispatcher,
    private val timeRepository: LongSource,
    private val campaignRepository: ComponentBridge
) : BaseUseCase<Any?, Any>(dispatcher) {
    /**
     * Checks banner availability and fetches banner details when available.
     *
     * @param param The parameters for the banner check and configuration fetch
     * @return BannerState indicating availability and details if available
     */
    override suspend fun doExecute(params: Any?): Any {
        // Any param other than Param fails the cast here, before any repository call is made.
        return checkBannerAvailability(params as Param)
    }

    protected suspend fun checkBannerAvailability(param: Param): BannerState {
        val campaignPeriodTime = campaignRepository.getTracker()
        val campaignPeriodStart = timeRepository.toMillis(campaignPeriodTime.start)
        val campaignPeriodEnd = timeRepository.toMillis(campaignPeriodTime.end)

        val now = timeRepository.currentTimeMillis()

        // The range includes both ends, so a time equal to either bound counts as inside the
        // period. If start is after end, the range is empty and the result is Unavailable.
        if (now in campaignPeriodStart..campaignPeriodEnd) {
            val campaignConfig = campaignRepository.runWithFlag(param.shouldFetch)

            if (campaignConfig.enabled) {
                // A missing URL or link throws IllegalStateException instead of returning
                // Unavailable, and runOnce is then never called.
                val topImageUrl = campaignConfig.topBannerImage ?: throw IllegalStateException("topImageUrl is null")
                val bottomImageUrl = campaignConfig.bottomBannerImage ?: throw IllegalStateException("bottomImageUrl is null")
                val topBannerImageLink = campaignConfig.topBannerImageLink ?: throw IllegalStateException("topBannerImageLink is null")

                // This is reached only inside the period with an available config. It uses the
                // same shouldFetch flag as runWithFlag.
                val bannerDetail = campaignRepository.runOnce(param.shouldFetch)

                val finishedCnt = bannerDetail.finishedCount
                val pairedName = bannerDetail.connectedFriendName

                return BannerState.Ongoing(
                    finishedCnt = finishedCnt,
                    pairedName = pairedName,
                    topImageUrl = topImageUrl,
                    bottomImageUrl = bottomImageUrl,
                    topImageLink = topBannerImageLink
                )
            } else {
                return BannerState.Unavailable
            }
        } else {
            return BannerState.Unavailable
        }
    }

    /**
     * Represents the state of the anniversary banner.
     *
     * Unavailable: the campaign is not running, or its configuration marks it as not available.
     * Ongoing: the campaign is running and has banner info and finished count.
     */
    sealed interface BannerState {
        object Unavailable : BannerState

        data class Ongoing(
            val finishedCnt: Int,
            val pairedName: String?,
            val topImageUrl: String,
            val bottomImageUrl: String,
            val topImageLink: String
        ) : BannerState
    }

    data class Param(
        val shouldFetch: Boolean
    )

    companion object
}
