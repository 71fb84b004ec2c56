package app.ui.dialog2

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import app.ui2.AnimatedDialog
import home.BookingFeeInfoOpenUiState

/**
 * The slide-up AnimatedDialog shown while [animatedDialogModel] (its visibility) is true. When
 * [cancelable], back and a tap on the scrim call [onBackPressed].
 */
@Composable
fun BaseAnimatedDialog(
    cancelable: Boolean,
    animatedDialogModel: Boolean,
    onBackPressed: () -> Unit,
    content: @Composable () -> Unit,
) {
    BackHandler(enabled = cancelable && animatedDialogModel, onBack = onBackPressed)
    AnimatedDialog(
        selected = cancelable,
        visible = animatedDialogModel,
        onDismissRequest = { if (cancelable) onBackPressed() },
        content = content,
    )
}

/** The booking-fee dialog's visibility, as BaseAnimatedDialog takes it. */
val BookingFeeInfoOpenUiState.animatedDialogModel: Boolean get() = isVisible
