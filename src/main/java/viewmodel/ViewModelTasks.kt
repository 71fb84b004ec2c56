package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs [onRequest] in the view model's scope: [onBefore] first, [onFinish] once it has ended
 * (also after a failure), and [onFailed] with the failure when it throws. Cancellation is passed on.
 */
fun ViewModel.request(
    onBefore: () -> Unit = {},
    onFinish: () -> Unit = {},
    onFailed: (CoroutineContext, Throwable) -> Unit = { _, _ -> },
    onRequest: suspend CoroutineScope.() -> Unit,
): Job = viewModelScope.launch {
    onBefore()
    try {
        onRequest()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        onFailed(coroutineContext, e)
    } finally {
        onFinish()
    }
}

/** Launches [block] in the view model's scope; a failure is dropped. */
fun ViewModel.launchTask(block: suspend CoroutineScope.() -> Unit): Job = request(onRequest = block)
