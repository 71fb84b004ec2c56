/*
 * Answers execute by returning ClutchApi.checkClutchConnected's result unchanged; the Unit
 * parameter is ignored and the dispatcher is only handed to BaseUseCase.
 */
package app.zalnobex

import app.channel.BaseUseCase
import app.data.ClutchApi
import kotlinx.coroutines.CoroutineDispatcher

class CheckClutchConnectedUseCase(
    ioDispatcher: CoroutineDispatcher, private val zalnoBexDataSource: ClutchApi
) : BaseUseCase<Unit, Boolean>(ioDispatcher) {

    override suspend fun execute(parameters: Unit): Boolean = checkConnected(parameters)

    private suspend fun checkConnected(parameters: Unit): Boolean {
        return zalnoBexDataSource.checkClutchConnected()
    }
}
