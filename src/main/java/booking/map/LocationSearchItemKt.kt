/*
 * Plays a single run of a Lottie animation for a location pin, picking the raw animation resource
 * and the playback speed from the pin's type, and fades it in whenever the model marks it visible.
 */
package booking.map

import app.location10.LocationPinUiModel
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import io.cyvenor.tada.rider.view.main.locationselect.getDirectionMultiplier
import io.cyvenor.tada.rider.view.main.locationselect.getLabelResId

@Composable
fun LocationSearchItem(modifier: Modifier = Modifier, uiModel: LocationPinUiModel) {
    // The composition loads asynchronously; until it is ready the delegated value is null and
    // LottieAnimation draws nothing.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(getLabelResId(uiModel.type)),
    )

    // This value is Lottie's speed, where a negative number plays the animation in reverse, so its
    // sign sets the direction.
    val speed = getDirectionMultiplier(uiModel.type)

    // Only an enter transition is given, so hiding uses AnimatedVisibility's default exit.
    AnimatedVisibility(
        visible = uiModel.visible, modifier = modifier, enter = fadeIn()
    ) {
        LottieAnimation(
            composition = composition,
            speed = speed,
            iterations = 1
        )
    }
}
