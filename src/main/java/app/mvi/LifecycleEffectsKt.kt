/*
 * Collects screen events as side effects only while a lifecycle is at least a given state. A
 * LaunchedEffect runs repeatOnLifecycle, which starts a fresh collection each time the lifecycle
 * reaches minActiveState and cancels it when the lifecycle drops below. The generic overload
 * passes each event back as its declared type.
 */
package app.mvi

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

@Composable
fun Flow<ScreenEvent>.collectAsEffectWithLifecycle(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    context: CoroutineContext = kotlin.coroutines.EmptyCoroutineContext,
    block: (ScreenEvent) -> Unit
) {
    // Keyed on the flow and lifecycle, so changing either cancels and restarts collection.
    LaunchedEffect(this, lifecycleOwner.lifecycle) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
            // Only switch context when a non-empty one was supplied
            if (context == kotlin.coroutines.EmptyCoroutineContext) {
                this@collectAsEffectWithLifecycle.collect { block(it) }
            } else {
                withContext(context) {
                    this@collectAsEffectWithLifecycle.collect { block(it) }
                }
            }
        }
    }
}

/** The same, with the flow given as the first argument; [block] gets the flow's own type. */
@Composable
fun <T : ScreenEvent> collectAsEffectWithLifecycle(flow: Flow<T>, block: (T) -> Unit) {
    // The cast holds because this flow only emits T.
    @Suppress("UNCHECKED_CAST")
    flow.collectAsEffectWithLifecycle { block(it as T) }
}
