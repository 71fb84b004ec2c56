/*
 * Loads notices from the region source, passing the resource helper's fallback string and a fixed
 * list of integer codes.
 */
package inbox.usecase

import app.channel.BaseUseCase
import app.data.RegionApi
import app.resource.ResourceHelper
import kotlinx.coroutines.CoroutineDispatcher

class NoticesUseCase(
    dispatcher: CoroutineDispatcher,
    private val inboxDataSource: RegionApi,
    private val resourceProvider: ResourceHelper
) : BaseUseCase<Unit, Any?>(dispatcher) {

    override suspend fun execute(param: Unit): Any? {
        // Read again on each execute call rather than held from construction.
        val languageCodeBasedDefaultValue = resourceProvider.fallbackString
        return inboxDataSource.getNotices(languageCodeBasedDefaultValue, listOf(0, 1, 2, 3))
    }
}
