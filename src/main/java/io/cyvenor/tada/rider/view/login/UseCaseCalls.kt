package io.cyvenor.tada.rider.view.login

import app.channel.BaseUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import resource.Resource

/** Runs [block] in [scope]; the view models of these screens start their calls this way. */
internal fun launchCoroutine(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) =
    scope.launch(block = block)

/** A use case run as these screens call it: its result, or the error it failed with. */
internal suspend fun <P, R> BaseUseCase<P, R>.execute(input: P): Resource<R> = executeSafely(input)
