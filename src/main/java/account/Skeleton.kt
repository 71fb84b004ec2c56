/*
 * Draws shimmering placeholders: SkeletonBox sizes a Box and applies the skeleton modifier, which
 * clips to rounded corners and paints a diagonal gradient whose offset loops once per second. The
 * modifier measures its own size through onSizeChanged and feeds that width into the animation
 * range, so the sweep runs from two widths before the element to two widths past it.
 */
package account

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

// A width or height of 0.dp fills the available space in that direction.
@Composable
fun SkeletonBox(
	width: Dp,
	height: Dp,
) {
	val modifier = remember {
		Modifier
			.run { if (width == 0.dp) fillMaxWidth() else this.width(width) }
			.run { if (height == 0.dp) fillMaxHeight() else this.height(height) }
	}
	Box(modifier = modifier.skeleton())
}

// Placeholder background with a gradient that sweeps horizontally across the element.
fun Modifier.skeleton(cornerRadius: Dp = 6.dp): Modifier = composed {
	// Starts at zero, so the first frames animate from 0 to 0 until onSizeChanged reports the real
	// size.
	var size by remember { mutableStateOf(IntSize.Zero) }
	val state = rememberInfiniteTransition(label = "")
	// Example: a 100 px wide element moves offset from -200 to 200 over 1000 ms, restarting each
	// cycle.
	val offset by state.animateFloat(
		initialValue = -2 * size.width.toFloat(),
		targetValue = 2 * size.width.toFloat(),
		animationSpec = infiniteRepeatable(
			animation = tween(durationMillis = 1000),
		),
		label = ""
	)
	then(
		Modifier
			.clip(RoundedCornerShape(cornerRadius))
			.background(
				brush = Brush.linearGradient(
					colors = listOf(
						Color(0xFFE8EBED),
						Color(0xFFE0E0E0),
						Color(0xFFE8EBED),
					),
					start = Offset(offset, 0f),
					end = Offset(offset + size.width, size.height.toFloat())
				)
			)
			.onSizeChanged {
				// Storing the measured size triggers recomposition, so the animation range and
				// gradient end use the real dimensions.
				size = it
			}
	)
}
