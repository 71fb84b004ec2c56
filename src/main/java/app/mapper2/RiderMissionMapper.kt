/*
 * Converts rider mission DTOs from the data layer into mission data models: full missions, list
 * summaries, pages of summaries, the unread-mission record and reward info. Each method builds its
 * model in one pass, mapping nested time spans, polygons with their vertices, and tier infos
 * inline. mapSummaryPage is the only method that calls another, reusing mapSummary for each item.
 * No method keeps state between calls, so the methods can be called in any order.
 */
package app.mapper2

import app.mission.model.MissionDataModel
import app.mission.model.MissionRewardDataModel
import app.mission.model.MissionSummaryDataModel
import app.mission.model.MissionSummaryPagingDataModel
import app.mission.model.MissionTierInfoDataModel
import app.mission.model.MissionTimeSpanDataModel
import app.mission.model.PolygonInfoDataModel
import io.cyvenor.tada.rider.data.legacy.app.response.RewardInfoDto
import io.cyvenor.tada.rider.data.legacy.app.response.RiderMissionDto
import io.cyvenor.tada.rider.data.legacy.app.response.RiderMissionSummaryDto
import io.cyvenor.tada.rider.data.legacy.app.response.RiderMissionSummaryPagingDto
import io.cyvenor.tada.rider.data.legacy.app.response.UnreadRiderMissionDto
import app.mission.model.UnreadMissionDataModel

/**
 * Internal, so only code in the same module can use this mapper; it holds no fields, so one
 * instance can be shared.
 */
internal class RiderMissionMapper {

    /**
     * Builds the full mission model, nested lists included. timeSpans and polygonInfos are mapped
     * with a safe call, so a null list in the DTO stays null rather than becoming empty. tierInfos
     * and each polygon's vertexList are mapped directly. A polygon with two vertices yields a
     * PolygonInfoDataModel with two Vertex entries in the same order.
     */
    fun map(
        input: RiderMissionDto,
    ): MissionDataModel = MissionDataModel(
        id = input.id,
        title = input.title,
        description = input.description,
        explicitParticipation = input.explicitParticipation,
        termsAndConditions = input.termsAndConditions,
        mainImage = input.mainImage,
        validFrom = input.validFrom,
        validUntil = input.validUntil,
        timeSpans = input.timeSpans?.map { dto ->
            MissionTimeSpanDataModel(
                weekDays = dto.weekDays,
                startTimeStr = dto.startTimeStr,
                endTimeStr = dto.endTimeStr,
            )
        },
        polygonInfos = input.polygonInfos?.map { dto ->
            PolygonInfoDataModel(
                city = dto.city,
                id = dto.id,
                name = dto.name,
                region = dto.region,
                vertexList = dto.vertexList.map { v ->
                    PolygonInfoDataModel.Vertex(
                        lat = v.lat,
                        lng = v.lng,
                    )
                },
            )
        },
        totalStampCount = input.totalStampCount,
        rewardUntil = input.rewardUntil,
        rewardAvailable = input.rewardAvailable,
        achievedTier = input.achievedTier,
        achievedAmount = input.achievedAmount,
        started = input.started,
        tierInfos = input.tierInfos.map { dto ->
            MissionTierInfoDataModel(
                id = dto.id,
                tier = dto.tier,
                achieved = dto.achieved,
                rewarded = dto.rewarded,
                targetAmount = dto.targetAmount,
                inventoryCount = dto.inventoryCount,
                rewardType = dto.rewardType,
                rewardImage = dto.rewardImage,
                revealFrom = dto.revealFrom,
                rewardTitle = dto.rewardTitle,
                rewardDescription = dto.rewardDescription,
            )
        },
        todayTimeSpanStart = input.todayTimeSpanStart,
        todayTimeSpanEnd = input.todayTimeSpanEnd,
        status = input.status,
    )

    /**
     * Builds the lighter list-item model. It adds summary and thumbnailImage but leaves out terms,
     * polygons and tier infos, and it maps time spans the same way as map, so a null list stays
     * null.
     */
    fun mapSummary(
        input: RiderMissionSummaryDto,
    ): MissionSummaryDataModel = MissionSummaryDataModel(
        id = input.id,
        title = input.title,
        summary = input.summary,
        thumbnailImage = input.thumbnailImage,
        explicitParticipation = input.explicitParticipation,
        mainImage = input.mainImage,
        validFrom = input.validFrom,
        validUntil = input.validUntil,
        timeSpans = input.timeSpans?.map { dto ->
            MissionTimeSpanDataModel(
                weekDays = dto.weekDays,
                startTimeStr = dto.startTimeStr,
                endTimeStr = dto.endTimeStr,
            )
        },
        totalStampCount = input.totalStampCount,
        achievedAmount = input.achievedAmount,
        rewardUntil = input.rewardUntil,
        achievedTier = input.achievedTier,
        rewardAvailable = input.rewardAvailable,
        started = input.started,
        todayTimeSpanStart = input.todayTimeSpanStart,
        todayTimeSpanEnd = input.todayTimeSpanEnd,
        status = input.status,
    )

    /**
     * Maps each item of the page through mapSummary in order and copies the paging flags and
     * counts unchanged. Empty content gives an empty list, with empty, first and last taken from
     * the DTO rather than recomputed.
     */
    fun mapSummaryPage(
        input: RiderMissionSummaryPagingDto,
    ): MissionSummaryPagingDataModel = MissionSummaryPagingDataModel(
        content = input.content.map(transform = ::mapSummary),
        empty = input.empty,
        first = input.first,
        last = input.last,
        size = input.size,
        totalElements = input.totalElements,
    )

    /**
     * exist is taken from the record as it is and is not checked against the id list, so the two
     * can disagree if the source sends them that way.
     */
    fun mapUnread(
        input: UnreadRiderMissionDto?,
    ): UnreadMissionDataModel = UnreadMissionDataModel(
        // A missing unread record (the data source may give null) means no unread mission.
        exist = input?.exist ?: false,
        unreadMissionIds = input?.unreadMissionIds.orEmpty(),
    )

    /**
     * Copies each field of the reward DTO unchanged into MissionRewardDataModel; nothing is
     * derived or defaulted here.
     */
    fun mapReward(
        input: RewardInfoDto,
    ): MissionRewardDataModel = MissionRewardDataModel(
        tier = input.tier,
        code = input.code,
        rewardType = input.rewardType,
        rewardImage = input.rewardImage,
        rewardTitle = input.rewardTitle,
        rewardDescription = input.rewardDescription,
        inventoryCount = input.inventoryCount,
        rewardedCount = input.rewardedCount,
    )
}
