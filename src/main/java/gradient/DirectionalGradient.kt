package gradient

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import app.button.Edge

/**
 * A brush that is [color] at [edge] and fades to transparent at the opposite edge.
 */
fun directionalGradient(color: Color, edge: Edge): Brush = when (edge) {
    is Edge.Top -> Brush.verticalGradient(listOf(color, Color.Transparent))
    is Edge.Bottom -> Brush.verticalGradient(listOf(Color.Transparent, color))
    is Edge.Left -> Brush.horizontalGradient(listOf(color, Color.Transparent))
    is Edge.Right -> Brush.horizontalGradient(listOf(Color.Transparent, color))
    else -> Brush.verticalGradient(listOf(Color.Transparent, color))
}
