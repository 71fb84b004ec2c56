package io.cyvenor.tada.rider.view.login

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Runs [block] in [scope]; the view models of these screens start their calls this way. */
internal fun launchCoroutine(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) =
    scope.launch(block = block)
