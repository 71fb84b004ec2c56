/*
 * Picks the card issue-number text for a card gateway, read through the resource helper.
 */
package app.pay.usecase

import io.cyvenor.tada.rider.R
import app.channel.BaseUseCase
import app.location4.FusedLocationProviderClient2
import app.resource.ResourceHelper
import io.cyvenor.tada.rider.model.region.CardGateway
import kotlinx.coroutines.CoroutineDispatcher

class GetCardGatewayName(
    dispatcher: CoroutineDispatcher,
    private val resourceProvider: ResourceHelper,
) : BaseUseCase<GetCardGatewayName.Param, String>(dispatcher) {
    override suspend fun execute(parameters: Param) =
        if (parameters.gateway == CardGateway.MOOV) {
            resourceProvider.getStringById(R.string.issue_number_card_moov)
        } else {
            resourceProvider.getStringById(R.string.issue_number_card_celcoom)
        }

    /** The same param under the name the add-card view model builds it by. */
    typealias GatewayParam = Param

    /**
     * execute chooses the string from gateway alone.
     */
    data class Param (
        val gateway: CardGateway,
        val fusedLocationProviderClient: FusedLocationProviderClient2
    )
}
