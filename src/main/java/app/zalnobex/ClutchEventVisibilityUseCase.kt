/*
 * Picks one of three visibility states by fetching the event types for the rider's region,
 * dropping the MVP type and checking what remains. The referral state takes priority over the
 * plain visible state.
 */
package app.zalnobex

import app.channel.BaseUseCase
import app.data.ClutchApi as ZalnoBexDataSource
import app.data.RideApi
import app.util.android.isNotEmptyCollection
import io.cyvenor.tada.rider.model.region.Region
import kotlinx.coroutines.CoroutineDispatcher
import rider.incentive.TadaEventType

class ClutchEventVisibilityUseCase(
    dispatcher: CoroutineDispatcher,
    private val zalnoBexDataSource: ZalnoBexDataSource,
    private val rideDataSource: RideApi
) : BaseUseCase<Unit, ClutchEventVisibilityUseCase.EventVisibility>(dispatcher) {

    enum class EventVisibility {
        ReferralEventVisible,
        EventVisible,
        Invisible
    }

    override suspend fun execute(param: Unit): EventVisibility {
        val region = rideDataSource.getRegion()

        // Without a stored region, the Cambodia code is used.
        val regionCode = region?.region?.code ?: Region.CAMBODIA.code

        val event = zalnoBexDataSource.unlinkClutch(regionCode)
        val eventList = event.eventTypes.filterNot { it == TadaEventType.MVP.alias }

        return when {
            // The invite check reads the unfiltered list, but INVITE_FRIENDS survives the MVP
            // filter anyway. For example, types [MVP] filter to nothing and give Invisible, while
            // [MVP, INVITE_FRIENDS] give ReferralEventVisible.
            eventList.isNotEmptyCollection() && event.eventTypes.any { it == TadaEventType.INVITE_FRIENDS.alias } -> {
                EventVisibility.ReferralEventVisible
            }
            eventList.isNotEmptyCollection() -> {
                EventVisibility.EventVisible
            }
            else -> {
                EventVisibility.Invisible
            }
        }
    }
}
