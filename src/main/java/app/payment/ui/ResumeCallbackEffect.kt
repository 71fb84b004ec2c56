package app.payment.ui

import androidx.lifecycle.Lifecycle
import app.payment2.PaymentSelectOpenUiState
import kotlinx.coroutines.CoroutineScope

// Coroutine body that calls onResume once the selection is visible and the lifecycle has resumed.
fun ResumeCallbackEffect(
    state: PaymentSelectOpenUiState,
    event: Lifecycle.Event,
    onResume: () -> Unit
): suspend CoroutineScope.() -> Unit = {
    if (state.isVisible && event == Lifecycle.Event.ON_RESUME) {
        // Both checks must pass: a resume while hidden, or any other lifecycle event, does
        // nothing.
        onResume()
    }
}
