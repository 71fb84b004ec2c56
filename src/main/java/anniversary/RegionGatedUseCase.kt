package anniversary

import model.RegionResult
import app.bridge.ComponentBridge
import app.bridge.LongSource
import app.domain.model.Country
import app.error.BaseUseCase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Use case for checking if a region is eligible for the anniversary campaign feature.
 * Determines eligibility based on region and campaign time period.
 *
 * @param dispatcher Dispatcher for coroutine execution
 * @param timeRepository Repository for time-related operations
 * @param campaignRepository Repository for campaign-related data
 */
class RegionGatedUseCase(
    dispatcher: CoroutineDispatcher,
    private val timeRepository: LongSource,
    private val campaignRepository: ComponentBridge
) : BaseUseCase<Any?, Any>(dispatcher) {
    /**
     * Checks if the given region is eligible for the anniversary campaign.
     *
     * @param param The parameter holding the region to check
     * @return RegionResult indicating eligibility and campaign details if eligible
     */
    override suspend fun doExecute(params: Any?): Any {
        // Any param other than Param fails the cast, so no eligibility check runs.
        return checkEligibility(params as Param)
    }

    private fun isSingapore(regionDomainModel: Country): Boolean {
        return regionDomainModel == Country.SINGAPORE
    }

    protected suspend fun checkEligibility(param: Param): RegionResult {
        // Only Country.SINGAPORE passes. Any other region returns NotEligible without touching
        // either repository.
        if (!isSingapore(param.regionDomainModel)) {
            return RegionResult.NotEligible
        }

        val campaignPeriodTime = campaignRepository.getRecorder()
        val (campaignPeriodStart, campaignPeriodEnd) =
            timeRepository.toMillis(campaignPeriodTime.start) to
                timeRepository.toMillis(campaignPeriodTime.end)

        val now = timeRepository.currentTimeMillis()

        // Both bounds are inclusive. A start later than the end gives an empty range, so the
        // result is NotEligible.
        return if (now in campaignPeriodStart..campaignPeriodEnd) {
            // getName is called only for an eligible region inside the period.
            val name = campaignRepository.getName()
            RegionResult.Eligible(name)
        } else {
            RegionResult.NotEligible
        }
    }

    data class Param(
        val regionDomainModel: Country
    )
}
