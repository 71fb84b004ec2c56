package modifiers

import android.os.SystemClock
import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * A click target that passes one click and drops those that follow it within [debounceInterval]
 * milliseconds, as SafeClickListener does for views.
 */
fun Modifier.debouncedClickable(
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    enabled: Boolean = true,
    debounceInterval: Long = 600L,
    onClick: () -> Unit
): Modifier = composed {
    val lastClickTime = remember { mutableLongStateOf(0L) }
    clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
    ) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime.longValue > debounceInterval) {
            lastClickTime.longValue = now
            onClick()
        }
    }
}
