/*
 * Shows a dimmed full-screen overlay with a looping spinner animation and two centred texts, and
 * calls back after a fixed delay. On first composition the composable starts a timer coroutine. A
 * Column spaces the animation, the success heading and the return notice evenly down the screen.
 * getLottieComposition unwraps the remembered Lottie result for LottieAnimation.
 */
package app.checkout

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import app.pricing.SpacingDefaults

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

import io.cyvenor.tada.rider.R

/**
 * Full-screen success overlay. onFinish fires once, 2000 ms after first composition.
 */
@Composable
fun PaymentProgressScreen(
    onFinish: () -> Unit
) {
    // The constant key means the effect starts on first composition only and is not restarted on
    // recomposition. If PaymentProgressScreen leaves composition before 2 s, the effect is
    // cancelled and onFinish is never called.
    LaunchedEffect(true) {
        // The inner coroutine is a child of the effect's scope, so it is cancelled together with
        // the effect.
        launch {
            delay(2000)

            onFinish()
        }
    }

    // ARGB black whose alpha is 0xCC, which is 204 of 255 or about 80 percent opaque, so the
    // screen behind stays faintly visible.
    val color_background = Color(0xCC000000)

    Column(
        modifier = Modifier
            .background(
                color = color_background,
            )
            .fillMaxSize(),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Used as dp for both width and height, which gives a square of 104 by 104 dp.
        val size_icon = 104f

        // Int.MAX_VALUE iterations keep the spinner looping for as long as the overlay is shown.
        LottieAnimation(
            composition = getLottieComposition(
                rememberLottieComposition(
                    LottieCompositionSpec.RawRes(R.raw.anim_lottie_spinner_blue)
                )
            ),
            modifier = Modifier.then(
                Modifier
                    .width(size_icon.dp)
                    .height(size_icon.dp)
            ),
            iterations = Int.MAX_VALUE,
        )

        // Bold heading; its size goes through SpacingDefaults.toSp from 24 dp. It has top padding
        // to set it apart from the spinner.
        Text(
            modifier = Modifier.then(
                Modifier.padding(
                    start = 32.dp,
                    top = 16.dp,
                    end = 32.dp
                )
            ),

            text = stringResource(R.string.pay_successful),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            fontSize = SpacingDefaults.toSp(24.dp),
            textAlign = TextAlign.Center
        )

        // Notice text with side padding only; the line height is set separately for wrapped lines.
        Text(
            modifier = Modifier.then(
                Modifier.padding(
                    start = 32.dp,
                    end = 32.dp
                )
            ),

            text = stringResource(R.string.pay_countdown_until_return),
            color = Color.White,
            fontSize = SpacingDefaults.toSp(18.dp),
            textAlign = TextAlign.Center,
            lineHeight = SpacingDefaults.toSp(24.dp)
        )
    }
}

/**
 * Returns null until the raw animation resource has been parsed.
 */
private fun getLottieComposition(
    state: LottieCompositionResult
): LottieComposition? {
    return state.value
}
