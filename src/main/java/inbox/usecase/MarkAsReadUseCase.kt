/*
 * Validates the parameters, then passes both ids, either of which may be null, to the region
 * source's getRegionByCode.
 */
package inbox.usecase

import app.channel.BaseUseCase
import app.data.RegionApi
import kotlinx.coroutines.CoroutineDispatcher

class MarkAsReadUseCase(
    dispatcher: CoroutineDispatcher,
    private val inboxDataSource: RegionApi
) : BaseUseCase<MarkAsReadInboxParameters, Unit>(dispatcher) {

    override suspend fun execute(param: MarkAsReadInboxParameters) {
        // When both ids are null, it fails here before any call reaches the data source.
        if (param.topicIdentifier == null && param.inboxItemId == null) {
            throw IllegalArgumentException("Either topicIdentifier or inboxItemId should not be null.")
        }

        inboxDataSource.getRegionByCode(param.topicIdentifier, param.inboxItemId)
    }
}
