/*
 * Draws the home card for a rider's pinned ongoing mission. The card has a header with the status
 * label and validity period, then the single-line title, then a gradient row that shows progress
 * text and is clickable. When no mission is pinned, the header is left out and the row shows an
 * empty-state message. Private extension properties expose the domain fields under the names the
 * card uses, and a private builder with weekday aliases lets the sample missions be written in
 * those same terms.
 */
package app.mission.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.ripple
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.button.Spacing
import app.button.TextFieldControls
import app.domain.ProgressStatus
import app.domain.RewardPeriod
import app.domain.RideStatus2 as RideStatus
import app.domain.RiderMissionDomainDetailModel as RiderMissionDetailModel
import app.domain.RiderMelvoRixDomainModel
import app.domain.SelectionKind
import app.theme.ongoingMissionGradient
import app.theme.themeColors
import app.theme.themeTypography
import app.theme.toTextStyle
import home.DialogStrings
import home.DrawableIds

/**
 * The caller owns both the data and the click, and nothing is remembered here except the row's
 * interaction source. A mission with a null progress still renders, showing the pending text.
 */
@Composable
fun OngoingMissionCard(
    onGoingMissionInfo: RiderMelvoRixDomainModel,
    onClick: () -> Unit,
) {
    // The 1dp border is drawn with the same 12dp rounded shape as the card so the outline follows
    // its corners, and elevation is 0 so only that border separates the card from the background.
    ElevatedCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .border(1.dp, themeColors().border, RoundedCornerShape(12.dp)),
        shape = RoundedCornerShape(12.dp),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 0.dp),
        colors = CardDefaults.elevatedCardColors(containerColor = themeColors().cardBackground),
    ) {
        // Top padding is 16dp when the header is drawn and 7dp otherwise, so with no mission the
        // gradient row has equal 7dp margins above and below.
        Column(
            modifier = Modifier.padding(
                top = if (onGoingMissionInfo.mission != null) 16.dp else 7.dp,
                bottom = 7.dp,
            )
        ) {
            // Read once into a local because mission is an extension property with a custom
            // getter, which Kotlin will not smart-cast; the null check below then makes mission
            // non-null inside the block.
            val mission = onGoingMissionInfo.mission
            if (mission != null) {
                Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                    // Both children share one Box, with the status label pinned to the start and
                    // the period pinned to the end of the same line.
                    StatusLabel(Modifier.align(Alignment.CenterStart), mission.status)
                    TextFieldControls.TextContent(
                        Modifier.align(Alignment.CenterEnd),
                        Spacing.Full,
                        stringResource(DialogStrings.mission_period_format, mission.duration),
                    )
                }
                Spacer(modifier = Modifier.height(14.dp))
                // The title is limited to one line and ellipsized, so the long sample titles are
                // cut instead of growing the card.
                Text(
                    text = mission.title,
                    modifier = Modifier.padding(horizontal = 18.dp),
                    color = themeColors().titleText,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = themeTypography().title.toTextStyle(),
                )
                Spacer(modifier = Modifier.height(14.dp))
            }
            // The order of modifiers matters. The outer 7dp padding insets the gradient, clip
            // keeps the ripple inside the 5dp rounded corners, and the 16dp padding comes after
            // clickable so the touch area includes it. The row stays clickable even when no
            // mission is pinned.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 7.dp)
                    .background(Brush.horizontalGradient(ongoingMissionGradient), RoundedCornerShape(5.dp))
                    .clip(RoundedCornerShape(5.dp))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        onClick = onClick,
                    )
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Progress text of the pinned mission, or a fallback when there is none
                val progressText = onGoingMissionInfo.mission?.let { melvoRix ->
                    when (val progress = melvoRix.progress) {
                        is ProgressStatus.Cancelled -> stringResource(DialogStrings.mission_progress_not_started)
                        is ProgressStatus.Idle -> stringResource(DialogStrings.mission_progress_pending)
                        is ProgressStatus.Failed -> stringResource(DialogStrings.mission_progress_missed)
                        is ProgressStatus.InProgress ->
                            stringResource(DialogStrings.mission_progress_in_progress, progress.progress)
                        is ProgressStatus.Completed -> stringResource(DialogStrings.mission_progress_completed)
                        else -> stringResource(DialogStrings.mission_progress_pending)
                    }
                }
                // progressText is null only when no mission is pinned, and then mission_empty is
                // shown. A pinned mission whose progress is null falls to the else branch and
                // shows the pending text. weight(1f) gives this text whatever width the spacers
                // and icons leave.
                Text(
                    text = progressText ?: stringResource(DialogStrings.mission_empty),
                    modifier = Modifier.weight(1f),
                    color = themeColors().progressText,
                    style = themeTypography().body.toTextStyle(),
                )
                Spacer(modifier = Modifier.width(16.dp))
                // The two icons keep fixed 16dp gaps between the text and each other, and the
                // arrow adds 10dp at its end.
                Image(painterResource(DrawableIds.ic_mission), "Mission Icon")
                Spacer(modifier = Modifier.width(16.dp))
                Image(
                    painterResource(DrawableIds.ic_mission_arrow),
                    "Mission Arrow Icon",
                    Modifier.padding(end = 10.dp),
                )
            }
        }
    }
}

/**
 * Four sample missions together cover all four statuses that StatusLabel handles, each
 * RewardPeriod kind (AllDay, Consecutive, NonConsecutive, and a mix of two periods in the last),
 * both claimable-reward flags, and short and long text for testing ellipsis.
 */
private val SampleMissions = listOf(
    RiderMissionDetailModel(
        id = "1",
        status = RideStatus.INACTIVE,
        duration = "06 May - 12 May 2024",
        totalDays = 10,
        rewardPeriodList = listOf(
            RewardPeriod.AllDay(
                SelectionKind.fromCode(1),
                SelectionKind.fromCode(7),
                "00:00 - 24:00"
            )
        ),
        title = "Short Title",
        description = "Short Description",
        iconRes = false,
        checkInDate = "06 January 2024",
    ),
    RiderMissionDetailModel(
        id = "2",
        status = RideStatus.READY,
        duration = "06 May - 12 May 2024",
        totalDays = 10,
        rewardPeriodList = listOf(
            RewardPeriod.Consecutive(
                SelectionKind.Wednesday,
                SelectionKind.Thursday,
                "08:00-19:00"
            )
        ),
        title = "Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title ",
        description = "Long Description Long Description Long Description Long Description Long Description Long Description Long Description Long Description Long Description Long Description Long Description Long Description Long Description Long Description Long Description ",
        iconRes = false,
        checkInDate = "06 January 2024",
    ),
    RiderMissionDetailModel(
        id = "3",
        status = RideStatus.ACTIVE,
        duration = "06 May - 12 May 2024",
        totalDays = 10,
        rewardPeriodList = listOf(
            RewardPeriod.NonConsecutive(
                listOf(
                    SelectionKind.Saturday,
                    SelectionKind.Tuesday,
                    SelectionKind.Friday,
                ),
                "08:00-19:00"
            )
        ),
        title = "Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title ",
        description = "Long Description Long Description Long Description Long Description Long Description Long Description Long Description Long Description Long Description Long Description Long Description Long Description Long Description Long Description Long Description ",
        iconRes = true,
        checkInDate = "06 January 2024",
    ),
    RiderMissionDetailModel(
        id = "4",
        status = RideStatus.ENDED,
        duration = "06 May - 12 May 2024",
        totalDays = 10,
        rewardPeriodList = listOf(
            RewardPeriod.Consecutive(
                SelectionKind.Wednesday,
                SelectionKind.Sunday,
                "08:00-19:00"
            ),
            RewardPeriod.NonConsecutive(
                listOf(
                    SelectionKind.Saturday,
                    SelectionKind.Tuesday,
                    SelectionKind.Thursday,
                ),
                "08:00-19:00"
            )
        ),
        title = "Short Title",
        description = "Short Description",
        iconRes = true,
        checkInDate = "06 January 2024",
    )
)

// The pinned mission and its fields under the names the card reads them by.
private val RiderMelvoRixDomainModel.mission: RiderMissionDetailModel? get() = melvoRix
/**
 * The period string is given unchanged as the argument of mission_period_format in the card
 * header.
 */
private val RiderMissionDetailModel.duration: String get() = validPeriod
/**
 * Nullable, so the progress when in the card also covers null, which falls through to the pending
 * text.
 */
private val RiderMissionDetailModel.progress: ProgressStatus? get() = stampTitleStatus

// The sample missions are written with these names.
private fun RiderMissionDetailModel(
    id: String,
    status: RideStatus,
    duration: String,
    totalDays: Int,
    rewardPeriodList: List<RewardPeriod>,
    title: String,
    description: String,
    iconRes: Boolean,
    checkInDate: String,
) = RiderMissionDetailModel(
    id = id,
    status = status,
    validPeriod = duration,
    daysUntil = totalDays,
    timeSpans = rewardPeriodList,
    title = title,
    description = description,
    hasClaimableReward = iconRes,
    rewardUntil = checkInDate,
)

// Weekdays by name, Monday being day 1, as the sample missions name them.
private val SelectionKind.FACTORY.Tuesday: SelectionKind get() = SelectionKind.Two
/**
 * Each alias returns a fixed SelectionKind constant. There is no Monday alias, so the first sample
 * builds that day with SelectionKind.fromCode(1) instead.
 */
private val SelectionKind.FACTORY.Wednesday: SelectionKind get() = SelectionKind.Three
private val SelectionKind.FACTORY.Thursday: SelectionKind get() = SelectionKind.Four
private val SelectionKind.FACTORY.Friday: SelectionKind get() = SelectionKind.Five
private val SelectionKind.FACTORY.Saturday: SelectionKind get() = SelectionKind.Six
private val SelectionKind.FACTORY.Sunday: SelectionKind get() = SelectionKind.Seven
