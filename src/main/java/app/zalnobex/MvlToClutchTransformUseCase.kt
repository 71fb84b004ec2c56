/*
 * Calls transformMvlToClutch on the data source with no input and returns its SimpleResponse
 * unchanged, with no checking of its own.
 */
package app.zalnobex

import app.channel.BaseUseCase
import app.data.ClutchApi
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse
import kotlinx.coroutines.CoroutineDispatcher

class MvlToClutchTransformUseCase(
    dispatcher: CoroutineDispatcher,
    private val zalnoBexDataSource: ClutchApi
) : BaseUseCase<Unit, SimpleResponse>(dispatcher) {

    /**
     * The backend's answer; callers read its ok flag.
     */
    override suspend fun execute(param: Unit): SimpleResponse = zalnoBexDataSource.transformMvlToClutch()
}
