/*
 * Fetches the clutch event list from ClutchApi and returns a new list holding only the responses
 * TadaEventType recognizes. The responses keep their original order.
 */
package app.zalnobex

import app.channel.BaseUseCase
import app.data.ClutchApi
import io.cyvenor.tada.rider.data.legacy.app.response.GetClutchEventListResponse
import kotlinx.coroutines.CoroutineDispatcher
import rider.incentive.TadaEventType

class GetClutchEventListUseCase(
    ioDispatcher: CoroutineDispatcher, private val zalnoBexDataSource: ClutchApi
) : BaseUseCase<Unit, List<GetClutchEventListResponse>>(ioDispatcher) {

    override suspend fun execute(parameters: Unit): List<GetClutchEventListResponse> =
        fetchClutchEvents(parameters)

    // Keeps only events whose alias maps to a known event type.
    private suspend fun fetchClutchEvents(parameters: Unit): List<GetClutchEventListResponse> {
        val eventList = zalnoBexDataSource.getClutchEventList(0)
        // A fresh ArrayList is filled, so the list from ClutchApi is left unmodified; an empty
        // source gives an empty result.
        val filteredList = ArrayList<GetClutchEventListResponse>()
        val iterator = eventList.iterator()
        while (iterator.hasNext()) {
            val response = iterator.next()
            // For example, of three events where one alias has no TadaEventType, the other two
            // come back.
            val eventType = TadaEventType.fromAlias(response.alias)
            if (eventType != null) filteredList.add(response)
        }
        return filteredList
    }
}
