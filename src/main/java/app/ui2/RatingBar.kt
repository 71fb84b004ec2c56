/*
 * Draws a row of tappable star icons in which every star up to the current rating is filled and
 * tinted active, and the rest are outlined and tinted inactive. The composable holds no rating
 * state of its own: a tap reports the star's 1-based index through onRatingChanged, and the caller
 * must pass that value back as rating before the stars change. Tint changes animate between the
 * two colors.
 */
package app.ui2

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import app.theme.ActiveStarColor
import app.theme.InactiveStarColor
import app.util.android.R

@Composable
fun RatingBar(
    modifier: Modifier = Modifier,
    stars: Int = 5,
    rating: Int,
    onRatingChanged: (Int) -> Unit,
) {
    // One interaction source, remembered across recompositions, is shared by every star's
    // selectable modifier.
    val interactionSource = remember { MutableInteractionSource() }
    
    Row(
        modifier = modifier.selectableGroup(),
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        for (i in 1..stars) {
            // With stars 5 and rating 3, stars 1 to 3 are filled and stars 4 and 5 are outlined,
            // while a rating of 0 or less leaves them all outlined.
            val isFilled = i <= rating
            val icon = painterResource(if (isFilled) R.drawable.star_filled else R.drawable.star_outline)
            val tint by animateColorAsState(
                targetValue = if (isFilled) ActiveStarColor else InactiveStarColor,
                label = ""
            )

            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .selectable(
                        selected = isFilled,
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = {
                            // Selecting the current rating again does nothing
                            if (i != rating) {
                                onRatingChanged(i)
                            }
                        }
                    ),
                tint = tint
            )
        }
    }
}
