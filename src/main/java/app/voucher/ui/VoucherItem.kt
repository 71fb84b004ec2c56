/*
 * Draws one selectable voucher card: an optional banner image, a title row with a check mark, and
 * a description. The caller owns the checked state and the click handler, and the card only
 * reports taps. One remembered interaction source both receives the clickable's presses and drives
 * the pressed background colour.
 */
package app.voucher.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.button.SwitchControls
import coil.ImageLoader
import app.ui2.AsyncImage as NetworkImage
import io.cyvenor.tada.rider.R.color
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import app.theme.TextSpec
import app.theme.getShapes
import app.theme.getTypography
import app.theme.rememberBoldTextStyle
import app.theme.rememberTextStyle
import util.isNotBlankString

/**
 * Selection is not stored here: a tap only calls onClick, so the caller must flip isChecked for
 * the check mark to change.
 */
@Composable
fun VoucherItemContent(
    modifier: Modifier = Modifier,
    imageUrl: String?,
    imageLoader: ImageLoader,
    title: String,
    description: String,
    isChecked: Boolean,
    onClick: () -> Unit,
) {
    // Remembered so the same source survives recomposition and the press reader below stays
    // attached to the clickable.
    val interactionSource = remember { MutableInteractionSource() }
    // True while a press is in progress and false once it is released or cancelled, each change
    // causing recomposition.
    val isPressed by interactionSource.collectIsPressedAsState()

    val context = LocalContext.current

    // The card background changes while it is pressed
    val yourCardBg = if (isPressed) colorResource(color.pressedCardBackground) else getShapes().cardBackground()

    // Background and border share the 12dp rounded shape, and indication = null removes the
    // ripple, so the pressed colour is the only touch feedback.
    Column(
        modifier = modifier
            .background(
                color = yourCardBg,
                shape = RoundedCornerShape(12.dp)
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = { onClick() }
            )
            .border(
                width = 1.dp,
                color = getShapes().cardBorder(),
                shape = RoundedCornerShape(12.dp)
            ),
    ) {
        // The banner appears only when isNotBlankString accepts the URL; otherwise the card starts
        // with the title row.
        if (isNotBlankString(imageUrl)) {
            // Only the top corners are clipped, matching the card's radius; FillHeight scales the
            // image to the fixed 160dp height keeping its aspect ratio.
            NetworkImage(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(160.dp)
                    .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)),
                imageLoader = imageLoader,
                context = context,
                url = imageUrl,
                contentScale = ContentScale.FillHeight,
                contentDescription = "Thumbnail",
            )
        }

        // Top alignment keeps the check mark level with the first line when the title wraps.
        Row(
            modifier = Modifier
                .padding(start = 16.dp, top = 12.dp, end = 16.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            // Weight 1f gives the title whatever width the check mark leaves, so long titles wrap
            // instead of pushing the mark out.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                style = rememberTextStyle(getTypography().title()),
                color = getShapes().primaryText()
            )

            // Display only: it gets no click handler, so every tap goes through the card's
            // onClick.
            SwitchControls.CheckContent(
                modifier = Modifier.padding(start = 8.dp),
                isChecked = isChecked,
            )
        }

        // Long descriptions stop at three lines with an ellipsis.
        Text(
            text = description,
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 8.dp,
                    end = 16.dp,
                    bottom = 16.dp
                ),
            style = rememberBoldTextStyle(getTypography().body()),
            color = getShapes().secondaryText(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3
        )
    }
}

// The card's colour and text roles are read as calls here; each gives the role itself.
private operator fun Color.invoke(): Color = this
/**
 * Returns its receiver unchanged, so a text spec written with trailing parentheses passes on as
 * is.
 */
private operator fun TextSpec.invoke(): TextSpec = this

// The check mark under the name and arguments the card passes.
@Composable
private fun SwitchControls.CheckContent(modifier: Modifier = Modifier, isChecked: Boolean) =
    CheckContent(modifier, isChecked)
