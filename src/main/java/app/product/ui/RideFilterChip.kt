/*
 * Renders one ride filter as a tappable pill-shaped text chip and maps each filter value to the
 * string resource shown on it. The chip keeps no selection state: the caller passes the selected
 * flag in and gets taps through onSelected. Its only own state is the press tracking that drives a
 * shrink animation.
 */
package app.product.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import extensions.dpToSp
import app.theme.black
import app.theme.ThemeColors.gray200
import app.theme.gray500
import app.theme.transparent
import io.cyvenor.tada.rider.R
import androidx.compose.foundation.shape.CircleShape

/**
 * Selected chips show black text on a gray200 pill, and unselected ones show gray500 text on a
 * transparent background.
 */
@Composable
fun ProductFilterChip(
    type: ProductFilter,
    selected: Boolean,
    onSelected: () -> Unit,
) {
    val label = stringResource(type.filterLabelRes())
    val textColor = if (selected) black else gray500
    val bgColor = if (selected) gray200 else transparent

    // Remembered so the same source survives recomposition; it is handed to clickable below, which
    // emits the press interactions read on the next line.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Shrinks the chip to 90% while pressed and springs back to full size on release; this is the
    // only press feedback, since the ripple is turned off below.
    val scale by animateFloatAsState(
        targetValue = if (isPressed) 0.9f else 1f,
        animationSpec = spring(stiffness = 1500f),
        label = "product filter scale",
    )

    // Scale comes first so the background and padding shrink together; background comes before
    // padding so the circle-shaped fill also covers the 8dp side padding.
    Text(
        text = label,
        modifier = Modifier
            .scale(scale)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onSelected,
            )
            .background(bgColor, CircleShape)
            .padding(horizontal = 8.dp),
        style = TextStyle(
            color = textColor,
            fontSize = dpToSp(12.dp),
            fontWeight = FontWeight.Medium,
            lineHeight = dpToSp(16.dp),
        ),
    )
}

/**
 * The when has no else branch, so every filter value must be listed here or the code will not
 * compile.
 */
fun ProductFilter.filterLabelRes(): Int = when (this) {
    ProductFilter.All -> R.string.common_all
    ProductFilter.Fixed -> R.string.common_fixed
    ProductFilter.Metered -> R.string.common_meter
    ProductFilter.Family -> R.string.finding_ride_btn_family_filter
    ProductFilter.Pets -> R.string.finding_ride_btn_pet_filter
    ProductFilter.WheelchairSpace -> R.string.ripplerr_wc_filter_button
    ProductFilter.ThreeWheels -> R.string.common_3_wheels
    ProductFilter.FourWheels -> R.string.common_4_wheels
}
