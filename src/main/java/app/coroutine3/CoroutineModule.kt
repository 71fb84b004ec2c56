/*
 * Supplies the coroutine dispatchers and an application-wide scope. createAppScope runs on
 * whichever dispatcher it is given, such as the one getDefaultDispatcher returns.
 */
package app.coroutine3

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class CoroutineModule {

    fun createAppScope(defaultDispatcher: CoroutineDispatcher): CoroutineScope {
        // SupervisorJob stops one failed child coroutine from cancelling its siblings or the scope
        // itself.
        return CoroutineScope(
            SupervisorJob().plus(defaultDispatcher)
        )
    }

    fun getIoDispatcher(): CoroutineDispatcher {
        return Dispatchers.IO
    }

    fun getDefaultDispatcher(): CoroutineDispatcher {
        return Dispatchers.Default
    }

    fun getMainDispatcher(): CoroutineDispatcher {
        return Dispatchers.Main
    }
}
