/*
 * Returns ClutchApi.getClaimableAmount's result untyped as Any?, so callers must cast it
 * themselves; nothing is filtered, cached or converted here.
 */
package app.zalnobex

import app.channel.BaseUseCase
import app.data.ClutchApi
import kotlinx.coroutines.CoroutineDispatcher

class GetClaimableAmountUseCase(
    ioDispatcher: CoroutineDispatcher, private val zalnoBexDataSource: ClutchApi
) : BaseUseCase<Unit, Any?>(ioDispatcher) {

    override suspend fun execute(parameters: Unit): Any? = fetchClaimableAmount(parameters)

    private suspend fun fetchClaimableAmount(parameters: Unit): Any? {
        return zalnoBexDataSource.getClaimableAmount()
    }
}
