/*
 * Paints the shadow inside drawBehind, so it lies under the content and adds nothing to layout or
 * measured size. Its offsets can make it reach past the content's bounds.
 */
package app.ui.modifier

import android.graphics.BlurMaskFilter
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Draws a blurred shadow of the given colour behind the content, shaped as a rounded rectangle of
 * the content's size moved by the offsets.
 */
fun Modifier.dropShadow(
    color: Color = Color.Black,
    borderRadius: Dp = 0.dp,
    offsetX: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    blurRadius: Dp = 0.dp,
): Modifier = drawBehind {
    drawIntoCanvas { canvas ->
        val paint = Paint()
        val frameworkPaint = paint.asFrameworkPaint()
        frameworkPaint.color = color.toArgb()
        // At zero blur no mask filter is set, and the shape is drawn with sharp edges.
        if (blurRadius > 0.dp) {
            frameworkPaint.maskFilter = BlurMaskFilter(blurRadius.toPx(), BlurMaskFilter.Blur.NORMAL)
        }
        val left = offsetX.toPx()
        val top = offsetY.toPx()
        // For example, offsetY 4.dp at density 2 moves the rectangle down 8px, so it spans from
        // top 8 to height + 8. The same radius is used on both axes.
        canvas.drawRoundRect(
            left,
            top,
            left + size.width,
            top + size.height,
            borderRadius.toPx(),
            borderRadius.toPx(),
            paint,
        )
    }
}
