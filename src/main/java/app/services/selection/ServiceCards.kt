/*
 * Draws a clickable service tile: the service image with an optional seat-count chip pinned to its
 * bottom-end corner, then a centered caption made of the name and an optional subtitle. The
 * compact flag sets the image size, caption width, chip height and label style. Each of these is
 * remembered with isCompact as its key, so it is recomputed only when the flag flips. Tapping
 * anywhere in the rounded tile hands the same state object back to the caller. The second overload
 * only renames and reorders parameters before forwarding.
 */
package app.services.selection

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.button.ChipIcon
import app.button.Chips
import app.button.Priority
import app.button.Spacing
import app.button.elevated
import extensions.clickableWithIndication
import app.theme.getColorScheme
import app.theme.getTypography
import app.theme.rememberMediumTextStyle
import home.R

@Composable
fun ServiceCard(
    modifier: Modifier = Modifier,
    isCompact: Boolean = false,
    service: ServiceProductUiState,
    onServiceSelected: (ServiceProductUiState) -> Unit
) {
    // nothing is shown without an image and a name
    val serviceImageRes = service.serviceImageRes ?: return
    val serviceNameRes = service.serviceNameRes ?: return
    // The subtitle may be null, in which case the caption shows the name alone; otherwise it shows
    // the name, a space, then the subtitle.
    val serviceSubRes = service.serviceSubRes

    // card dimensions
    val imageSize by remember(isCompact) {
        // Both sizes keep roughly a 1.6 width-to-height ratio, 88 by 55 regular versus 64 by 40
        // compact.
        mutableStateOf(if (isCompact) DpSize(64.dp, 40.dp) else DpSize(88.dp, 55.dp))
    }
    // The regular caption width equals the 88.dp image width, while in compact mode the caption is
    // wider than the 64.dp image.
    val infoColumnWidth by remember(isCompact) { mutableStateOf(if (isCompact) 75.8.dp else 88.dp) }
    val controlsHeight by remember(isCompact) { mutableStateOf(if (isCompact) Spacing.Full else Spacing.Fixed) }
    val themeTypography = getTypography()
    // Keyed only on isCompact, so a new typography arriving with the same flag keeps the style
    // picked earlier.
    val titleStyle by remember(isCompact) {
        val typography = themeTypography
        mutableStateOf(if (isCompact) typography.label5 else typography.label4)
    }

    // The clip comes before the click handler so the ripple stays inside the 6.dp rounded corners.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(6.dp))
            .clickableWithIndication(
                indication = ripple(),
                onClick = { onServiceSelected(service) }
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box {
            Image(
                painter = painterResource(serviceImageRes),
                contentDescription = "productImage",
                modifier = Modifier.size(imageSize)
            )
            // A blank or whitespace-only seat count hides the chip entirely.
            if (service.displaySeatCount.isNotBlank()) {
                Chips.IconTextChip(
                    modifier = Modifier.align(Alignment.BottomEnd).elevated(Priority.Low, 10.dp),
                    height = controlsHeight,
                    value = service.displaySeatCount,
                    icon = ChipIcon(painterResource(R.drawable.ic_interface_info_circle)),
                    containerColor = getColorScheme().badgeBackground,
                    contentColor = getColorScheme().badgeContent
                )
            }
        }

        // Fixed 4.dp gap between the image box and the caption in both sizes.
        Spacer(modifier = Modifier.height(4.dp))
        // name and optional subtitle in one text
        Text(
            modifier = Modifier.width(infoColumnWidth),
            text = (stringResource(serviceNameRes) + if (serviceSubRes != null)
                " " + stringResource(serviceSubRes) else ""),
            style = rememberMediumTextStyle(titleStyle),
            color = getColorScheme().textPrimary,
            textAlign = TextAlign.Center,
        )
    }
}

/** The tile under the names the service grid and the all-products sheet pass its size and click by. */
@Composable
fun ServiceCard(
    service: ServiceProductUiState,
    isSmall: Boolean,
    onClick: (ServiceProductUiState) -> Unit,
    modifier: Modifier = Modifier,
) = ServiceCard(modifier = modifier, isCompact = isSmall, service = service, onServiceSelected = onClick)
