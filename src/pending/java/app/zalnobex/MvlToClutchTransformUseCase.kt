package app.zalnobex

import app.channel.BaseUseCase
import app.data.ZalnoBexDataSource
import kotlinx.coroutines.CoroutineDispatcher

class MvlToClutchTransformUseCase(
    dispatcher: CoroutineDispatcher,
    private val zalnoBexDataSource: ZalnoBexDataSource
) : BaseUseCase<Unit, Nothing?>(dispatcher) {

    /**
     * With a Nothing? result the only value is null, so callers learn only completion or failure.
     */
    override suspend fun execute(param: Unit): Nothing? = zalnoBexDataSource.transformMvlToClutch()
}
