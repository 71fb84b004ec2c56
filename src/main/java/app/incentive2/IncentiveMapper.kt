package app.incentive2

import app.deeplink.createDeeplinkUrl
import app.mapping5.formatDate
import app.mission.model.CardStatus
import app.mission.model.ItemStatus
import app.mission.model.MissionStatus
import app.mission.model.MissionStatus.ACTIVE
import app.mission.model.MissionStatus.ENDED
import app.mission.model.MissionStatus.INACTIVE
import app.mission.model.MissionStatus.READY
import app.mission.model.MissionTierInfoDataModel
import app.mission.model.Reward
import app.mission.model.Reward.AchievedReward
import app.mission.model.Reward.FullyRedeemedReward
import app.mission.model.Reward.NoReward
import app.mission.model.Reward.OpenedReward
import app.mission.model.Reward.PlaceholderReward
import app.mission.model.Reward.UnachievedReward
import app.mission.model.StampItem
import org.joda.time.DateTime
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.Base64
import java.util.Locale

fun buildTermsUrl(source: String): String {
    return String(Base64.getDecoder().decode(source)).run {
        URLDecoder.decode(this, StandardCharsets.UTF_8.name())
    }.run {
        createDeeplinkUrl(this)!!
    }
}

fun mapTierStatusIndex(index: Int): ItemStatus {
    return when (index) {
        -1 -> ItemStatus.Unlimited

        0 -> ItemStatus.Completed

        else -> ItemStatus.Remaining(
            quantity = index
        )
    }
}

fun mapTierInfos(
    tierInfos: List<MissionTierInfoDataModel>,
    rewardUntil: String,
    locale: Locale
): List<StampItem> {
    return tierInfos.map { info ->
        when {
            // Hidden Rewards
            DateTime(info.revealFrom).isAfterNow -> StampItem.Hidden(
                id = info.id,
                indexInProgress = info.targetAmount,
                remainingQuantity = mapTierStatusIndex(info.inventoryCount),
                title = info.rewardTitle,
                revealDateTime = formatDate(
                    info.revealFrom, format = "dd MMMM yyyy HH:mm", locale = locale
                )
            )

            // Completely redeemed rewards
            !info.rewarded && info.inventoryCount == 0 -> StampItem.FullyRedeemed(
                id = info.id,
                indexInProgress = info.targetAmount,
                remainingQuantity = mapTierStatusIndex(info.inventoryCount),
                title = info.rewardTitle
            )

            // Not reached by user yet
            !info.achieved && DateTime(rewardUntil).isAfterNow -> StampItem.Locked(
                id = info.id,
                indexInProgress = info.targetAmount,
                remainingQuantity = mapTierStatusIndex(info.inventoryCount),
                title = info.rewardTitle
            )

            // Claim now
            DateTime(rewardUntil).isAfterNow && info.achieved && !info.rewarded -> StampItem.ClaimNow(
                id = info.id,
                indexInProgress = info.targetAmount,
                remainingQuantity = mapTierStatusIndex(info.inventoryCount),
                title = info.rewardTitle,
                imageUrl = info.rewardImage,
                descriptionHtml = info.rewardDescription
            )

            // Claimed
            info.achieved && info.rewarded -> StampItem.Claimed(
                id = info.id,
                indexInProgress = info.targetAmount,
                remainingQuantity = mapTierStatusIndex(info.inventoryCount),
                title = info.rewardTitle,
                imageUrl = info.rewardImage,
                descriptionHtml = info.rewardDescription
            )

            // Expired
            DateTime(rewardUntil).isBeforeNow -> StampItem.Expired(
                id = info.id,
                indexInProgress = info.targetAmount,
                remainingQuantity = mapTierStatusIndex(info.inventoryCount),
                title = info.rewardTitle
            )

            // No stamp item for any other tier
            else -> null
        }
    }.filterNotNull()
}

fun buildMissionState(
    statusValue: String,
    hasClaimableReward: Boolean,
    startAvailable: Boolean,
    totalStampCount: Int,
    achievedAmount: Int,
    stamps: List<Reward>,
    started: Boolean
): CardStatus {
    val status = MissionStatus.fromValue(statusValue)

    val isExpired = status == ENDED

    val titleStatus = resolveStatusLabel(
        missionStatus = status,
        hasClaimableReward = hasClaimableReward,
        startAvailable = startAvailable,
        totalStampCount = totalStampCount,
        achievedAmount = achievedAmount
    )

    val contentStatus = when {
        (status == ACTIVE || status == ENDED) && started -> CardStatus.ContentStatus.Active(stamps)
        status == INACTIVE && startAvailable -> CardStatus.ContentStatus.Active(stamps)
        status == READY -> CardStatus.ContentStatus.Inactive(startAvailable = true)
        else -> CardStatus.ContentStatus.Inactive(startAvailable = false)
    }

    return CardStatus(
        isExpired = isExpired,
        hasClaimableReward = hasClaimableReward,
        titleStatus = titleStatus,
        contentStatus = contentStatus
    )
}

fun resolveStatusLabel(
    missionStatus: MissionStatus,
    hasClaimableReward: Boolean,
    startAvailable: Boolean,
    totalStampCount: Int,
    achievedAmount: Int
): CardStatus.TitleStatus {
    return when (missionStatus) {
        ENDED -> when {
            hasClaimableReward -> CardStatus.TitleStatus.Pending
            else -> CardStatus.TitleStatus.Done
        }

        ACTIVE, INACTIVE -> when {
            missionStatus == INACTIVE && !startAvailable -> CardStatus.TitleStatus.Unknown

            hasClaimableReward -> CardStatus.TitleStatus.Pending

            achievedAmount == 0 -> CardStatus.TitleStatus.Failed

            else -> CardStatus.TitleStatus.InProgress(progress = "$achievedAmount/$totalStampCount")
        }

        else -> CardStatus.TitleStatus.Unknown
    }
}

fun buildStamps(
    totalStamps: Int,
    achievedAmount: Int,
    tierInfos: List<MissionTierInfoDataModel>,
    rewardUntil: String
): List<Reward> {
    // Tier infos keyed by zero-based stamp position
    val rewardMap = tierInfos.associateBy { it.targetAmount - 1 }

    return List(totalStamps) { index ->
        val info = rewardMap[index]

        when {
            // Completely Redeemed rewards
            info != null && (info.achieved && !info.rewarded && info.inventoryCount == 0) -> {
                FullyRedeemedReward(id = info.id)
            }

            // A valid reward
            info != null && (info.achieved && !info.rewarded && DateTime(rewardUntil).isAfterNow) -> {
                AchievedReward(
                    id = info.id,
                    isHidden = DateTime(info.revealFrom).isAfterNow
                )
            }

            // Collected Rewards!
            info != null && (info.achieved && info.rewarded) -> {
                OpenedReward(id = info.id)
            }

            info != null && (info.achieved && !(info.achieved && DateTime(rewardUntil).isBeforeNow)) -> {
                PlaceholderReward
            }

            // Any other tier reward
            info != null -> {
                UnachievedReward(id = info.id)
            }

            // Achieved without reward!
            index < achievedAmount -> NoReward

            // Not achieved, no reward
            else -> PlaceholderReward
        }
    }
}

/** The mission mappings under the names the start-mission use case calls them by. */
internal object IncentiveMapper {
    fun buildMissionState(
        status: String,
        rewardAvailable: Boolean,
        claimable: Boolean,
        totalStampCount: Int,
        achievedAmount: Int,
        stamps: List<Reward>,
        started: Boolean
    ): CardStatus = app.incentive2.buildMissionState(
        statusValue = status,
        hasClaimableReward = rewardAvailable,
        startAvailable = claimable,
        totalStampCount = totalStampCount,
        achievedAmount = achievedAmount,
        stamps = stamps,
        started = started
    )

    fun buildStamps(
        totalStampCount: Int,
        achievedAmount: Int,
        tierInfos: List<MissionTierInfoDataModel>,
        rewardUntil: String
    ): List<Reward> = app.incentive2.buildStamps(totalStampCount, achievedAmount, tierInfos, rewardUntil)

    /** The terms and conditions link the mission carries encoded. */
    fun decodeParam(source: String): String = buildTermsUrl(source)

    fun mapTierInfos(tierInfos: List<MissionTierInfoDataModel>, rewardUntil: String, locale: Locale): List<StampItem> =
        app.incentive2.mapTierInfos(tierInfos, rewardUntil, locale)
}
