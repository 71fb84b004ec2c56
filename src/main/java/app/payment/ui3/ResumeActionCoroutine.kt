/*
 * Gates a stored action on two values captured at construction: an open state and a lifecycle
 * event.
 */
package app.payment.ui3

import androidx.lifecycle.Lifecycle
import payment.selection.PaymentSelectOpenUiState
import kotlinx.coroutines.CoroutineScope

/** [state] が開いていて [event] が ON_RESUME のときだけ [action] を呼ぶコルーチン本体。 */
internal class ResumeActionCoroutine(
    private val state: PaymentSelectOpenUiState,
    private val event: Lifecycle.Event,
    private val action: () -> Unit,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Both must hold, so ON_PAUSE with an open state, or ON_RESUME with a closed one, skips
        // the action.
        if (state.isOpen && event == Lifecycle.Event.ON_RESUME) {
            action()
        }
    }
}
