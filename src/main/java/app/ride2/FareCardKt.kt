/*
 * Draws an animated fare card with three equal-width columns for ETA, distance and fare, each a
 * small label above a large value, separated by thin full-height dividers. FareCard wraps
 * everything in AnimatedVisibility, so the card grows up from its bottom edge when visible becomes
 * true and collapses back toward it when false. InfoRow draws a single column and is used for all
 * three. An optional badge is stacked in the same Box and pinned to its top-right corner, over the
 * card.
 */
package app.ride2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.pricing.SpacingDefaults
import io.cyvenor.tada.rider.R
import app.theme.ThemeColors.darkBackground as ColorDarkBackground

@Composable
fun FareCard(
    visible: Boolean,
    duration: String,
    distance: String,
    currency: String,
    fare: String,
    badge: String? = null
) {
    val badgeCopy = badge

    // Initial and target heights of 0 make the content start and end fully collapsed, with the
    // clip anchored at the bottom edge.
    androidx.compose.animation.AnimatedVisibility(
        visible = visible,
        enter = androidx.compose.animation.expandVertically(
            expandFrom = Alignment.Bottom,
            initialHeight = { 0 }
        ),
        exit = androidx.compose.animation.shrinkVertically(
            shrinkTowards = Alignment.Bottom,
            targetHeight = { 0 }
        )
    ) {
        // Box children draw in order, so the badge row declared after the card is painted on top
        // of it.
        Box {
            // The 4dp padding applies outside the card, which insets the card inside the Box; the
            // badge aligns to the Box corner and so overhangs the card corner by 4dp.
            Card(
                modifier = Modifier
                    .padding(4.dp),
                shape = RoundedCornerShape(6.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
            ) {
                // IntrinsicSize.Min bounds the row to its tallest column's minimum height, which
                // gives the dividers' fillMaxHeight a finite height to fill.
                Row(
                    modifier = Modifier
                        .padding(vertical = 12.dp)
                        .height(IntrinsicSize.Min)
                ) {
                    // All three columns carry weight 1f, so they share equally the width left
                    // after the two 1dp dividers; for example, a 302dp row gives each column
                    // 100dp.
                    InfoRow(
                        modifier = Modifier.weight(1f),
                        label = stringResource(id = R.string.text_eta),
                        text = duration
                    )
                    Divider(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(1.dp),
                        color = colorResource(id = R.color.color_289493AF)
                    )
                    InfoRow(
                        modifier = Modifier.weight(1f),
                        label = stringResource(id = R.string.text_distance),
                        text = distance
                    )
                    Divider(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(1.dp),
                        color = colorResource(id = R.color.color_289493AF)
                    )
                    // The label is built by plain concatenation with no space, so a label "Fare"
                    // with currency "USD" reads "Fare(USD)", and an empty currency gives "Fare()".
                    InfoRow(
                        modifier = Modifier.weight(1f),
                        label = stringResource(id = R.string.text_fare) + "(" + currency + ")",
                        text = fare
                    )
                }
            }

            // The badge is composed only when the text is non-null; an empty string still draws
            // the tail image and an empty, padded dark strip.
            if (badgeCopy != null) {
                Row(
                    modifier = Modifier.align(Alignment.TopEnd)
                ) {
                    // The tail image comes first in the Row, so it sits directly left of the badge
                    // text.
                    Image(
                        painter = painterResource(id = R.drawable.badge_tail),
                        contentDescription = "badge tail"
                    )

                    Text(
                        text = badgeCopy,
                        modifier = Modifier
                            .background(ColorDarkBackground)
                            .padding(
                                start = 2.dp,
                                top = 1.dp,
                                end = 3.dp,
                                bottom = 1.dp
                            ),
                        fontSize = SpacingDefaults.dpToSp(10.dp),
                        fontWeight = FontWeight.ExtraBold
                    )
                }
            }
        }
    }
}

/**
 * The caller's modifier is applied before this padding, so the weight from FareCard sets the
 * column width and the 16dp start and 8dp end padding are taken from inside it.
 */
@Composable
fun InfoRow(
    modifier: Modifier = Modifier,
    label: String,
    text: String
) {
    Column(
        modifier = modifier
            .padding(start = 16.dp, end = 8.dp)
    ) {
        // Both texts fill the column width, which keeps label and value aligned to the same start
        // edge.
        Text(
            text = label,
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(id = 2131099915),
            fontSize = SpacingDefaults.dpToSp(12.dp)
        )
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            fontSize = SpacingDefaults.dpToSp(20.dp),
            fontWeight = FontWeight.Black
        )
    }
}
