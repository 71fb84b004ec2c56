package usecase

import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.model.region.AddCardOptionDto
import io.cyvenor.tada.rider.model.region.CardGateway
import io.cyvenor.tada.rider.model.region.Region
import javax.inject.Inject

/** The add-card menu of a region: its card gateways, or Adyen when it names none. */
class GetCardMenuListUseCase @Inject constructor() {
    data class Params(val region: Region)

    data class Result(val menus: List<AddCardOptionDto>)

    fun execute(params: Params): Result = Result(
        params.region.cardGatewayOptions?.takeIf { it.isNotEmpty() }
            ?: listOf(AddCardOptionDto(CardGateway.ADYEN, R.string.rider_addcard_option_adyen))
    )
}
