/*
 * Loads the missions running now for a region and city on the given dispatcher. Each mission is
 * mapped to a MissionSummaryDomainModel, and its dates, days left and reward schedule are
 * formatted with the caller's locale. outcomeOf wraps the result, or a failure, in a
 * BookingOutcome.
 */
package app.incentive2

import app.error.BookingOutcome
import app.error.outcomeOf
import app.mission.model.MissionStatus
import app.mission.model.MissionSummaryDomainModel
import kotlinx.coroutines.CoroutineDispatcher
import rewards.missions.MissionService
import java.util.Locale

/**
 * The missions running now in the rider's region and city, as the mission list shows them. No
 * region or city gives no missions.
 */
internal class CurrentMissionUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val incentiveRepository: MissionService
) {

    suspend fun execute(params: CurrentMissionParam): BookingOutcome<List<MissionSummaryDomainModel>> =
        outcomeOf(dispatcher) {
            // A null or empty region or city gives an empty list without calling the mission
            // service.
            if (params.region.isNullOrEmpty() || params.city.isNullOrEmpty()) {
                emptyList()
            } else {
                // Each mission's status is parsed once and used both in the summary and to choose
                // its reward schedule.
                incentiveRepository.getCurrentMissionList(params.region, params.city).map { data ->
                    val status = MissionStatus.fromValue(data.status)
                    // timeLeft is the whole days until validUntil and is negative once that date
                    // has passed; the list-page schedule from mapTimeSpans is stored as
                    // pollInterval.
                    MissionSummaryDomainModel(
                        id = data.id,
                        status = status,
                        validPeriodLabel = data.validFrom.formatValidPeriod(until = data.validUntil, locale = params.locale),
                        timeLeft = data.validUntil.formatTimeLeft(),
                        pollInterval = mapTimeSpans(
                            isListPage = true,
                            status = status,
                            isRewardAvailable = data.isRewardAvailable,
                            rewardUntil = data.rewardUntil,
                            timeSpans = data.timeSpans,
                            locale = params.locale
                        ),
                        title = data.title,
                        thumbnail = data.thumbnailImage,
                        summary = data.summary,
                        isRewardAvailable = data.isRewardAvailable,
                        rewardPeriodLabel = formatDate(data.rewardUntil, formatString = "dd MMM yyyy", locale = params.locale)
                    )
                }
            }
        }

    /**
     * region and city are nullable, and locale drives every label.
     */
    data class CurrentMissionParam(
        val region: String?,
        val city: String?,
        val locale: Locale
    )
}
