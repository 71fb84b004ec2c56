package app.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

/**
 * Content is always composed; showIndicator only adds the overlay and never hides the content.
 */
@Composable
fun ContentBox(
    showIndicator: Boolean,
    backgroundColor: ScrimColor = ScrimColor.LightGray,
    content: @Composable () -> Unit,
) {
    // The loading indicator is drawn on top of the content.
    Box(contentAlignment = Alignment.Center) {
        content()

        if (showIndicator) {
            LottieLoadingIndicator(backgroundColor = backgroundColor)
        }
    }
}

/** The same box under the names the home screen gives: the indicator shows while isWaiting. */
@Composable
fun ContentBox(
    isWaiting: Boolean,
    onEnd: @Composable () -> Unit,
) = ContentBox(showIndicator = isWaiting, content = onEnd)
