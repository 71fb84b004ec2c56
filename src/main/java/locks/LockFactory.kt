package locks

import kotlinx.coroutines.sync.Mutex

/**
 * Hands out the coroutine locks that app.booking2.MutatorMutex serialises its mutations with.
 * Each lock starts unlocked.
 */
object LockFactory {
    fun create(): Mutex = Mutex()
}
