package app.coroutine2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Task abstraction to handle kotlin.coroutines.
 *
 * @param I Input data type
 * @param O Output data type
 */
abstract class CoroutineScopedTask<in I, out O> {
    /**
     * Open so a subclass can run execute on a different dispatcher.
     */
    open val scope: CoroutineDispatcher = Dispatchers.Default

    abstract suspend fun execute(i: I): O
    suspend fun runInScope(input: I): O {
        // withContext switches to scope only for execute; the caller resumes in its own context
        // with the result.
        return withContext(scope) {
            execute(input)
        }
    }

    /** Callers run a task as a function: `task(input)`. */
    suspend operator fun invoke(input: I): O = runInScope(input)
}
