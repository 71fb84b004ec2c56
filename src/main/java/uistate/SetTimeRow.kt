/*
 * Draws a bordered, clickable row for choosing a ride time. The row shows a calendar icon,
 * followed by two centred text lines when a date is stored. `getIconRes` reads the same model as
 * the row, so the selected icon appears only when the row is enabled and has a date. The icon is
 * registered as the target of the set-time coach-mark step, using the overlay scope taken from the
 * composition local.
 */
package uistate

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.booking.coachmark.CoachMarkStep as CoachMarkId
import app.booking.coachmark.LocalOverlayScope
import app.booking.coachmark.coachMark
import app.booking.coachmark.arrowPositionFor
import app.theme.ThemeColors
import extensions.dpToSp
import io.cyvenor.tada.rider.R

/**
 * A disabled model only dims the row. The `clickable` modifier has no enabled flag, so taps still
 * reach `onSetTimeClicked`.
 */
@Composable
fun SetTimeRow(
    uiModel: SetTimeUiModel,
    onSetTimeClicked: () -> Unit
) {
    val iconRes = getIconRes(uiModel)

    val storedDate = uiModel.storedDate

    // Read from the composition local, so this composable expects an ancestor that provides the
    // overlay scope for coach marks.
    val overlayScope = LocalOverlayScope.current
    // Example: with `isEnabled = false`, the whole row, icon and text are drawn at 30% opacity.
    val alpha = if (uiModel.isEnabled) 1f else 0.3f

    // `animateContentSize` comes first, so the row animates its width when the date text appears
    // or disappears. Because `padding` is applied last, the border, ripple and click area all
    // include the 8 dp inset.
    Row(
        modifier = Modifier
            .animateContentSize()
            .alpha(alpha)
            .border(
                width = 1.dp,
                color = ThemeColors.BackgroundPrimary,
                shape = RoundedCornerShape(6.dp)
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true)
            ) { onSetTimeClicked() }
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The arrow placement for this coach mark comes from `arrowPositionFor` for the same
        // `SetTime` step, which keeps the target and the arrow in step.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = "set time icon",
            modifier = Modifier.coachMark(
                overlayScope,
                CoachMarkId.SetTime,
                steps = arrowPositionFor(CoachMarkId.SetTime)
            )
        )
        // 저장된 예약 날짜가 있으면 아이콘 옆에 두 줄로 표시
        if (storedDate != null) {
            Spacer(modifier = Modifier.width(9.dp))
            // Both lines use the same style and are cut to a single line each, so long date text
            // is truncated rather than wrapped.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = storedDate.primaryText,
                    maxLines = 1,
                    style = TextStyle(
                        color = ThemeColors.TextPrimary,
                        fontSize = dpToSp(12.dp),
                        fontWeight = FontWeight.SemiBold
                    )
                )
                Text(
                    text = storedDate.secondaryText,
                    maxLines = 1,
                    style = TextStyle(
                        color = ThemeColors.TextPrimary,
                        fontSize = dpToSp(12.dp),
                        fontWeight = FontWeight.SemiBold
                    )
                )
            }
        }
    }
}

/**
 * Kept outside the composable, so the icon rule can be called without composition.
 */
@DrawableRes
fun getIconRes(uiModel: SetTimeUiModel): Int {
    // Example: enabled with a stored date gives the selected icon. Disabled with a date, or
    // enabled with no date, gives the default icon.
    return if (uiModel.isEnabled && uiModel.storedDate != null)
        R.drawable.ic_calendar_selected
    else
        R.drawable.ic_calendar_default
}
