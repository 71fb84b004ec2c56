/*
 * Triggers the campaign bridge's writeTo and returns Unit; it takes no real input.
 */
package anniversary

import app.bridge.ComponentBridge
import app.error.BaseUseCase
import kotlinx.coroutines.CoroutineDispatcher

class CampaignRefreshUseCase(
    dispatcher: CoroutineDispatcher,
    private val campaignRepository: ComponentBridge
) : BaseUseCase<Any?, Any>(dispatcher) {

    override suspend fun doExecute(params: Any?): Any {
        // The cast throws ClassCastException if params is anything other than Unit.
        return refreshCampaign(params as Unit)
    }

    protected suspend fun refreshCampaign(param: Unit): Unit {
        campaignRepository.writeTo()
    }
}
