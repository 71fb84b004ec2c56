package app.mapper

import rider.datasource.model.RiderMelvoRixDataSourceModel
import rider.mission.model.DateRangeDataModel
import rider.mission.model.RiderMissionDataDetailModel
import rider.mission.model.RiderMelvoRixDataModel

/**
 * Copies field by field. A null melvoRix stays null while exist is still passed through, so
 * exist can be true with no detail present.
 */
internal fun RiderMelvoRixDataSourceModel.toModel(): RiderMelvoRixDataModel =
    RiderMelvoRixDataModel(
        exist = exist,
        melvoRix = melvoRix?.let { dataSourceModel ->
            RiderMissionDataDetailModel(
                id = dataSourceModel.id,
                title = dataSourceModel.title,
                summary = dataSourceModel.summary,
                validFrom = dataSourceModel.validFrom,
                validUntil = dataSourceModel.validUntil,
                timeSpans = dataSourceModel.timeSpans?.map { dateRange ->
                    DateRangeDataModel(
                        weekDays = dateRange.weekDays,
                        startTimeStr = dateRange.startTimeStr,
                        endTimeStr = dateRange.endTimeStr,
                    )
                },
                totalStampCount = dataSourceModel.totalStampCount,
                achievedAmount = dataSourceModel.achievedAmount,
                rewardUntil = dataSourceModel.rewardUntil,
                rewardAvailable = dataSourceModel.rewardAvailable,
                status = dataSourceModel.status,
                started = dataSourceModel.started,
                explicitParticipation = dataSourceModel.explicitParticipation
            )
        }
    )
