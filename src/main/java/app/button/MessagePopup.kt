/*
 * Shows a short-lived text toast over the screen for a ToastMessage, styled by its kind. Each
 * composition that has a message copies its text and style into remembered state. That state stays
 * after the caller clears the message, so the text can still fade out. A coroutine keyed on
 * whether a message is present runs a two-stage show or hide, toggling the outer container and the
 * inner fade separately with short delays.
 */
package app.button

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import app.util.android.R
import app.util.android.isNotBlankString
import util.isNotBlankString
import app.theme.ThemeColors
import app.theme.rememberMediumTextStyle
import app.theme.getTypography
import app.theme.TextSpec
import app.theme.Typography
import androidx.compose.ui.text.TextStyle

@Composable
fun showToast(
    message: ToastMessage? = null,
    duration: Int = 2000,
    onDismiss: () -> Unit
) {
    val messageState = remember { mutableStateOf<String?>(null) }
    val styleState = remember { mutableStateOf<ToastStyle?>(null) }
    // Runs on every recomposition that has a message; a null message leaves the last text and
    // style in place for the exit fade.
    message?.let { value ->
        writeMessageState(messageState, value.message)
        writeStyleState(styleState, styleFor(value))
    }

    val visibleState = remember { mutableStateOf(false) }
    val dismissState = remember { mutableStateOf(false) }
    val hasMessage = isNotBlankString(message?.message)

    // Showing: add the container, then fade the text in and dismiss after the duration.
    // Hiding: fade the text out first, then remove the container.
    LaunchedEffect(hasMessage) {
        // Because the key is hasMessage, only a change of presence cancels the running branch; a
        // new text that replaces an old one keeps the key, so the timer does not restart.
        if (!hasMessage) {
            writeShownState(dismissState, false)
            // The Box stays composed for 250 ms while the fadeOut plays; removing it at once would
            // cut off the exit animation.
            delay(250)
            writeVisibleState(visibleState, false)
        } else {
            writeVisibleState(visibleState, true)
            // The 200 ms gap lets the container compose with the text hidden, so
            // AnimatedVisibility sees a false-to-true change and plays fadeIn.
            delay(200)
            writeShownState(dismissState, true)
            delay(duration.toLong())
            // Nothing local hides the toast here; it stays until the caller passes a null or blank
            // message. With the default 2000 ms, this fires about 2200 ms after the message
            // arrives.
            onDismiss()
        }
    }

    if (readVisibleState(visibleState)) {
        val style = readStyleState(styleState)
        // Before any message has been styled, the toast sits at TopCenter.
        val alignment = style?.alignment ?: Alignment.TopCenter
        Box(
            modifier = Modifier.fillMaxWidth().systemBarsPadding(),
            contentAlignment = alignment
        ) {
            AnimatedVisibility(
                visible = readShownState(dismissState),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // The styled padding comes before the background, so it acts as an uncoloured
                // margin; the later 12 by 8 dp padding sits inside the rounded fill.
                Text(
                    text = readMessageState(messageState).orEmpty(),
                    style = rememberMediumTextStyle(
                        fontSize = getTypography().textSize
                    ),
                    color = ThemeColors.white,
                    modifier = Modifier
                        .padding(readStyleState(styleState)?.padding ?: PaddingValues())
                        .background(
                            shape = RoundedCornerShape(6.dp),
                            color = readStyleState(styleState)?.color
                                ?: colorResource(R.color.toast_background)
                        )
                        .padding(12.dp, 8.dp)
                )
            }
        }
    }
}

/**
 * Thin accessors over MutableState.value; each touches only the state passed in.
 */
private fun readMessageState(state: MutableState<String?>): String? = state.value

private fun readVisibleState(state: MutableState<Boolean>): Boolean = state.value

private fun writeVisibleState(
    state: MutableState<Boolean>,
    value: Boolean
) {
    state.value = value
}

private fun writeMessageState(
    state: MutableState<String?>,
    value: String
) {
    state.value = value
}

private fun readStyleState(state: MutableState<ToastStyle?>): ToastStyle? = state.value

private fun writeStyleState(
    state: MutableState<ToastStyle?>,
    value: ToastStyle?
) {
    state.value = value
}

private fun readShownState(state: MutableState<Boolean>): Boolean = state.value

private fun writeShownState(
    state: MutableState<Boolean>,
    value: Boolean
) {
    state.value = value
}

private fun alignmentFor(message: ToastMessage): Alignment = when (message) {
    is ToastMessage.Normal -> Alignment.Center
    is ToastMessage.Alert -> Alignment.TopCenter
}

private fun colorFor(message: ToastMessage): Color = when (message) {
    is ToastMessage.Normal -> ThemeColors.scrim
    is ToastMessage.Alert -> ThemeColors.outlineDark
}

private fun paddingFor(message: ToastMessage): PaddingValues = when (message) {
    is ToastMessage.Normal -> PaddingValues(16.dp, 0.dp)
    is ToastMessage.Alert -> PaddingValues(16.dp, 14.dp, 16.dp, 0.dp)
}

/**
 * The whole style follows the subtype. For example, an Alert gets TopCenter, the outlineDark
 * colour, 14 dp above, 16 dp at the sides and none below.
 */
private fun styleFor(message: ToastMessage): ToastStyle = ToastStyle(
    alignment = alignmentFor(message),
    padding = paddingFor(message),
    color = colorFor(message)
)

// The toast's text size in the theme's scale: the medium label.
private val Typography.textSize: TextSpec get() = labelMedium

/**
 * Forwards to the theme's rememberMediumTextStyle with the given size.
 */
@Composable
private fun rememberMediumTextStyle(fontSize: TextSpec): TextStyle = app.theme.rememberMediumTextStyle(fontSize)
