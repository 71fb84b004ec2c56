/*
 * Shows a blocking loading dialog that plays a Lottie animation over a dimmed background and calls
 * onFinished two seconds after it first appears. The animation file is loaded asynchronously,
 * while the timer runs independently of that load. Closing the dialog depends on the caller
 * reacting to onFinished.
 */
package app.place

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogWindowProvider
import app.ui2.ScrimColor
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import io.cyvenor.tada.rider.R
import kotlinx.coroutines.delay

@Composable
fun LoadingDialog(onFinished: () -> Unit) {
    // The composition stays null until the raw resource has been parsed, so the animation may
    // appear a moment after the dialog does.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.loading_animation)
    )

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The empty dismiss handler means back presses and outside taps are ignored, so only the
        // timer ends the dialog.
        Dialog(onDismissRequest = {}) {
            (LocalView.current.parent as? DialogWindowProvider)?.window?.setDimAmount(
                ScrimColor.DarkGray.alpha  //전체 백그라운드 어둡게 (범위 0~1)
            )
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The fixed 104dp size keeps the dialog's footprint the same whether or not the
                // composition has loaded yet.
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier.size(104.dp),
                    alignment = Alignment.Center,
                )

                AnimatedVisibility(
                    visible = true,
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                }

                // Close the dialog after a fixed delay
                LaunchedEffect(true) {
                    // The constant key starts this effect once when the dialog enters composition,
                    // and recompositions do not restart it; if the dialog leaves composition
                    // before 2000 ms, the coroutine is cancelled and onFinished is not called.
                    delay(2000)
                    onFinished()
                }
            }
        }
    }
}
