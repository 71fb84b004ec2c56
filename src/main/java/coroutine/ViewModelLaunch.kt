package coroutine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Launches [block] in the view model's scope; an uncaught failure goes to [onError]. */
fun ViewModel.launchWithErrorHandler(
    onError: (CoroutineContext, Throwable) -> Unit,
    block: suspend CoroutineScope.() -> Unit,
): Job = viewModelScope.launch(CoroutineExceptionHandler(onError), block = block)

/** Launches [block] in the view model's scope; an uncaught failure is dropped. */
fun ViewModel.launchWithCatching(block: suspend CoroutineScope.() -> Unit): Job =
    launchWithErrorHandler(onError = { _, _ -> }, block = block)
