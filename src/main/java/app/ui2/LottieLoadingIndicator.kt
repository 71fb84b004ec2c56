package app.ui2

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogWindowProvider
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import io.cyvenor.tada.rider.R

/**
 * No scrim supplied means LightGray.
 */
@Composable
fun LottieLoadingIndicator(backgroundColor: ScrimColor = ScrimColor.LightGray) {
    // The animation composition comes from the loading animation and is read later through
    // getAnimationComposition.
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading_animation))
    // The no-op callback is created once and remembered, so every recomposition passes the
    // same instance to the dialog call.
    val onDismissRequest = remember { {} }
    Dialog(onDismissRequest = onDismissRequest) {
        // Dimming applies only when the view's parent is a window provider;
        // otherwise the window keeps its own dim amount.
        val parent = LocalView.current.parent
        val dialogWindowProvider = parent as? DialogWindowProvider
        if (dialogWindowProvider != null) {
            // Dim the dialog window behind the animation with the scrim's alpha
            val window = dialogWindowProvider.window
            window.setDimAmount(backgroundColor.alpha)
        }
        // Fixed size of 50 for the animation, centred by the alignment below.
        // An iteration count of Integer.MAX_VALUE keeps the animation repeating
        // while the dialog is shown.
        LottieAnimation(
            composition = getAnimationComposition(composition),
            modifier = Modifier.size(50.dp),
            iterations = Int.MAX_VALUE,
            alignment = Alignment.Center
        )
    }
}

private fun getComposition(state: LottieCompositionResult): LottieComposition? {
    val composition by state
    return composition
}

fun getAnimationComposition(state: LottieCompositionResult): LottieComposition? = getComposition(state)
