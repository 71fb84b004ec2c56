/*
 * Shows the approval state of a place change request as a tinted strip with an icon and a coloured
 * label. The status is first mapped to a colour, a drawable and a string resource, and the layout
 * then uses all three together. This keeps each status's colour, icon and text defined in one
 * place. The caller's modifier positions and sizes the outer box, while the inner padding and tint
 * are fixed.
 */
package app.location.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.place4.PlaceChangeStatus
import app.theme.DestructiveColor
import app.theme.SuccessColor
import app.theme.WarningColor
import extensions.dpToSp
import io.cyvenor.tada.rider.R

/**
 * Displays request status with icon and label.
 *
 * @param modifier Layout modifiers
 * @param requestStatus Current approval state
 */
@Composable
fun StatusBadge(
    modifier: Modifier = Modifier,
    requestStatus: PlaceChangeStatus
) {
    // The when is used as an expression, so it must cover every status value, and a new status
    // needs its own branch here before this compiles. The Triple is destructured in order as
    // colour, icon and label.
    val (statusColor, iconRes, labelRes) = when (requestStatus) {
        PlaceChangeStatus.PENDING -> Triple(
            WarningColor,
            R.drawable.ic_clock,
            R.string.location_status_pending
        )

        PlaceChangeStatus.APPROVED -> Triple(
            SuccessColor,
            R.drawable.ic_check_circle,
            R.string.location_status_approved
        )

        PlaceChangeStatus.REJECTED -> Triple(
            DestructiveColor,
            R.drawable.ic_cancel,
            R.string.location_status_rejected
        )
    }

    // The modifier argument goes on the outer Box, so caller-supplied size or padding wraps the
    // tinted row instead of replacing its fixed 16dp padding.
    Box(modifier = modifier) {
        // The background uses the status colour at 0.04 alpha. This gives a faint tint behind a
        // label drawn in the same colour at full strength.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .background(statusColor.copy(alpha = 0.04f))
                .padding(16.dp)
        ) {
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = "Icon",
            )

            Spacer(modifier = Modifier.width(8.dp))

            // fillMaxWidth lets the label take whatever row width is left after the icon and the
            // 8dp gap.
            Text(
                text = stringResource(labelRes),
                style = TextStyle(
                    color = statusColor,
                    fontSize = dpToSp(14.dp),
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = dpToSp(20.dp),
                ),
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
