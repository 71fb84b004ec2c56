/*
 * Takes no input and fetches the top-up promotions, keeping only those whose channel is non-null;
 * an empty API list gives an empty result.
 */
package wallet

import app.channel.BaseUseCase
import app.data.TopUpApi
import io.cyvenor.tada.rider.data.legacy.app.response.TopUpPromotionResponse
import kotlinx.coroutines.CoroutineDispatcher

class FetchTopUpPromotionsUseCase(
    dispatcher: CoroutineDispatcher,
    private val walletDataSource: TopUpApi
) : BaseUseCase<Unit, List<TopUpPromotionResponse>>(dispatcher) {
    override suspend fun execute(param: Unit) =
        walletDataSource.fetchTopUpPromotions().filter { it.channel != null }
}
