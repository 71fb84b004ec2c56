package favorites

import result.Result

/**
 * What the map's view model asks when the driver step of a ride starts: the payment method to
 * select for the ride whose id it passes (as [Params.paymentId]).
 */
fun interface FavoritesRepository {
    suspend operator fun invoke(params: Params): Result<Selection>

    data class Params(val paymentId: String)

    /** The payment method selected, by its id. */
    data class Selection(val id: String)
}
