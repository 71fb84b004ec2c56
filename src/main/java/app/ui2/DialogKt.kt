/*
 * Shows a bottom-anchored white panel over a full-screen gray scrim, with both driven by the
 * single visible flag so they enter and leave together. The scrim fades while the panel slides
 * vertically. The scrim forwards taps to onDismissRequest only while selected is true, and the
 * caller's modifier and content land on the panel rather than on the outer container.
 */
package app.ui2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.util.withClick

@Composable
fun AnimatedDialog(
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    visible: Boolean = true,
    alpha: Dp = 0.dp,
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit
) {
    // Remembered so the same interaction source survives recomposition; with indication null it
    // only backs the scrim's clickable and draws no ripple.
    val mutableInteractionSources = remember{MutableInteractionSource()}
    // BottomCenter alignment is what pins the panel to the bottom edge; the scrim is declared
    // first so it is drawn beneath the panel.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        AnimatedVisibility(
            visible = visible,
            enter = fadeIn(),
            exit = fadeOut(),
            label = "BackgroundAnimation"
        ) {
            // Sfondo che chiude il dialogo al tocco, se abilitato
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(AppColor.Gray.colorRes))
                    .clickable(
                        enabled = selected,
                        interactionSource = mutableInteractionSources,
                        indication = null,
                        onClick = onDismissRequest
                    )
            )
        }

        // Both offset lambdas return the panel's full measured height, so a 300 px tall panel
        // starts 300 px below its resting place and leaves by the same distance.
        AnimatedVisibility(
            visible = visible,
            enter = slideInVertically(
                initialOffsetY = {
                    it
                }
            ),
            exit = slideOutVertically(
                targetOffsetY = {
                    it
                }
            ),
            label = "DialogAnimation"
        ) {
            Column {
                // alpha is used as a height, not an opacity: it leaves that much empty space above
                // the rounded panel inside the sliding column, and at the default 0.dp the panel
                // sits at the column top.
                Spacer(modifier = Modifier.height(alpha))
                // Il clic vuoto evita che i tocchi arrivino allo sfondo
                Box(
                    modifier = modifier
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(16.dp, 16.dp))
                        .withClick {}
                ) {
                    content()
                }
            }
        }
    }
}
