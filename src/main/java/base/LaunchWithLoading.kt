package base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches [block] in viewModelScope and hands an uncaught failure to [onError], which ends the
 * loading the caller showed.
 */
fun ViewModel.launchWithLoading(
    onError: (CoroutineContext, Throwable) -> Unit,
    block: suspend CoroutineScope.() -> Unit
): Job = viewModelScope.launch(CoroutineExceptionHandler(onError)) { block() }
