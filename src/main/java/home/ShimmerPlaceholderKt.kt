/*
 * Draws a grey loading placeholder shaped like a card: a wide banner, a centred row of three tiles
 * with labels, and a lower section of two wide panels around a pair of small bars. Every block is
 * an empty Box whose look comes from shimmerEffect, which clips it to a rounded shape and paints a
 * moving diagonal gradient. Each block keeps its measured size in its own remembered state, so the
 * sweep distance follows that block's width. Modifier order matters, because sizing and padding
 * placed before shimmerEffect decide the area that is clipped and painted.
 */
package home

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

@Composable
fun SkeletonCard(
    modifier: Modifier = Modifier
) {
    val fillInnerModifier: Modifier = modifier.fillMaxWidth()
    Column(fillInnerModifier) {
        val weightInnerModifier: Modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1.7857143f)
            .shimmerEffect(0.dp)
        Box(weightInnerModifier)
        Spacer(Modifier.height(48.dp))
        val avatarModifier: Modifier = Modifier.align(Alignment.CenterHorizontally)
        // Three 88dp tiles with two 31.5dp gaps make this row 327dp wide, centred in the column.
        val nameRowArrangement: Arrangement.HorizontalOrVertical = Arrangement.spacedBy(31.5.dp)
        Row(
            modifier = avatarModifier,
            horizontalArrangement = nameRowArrangement
        ) {
            repeat(3) {
                val activeModifier: Modifier = Modifier
                Column(activeModifier) {
                    val shimmerModifier: Modifier = activeModifier
                        .size(88.dp, 60.dp)
                        .shimmerEffect(8.dp)
                    Box(shimmerModifier)
                    Spacer(activeModifier.height(12.dp))
                    val labelModifier: Modifier = activeModifier
                        .size(60.dp, 16.dp)
                        .align(Alignment.CenterHorizontally)
                        .shimmerEffect(6.dp)
                    Box(labelModifier)
                }
            }
        }
        Spacer(Modifier.height(48.dp))
        val insetModifier: Modifier = Modifier
        val summaryModifier: Modifier = insetModifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .aspectRatio(2.0538921f)
            .shimmerEffect(10.dp)
        Box(summaryModifier)
        Spacer(insetModifier.height(24.dp))
        val paddedModifier: Modifier = insetModifier.padding(horizontal = 16.dp)
        Row(paddedModifier) {
            val metricOneModifier: Modifier = insetModifier
                .size(96.dp, 20.dp)
                .shimmerEffect(6.dp)
            Box(metricOneModifier)
            // The weighted spacer takes the leftover row width, pushing the small bar to the right
            // inset.
            Spacer(insetModifier.weight(1f))
            val metricTwoModifier: Modifier = insetModifier
                .size(32.dp, 12.dp)
                .align(Alignment.CenterVertically)
                .shimmerEffect(4.dp)
            Box(metricTwoModifier)
        }
        Spacer(insetModifier.height(8.dp))
        val barModifier: Modifier = insetModifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .aspectRatio(2.0538921f)
            .shimmerEffect(10.dp)
        Box(barModifier)
    }
}

/**
 * Clips the element to rounded corners of the given radius and sweeps a light
 * gradient across it, from twice its width on the left to twice its width on the right.
 */
fun Modifier.shimmerEffect(
    alpha: Dp
): Modifier {
    // composed gives each element that uses this modifier its own size state and transition
    // instead of sharing one.
    val composedModifier: Modifier = composed {
        // Starts at zero, so on the first pass the sweep runs from 0 to 0; the write in
        // onGloballyPositioned triggers recomposition with the real range.
        var size by remember { mutableStateOf(IntSize.Zero) }
        val infiniteTransition = rememberInfiniteTransition(label = "")
        // For a 300px-wide element the offset runs from -600 to 600 over 1000 ms, then starts
        // again at -600.
        val offset by infiniteTransition.animateFloat(
            initialValue = -2f * size.width,
            targetValue = 2f * size.width,
            animationSpec = infiniteRepeatable(animation = tween(1000)),
            label = ""
        )
        // The band is one width wide and slants to the bottom edge; at offset -600 on a 300px
        // element it spans -600 to -300, outside the element, so the clamped gradient shows its
        // light end colour until the band enters.
        val brush: Brush = Brush.linearGradient(
            colors = listOf(
                Color(0xFFF0F0F0),
                Color(0xFFE0E0E0),
                Color(0xFFF0F0F0)
            ),
            start = Offset(offset, 0f),
            end = Offset(offset + size.width, size.height.toFloat())
        )
        then(
            Modifier
                .clip(RoundedCornerShape(alpha))
                .background(brush)
                .onGloballyPositioned { layoutCoordinates ->
                    size = layoutCoordinates.size
                }
        )
    }
    return composedModifier
}
