package anniversary

import app.bridge.ComponentBridge
import usecase.BaseUseCase
import kotlinx.coroutines.CoroutineDispatcher

class CampaignRefreshUseCase(
    dispatcher: CoroutineDispatcher,
    private val campaignRepository: ComponentBridge
) : BaseUseCase(dispatcher) {

    override suspend fun execute(param: Any?): Any {
        // Any param other than Unit fails the cast, so writeTo is not called.
        return refreshCampaign(param as Unit)
    }

    protected suspend fun refreshCampaign(param: Unit): Unit {
        campaignRepository.writeTo()
    }
}
