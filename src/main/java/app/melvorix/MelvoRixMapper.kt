/*
 * Converts a RiderMelvoRixResponse into a RiderMelvoRixDataSourceModel by copying fields one to
 * one, with no renaming or default values. The nested mission becomes a
 * RiderMissionDataSourceModel only when it is present, and each of its time spans becomes a
 * DateRangeDataSourceModel with the same weekdays and time strings.
 */
package app.melvorix

import io.cyvenor.tada.rider.network.incentive.impl.response.RiderMelvoRixResponse
import rider.datasource.model.DateRangeDataSourceModel
import rider.datasource.model.RiderMissionDataSourceModel
import rider.datasource.model.RiderMelvoRixDataSourceModel

/**
 * exist is copied unchanged; a null melvoRix stays null rather than becoming an empty model.
 */
internal fun RiderMelvoRixResponse.mapMelvoRix(): RiderMelvoRixDataSourceModel {
    return RiderMelvoRixDataSourceModel(
        exist = exist,
        melvoRix = melvoRix?.run {
            // Inside run, the unqualified names are read from the non-null mission object, not
            // from the outer response.
            RiderMissionDataSourceModel(
                id = id,
                title = title,
                summary = summary,
                validFrom = validFrom,
                validUntil = validUntil,
                timeSpans = timeSpans?.mapTo(arrayListOf()) {
                    DateRangeDataSourceModel(
                        weekDays = it.weekDays,
                        startTimeStr = it.startTimeStr,
                        endTimeStr = it.endTimeStr
                    )
                },
                totalStampCount = totalStampCount,
                achievedAmount = achievedAmount,
                rewardUntil = rewardUntil,
                rewardAvailable = rewardAvailable,
                status = status,
                started = started,
                explicitParticipation = explicitParticipation
            )
        }
    )
}
