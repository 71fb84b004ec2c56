/*
 * Shows a pill-shaped toast near the top of its container, with a one-shot Lottie icon beside a
 * message, then hides it after a fixed time. Visibility lives in one remembered flag that starts
 * true. A single launched coroutine waits durationMillis, clears the flag and then calls
 * onDismiss, which makes AnimatedVisibility run the fade-and-slide exit.
 */
package app.ui2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import extensions.dpToSp
import app.theme.MessageBackground
import app.theme.MessageText
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.delay

@Composable
fun showIconMessage(
    modifier: Modifier = Modifier,
    iconType: CheckBoxStyle,
    message: String,
    durationMillis: Long = 2000L,
    onDismiss: () -> Unit = {}
) {
    var isVisible by remember { mutableStateOf(true) }
    // This composition is null until the raw resource is loaded, and LottieAnimation draws nothing
    // for null, though its 24dp slot still takes space.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(iconType.animationRes))
    // Keyed on Unit, so the timer runs once per entry into composition and keeps the
    // durationMillis and onDismiss it started with. If this composable leaves composition first,
    // the coroutine is cancelled and onDismiss never runs.
    LaunchedEffect(Unit) {
        delay(durationMillis)
        isVisible = false
        // This runs as the exit animation starts, not when it ends, so a caller that drops this
        // composable at once cuts the exit short.
        onDismiss()
    }
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(top = 6.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        AnimatedVisibility(
            visible = isVisible,
            enter = fadeIn() + slideInVertically(),
            exit = fadeOut() + slideOutVertically()
        ) {
            // A height of 48dp minus 12dp of vertical padding on each side leaves 24dp, exactly
            // the icon size. The 100dp corner radius is clamped to half the height, 24dp, which
            // gives fully round ends.
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .height(48.dp)
                    .shadow(
                        elevation = 4.dp,
                        shape = RoundedCornerShape(100.dp),
                        ambientColor = Color(0x1F000000),
                        spotColor = Color(0x1F000000)
                    )
                    .shadow(
                        elevation = 16.dp,
                        shape = RoundedCornerShape(100.dp),
                        ambientColor = Color(0x24000000),
                        spotColor = Color(0x24000000)
                    )
                    .background(MessageBackground, RoundedCornerShape(100.dp))
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier.size(24.dp),
                    iterations = 1
                )
                Spacer(Modifier.width(8.dp))
                // Centred vertically, so its 20dp line height sits in the middle of the 24dp
                // content height.
                Text(
                    text = message,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    style = TextStyle(
                        color = MessageText,
                        fontSize = dpToSp(16.dp),
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = dpToSp(20.dp)
                    )
                )
            }
        }
    }
}
