/*
 * Draws a white address card placed above a marker position, plus a plain variant with no
 * positioning. renderLabeledCard reads the marker's pixel coordinates from the ui model and draws
 * nothing when either one is missing or negative. Otherwise it shifts the row by a draw-time
 * translation so that the card sits centred above the marker. The card's measured size is kept in
 * remembered state, so each layout pass feeds back into that offset and into a LaunchedEffect that
 * reports label padding to the caller. renderSimpleCard repeats the same card with only a click
 * handler, and LabeledAddressCard passes its arguments unchanged to renderLabeledCard.
 */
package app.booking.address

import io.cyvenor.tada.rider.R
import app.theme.ThemeColors
import extensions.dpToSp
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.ripple
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun renderLabeledCard(
    modifier: Modifier = Modifier,
    uiModel: AddressLabelUiModel,
    onClicked: () -> Unit,
    onAddClicked: () -> Unit,
    onLabelPaddingMeasured: (Padding) -> Unit,
) {
    // Get the current Density object
    val density = LocalDensity.current

    // Create a state variable to store the text width and height
    var textWidth by remember { mutableStateOf(1f) }
    // Both sizes start at 1 dp, so the first frame is offset as if the card were 1 x 1 dp. Once
    // onGloballyPositioned stores the real size, recomposition corrects the position.
    var textHeight by remember { mutableStateOf(1f) }

    val (markerX, markerY) = uiModel.markerX to uiModel.markerY
    // Returning here draws no card and never reaches the LaunchedEffect below, so
    // onLabelPaddingMeasured is not called for a missing or negative marker.
    if (markerX == null || markerY == null || markerX < 0 || markerY < 0) {
        return
    }

    // Convert the marker position to dp and offset it by the measured label size
    val (markerXDp, markerYDp) = with(density) { markerX.toDp().value to markerY.toDp().value }
    // The card is centred on markerX and its bottom edge sits 50 dp above markerY. For example, at
    // density 2 a marker at (400, 600) px becomes (200, 300) dp. A 120 x 30 dp card then gets an
    // offset of (140, 220) dp.
    val (xOffset, yOffset) = Dp(markerXDp - textWidth / 2) to Dp(markerYDp - textHeight - 50)


    // Runs again when the width, height or isAddVisible changes. For a 120 x 30 card with the add
    // button shown, this gives start = 60 and top = 116.
    LaunchedEffect(textWidth, textHeight, uiModel.isAddVisible) {
        // The values are in dp, taken from the same measured state as the offsets. Before the
        // first measurement the caller receives start = 0.5 and top = 51, or 87 with the add
        // button. The real values follow after layout.
        val p = Padding(
            start = textWidth / 2,
            top = textHeight + 50 +
                    if (uiModel.isAddVisible) 36 else 0,
        )
        onLabelPaddingMeasured(p)
    }

    // This source is remembered separately from the add button's own source, so the two cards keep
    // independent press and ripple state.
    val interactionSource = remember { MutableInteractionSource() }
    val address = uiModel.address

    Row(
        modifier = modifier
            .graphicsLayer {
                // The offset in dp is multiplied by the density to get the pixels that
                // graphicsLayer expects. In the example above, 140 dp becomes 280 px. Translation
                // moves only the drawing, not the measured layout, and the background below is
                // drawn inside the same translated layer.
                translationX = xOffset.value * density.density
                translationY = yOffset.value * density.density
            }
            .background(ThemeColors.gray600),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    )
    {
        // Only this card is measured, not the add button. The horizontal centring therefore uses
        // the label card's width alone, and when the add button is shown the row extends further
        // to the right.
        Card(
            modifier = Modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(bounded = true),
                    onClick = onClicked
                )
                .onGloballyPositioned { coordinates ->
                    textWidth = with(density) { coordinates.size.width.toDp().value }
                    // The pixel size is turned back into dp so it matches the units that the
                    // offset and padding arithmetic use.
                    textHeight = with(density) { coordinates.size.height.toDp().value }
                },
            colors = CardDefaults.cardColors(
                containerColor = ThemeColors.white,
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 12.dp),
            shape = RoundedCornerShape(topEnd = 2.dp, bottomEnd = 2.dp),
        )
        {
            // Content of the first Card
            Row(
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Addresses longer than two lines, or wider than 160 dp, end in an ellipsis. This
                // keeps the measured card width bounded.
                Text(
                    text = address,
                    modifier = Modifier.widthIn(max = 160.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = TextStyle(
                        fontSize = dpToSp(12.dp),
                        lineHeight = dpToSp(16.dp),
                        fontWeight = FontWeight.Medium
                    )
                )
                Spacer(modifier = Modifier.width(6.dp))
                Image(
                    painter = painterResource(id = R.drawable.ic_redcross),
                    contentDescription = "",
                )
            }
        }
        // When this is false the row holds only the label card, and the top padding reported above
        // drops by 36.
        if (uiModel.isAddVisible) {
            Spacer(modifier = Modifier.width(8.dp))

            Card(
                elevation = CardDefaults.cardElevation(defaultElevation = 12.dp),
                colors = CardDefaults.cardColors(
                    containerColor = ThemeColors.white,
                ),
                shape = CircleShape,
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = true),
                        onClick = onAddClicked
                    ),
            ) {
                // This image is the only element here with a text description for accessibility.
                Image(
                    painter = painterResource(id = R.drawable.route_ic_detail_waypoint_add_green),
                    contentDescription = stringResource(R.string.mapsub2_add_waypoint),
                    modifier = Modifier.padding(6.dp),
                )
            }
        }
    }
}


/**
 * Uses the same card styling as renderLabeledCard but takes no marker position, no size
 * measurement and no add button. Its position is left entirely to the caller's modifier.
 */
@Composable
fun renderSimpleCard(
    modifier: Modifier = Modifier,
    uiModel: AddressLabelUiModel,
    onClicked: () -> Unit,
) {
    val interactionState = remember { MutableInteractionSource() }
    val addedSv = uiModel.address
    Row(
        modifier = modifier
            .background(ThemeColors.gray600),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The whole card is the click target, so clicks on the text and on the cross image both go
        // to onClicked.
        Card(
            modifier = Modifier
                .clickable(
                    interactionSource = interactionState,
                    indication = ripple(bounded = true),
                    onClick = onClicked,
                ),
            colors = CardDefaults.cardColors(
                containerColor = ThemeColors.white,
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 12.dp),
            shape = RoundedCornerShape(topEnd = 2.dp, bottomEnd = 2.dp),
        )
        {
            // Content of the first Card
            Row(
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = addedSv,
                    modifier = Modifier.widthIn(max = 160.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = TextStyle(
                        fontSize = dpToSp(12.dp),
                        lineHeight = dpToSp(16.dp),
                        fontWeight = FontWeight.Medium
                    )
                )
                Spacer(modifier = Modifier.width(6.dp))
                Image(
                    painter = painterResource(id = R.drawable.ic_redcross),
                    contentDescription = "",
                )
            }
        }
    }
}

// The labelled card under the name and parameters the label list gives it.
@Composable
fun LabeledAddressCard(
    modifier: Modifier = Modifier,
    label: AddressLabelUiModel,
    onLabelClick: () -> Unit,
    onAddClick: () -> Unit,
    onLabelPaddingMeasured: (Padding) -> Unit,
) = renderLabeledCard(modifier, label, onLabelClick, onAddClick, onLabelPaddingMeasured)
