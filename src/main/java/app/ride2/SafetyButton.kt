/*
 * Draws a white, elevated button holding an icon, followed by an area that slides open and shut
 * horizontally from the left as isExpanded changes. Clicks go straight to onClick; the caller owns
 * the expanded state, and the composable keeps none of its own.
 */
package app.ride2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import io.cyvenor.tada.rider.R

// Compose에서 사용할 SafetyButton
@Composable
fun SafetyButton(
    isExpanded: Boolean,
    onClick: () -> Unit
) {
    val iconResId = R.drawable.ic_settlements

    // A 1.dp minimum overrides the button's built-in minimum size, so the 12.dp padding around the
    // icon decides how big it is.
    Button(
        onClick = onClick,
        modifier = Modifier
            .defaultMinSize(minWidth = 1.dp, minHeight = 1.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Color.White),
        elevation = ButtonDefaults.buttonElevation(defaultElevation = 16.dp),
        contentPadding = PaddingValues(12.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(iconResId),
                contentDescription = "Safety Icon",
            )
            // Both lambdas give 0 as the collapsed width, and Start anchoring makes the area grow
            // rightward away from the icon.
            AnimatedVisibility(
                visible = isExpanded,
                modifier = Modifier,
                enter = expandHorizontally(expandFrom = Alignment.Start) { 0 },
                exit = shrinkHorizontally(shrinkTowards = Alignment.Start) { 0 }
            ) {
            }
        }
    }
}
