package app.coroutine3

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.R0_2
import kotlinx.coroutines.X_2

class CoroutineModule {

    /**
     * Each call builds a new scope, and work launched in it defaults to defaultDispatcher.
     */
    fun createAppScope(defaultDispatcher: CoroutineDispatcher): CoroutineScope {
        return CoroutineScope(
            R0_2.b().plus(defaultDispatcher)
        )
    }

    fun getIoDispatcher(): CoroutineDispatcher {
        return X_2.a()
    }

    fun getDefaultDispatcher(): CoroutineDispatcher {
        return X_2.b()
    }

    fun getMainDispatcher(): CoroutineDispatcher {
        return X_2.c()
    }
}
