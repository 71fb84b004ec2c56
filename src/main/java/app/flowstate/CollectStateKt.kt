/*
 * Turns a Flow into Compose State that is collected only while a Lifecycle is at or above
 * minActiveState. collectLifecycleFlowAsState seeds the State with the StateFlow's current value
 * and the owner's lifecycle, then hands off to collectFlowAsState. That function runs produceState
 * keyed on the flow, lifecycle, minimum state and context, so changing any of them restarts
 * collection.
 */
package app.flowstate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@Composable
fun <T> Flow<T>.collectFlowAsState(
    initialValue: T,
    lifecycleObserveContext: Lifecycle,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    lifeCycleContext: CoroutineContext = EmptyCoroutineContext,
): State<T> = produceState(
    initialValue,
    this,
    lifecycleObserveContext,
    minActiveState,
    lifeCycleContext,
) {
    // repeatOnLifecycle cancels the block when the lifecycle falls below minActiveState and starts
    // a fresh collect each time it rises back.
    lifecycleObserveContext.repeatOnLifecycle(minActiveState) {
        // With the default empty context, collection stays in produceState's scope; any other
        // context is switched to first.
        if (lifeCycleContext == EmptyCoroutineContext) {
            collect { value = it }
        } else withContext(lifeCycleContext) {
            collect { value = it }
        }
    }
}

@Composable
fun <T> StateFlow<T>.collectLifecycleFlowAsState(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    lifeCycleContext: CoroutineContext = EmptyCoroutineContext,
): State<T> = collectFlowAsState(value, lifecycleOwner.lifecycle, minActiveState, lifeCycleContext)
