/*
 * Shows a mission's status as a text label with a leading icon, choosing one drawable and one
 * string resource for each status value and passing both to the shared
 * TextFieldControls.TextContent.
 */
package app.mission.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.button.Spacing
import app.button.TextFieldControls
import app.button.TextLabel
import app.domain.RideStatus2 as RideStatus
import app.theme.themeColors
import home.DialogStrings
import home.DrawableIds

/**
 * Holds no state; the output depends only on status and modifier, with the icon tinted by the
 * theme's labelIcon color.
 */
@Composable
fun StatusLabel(modifier: Modifier = Modifier, status: RideStatus) {
    val iconResId: Int
    val labelResId: Int
    // Both vals are declared without initial values, so the compiler accepts the reads below only
    // because every branch assigns both. Any new status value needs its own branch here.
    when (status) {
        RideStatus.ACTIVE -> {
            iconResId = DrawableIds.ic_mission_status_active
            labelResId = DialogStrings.mission_status_active
        }
        RideStatus.ENDED -> {
            iconResId = DrawableIds.ic_mission_status_ended
            labelResId = DialogStrings.mission_status_ended
        }
        RideStatus.INACTIVE -> {
            iconResId = DrawableIds.ic_mission_status_inactive
            labelResId = DialogStrings.mission_status_inactive
        }
        RideStatus.READY -> {
            iconResId = DrawableIds.ic_mission_status_ready
            labelResId = DialogStrings.mission_status_ready
        }
    }
    // The modifier is passed through unchanged, so alignment such as CenterStart in the mission
    // card applies to the whole label.
    TextFieldControls.TextContent(
        modifier,
        Spacing.Full,
        stringResource(labelResId),
        TextLabel(painterResource(iconResId), themeColors().labelIcon),
    )
}
