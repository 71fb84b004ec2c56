package app.zalnobex

import app.channel.BaseUseCase
import app.data.ClutchApi
import kotlinx.coroutines.CoroutineDispatcher

class CheckClutchConnectedUseCase(
    ioDispatcher: CoroutineDispatcher, private val zalnoBexDataSource: ClutchApi
) : BaseUseCase<Unit, Any?>(ioDispatcher) {

    override suspend fun execute(parameters: Unit): Any? = checkConnected(parameters)

    private suspend fun checkConnected(parameters: Unit): Any? {
        // The result is passed through untyped and unchanged. Callers must cast it themselves.
        return zalnoBexDataSource.checkClutchConnected()
    }
}
