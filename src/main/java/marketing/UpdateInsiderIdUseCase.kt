package marketing

import app.error.BookingOutcome
import insider.ChangeInsiderIdUseCase

/** Sends the Insider id the SDK holds now. */
class UpdateInsiderIdUseCase(private val changeInsiderIdUseCase: ChangeInsiderIdUseCase) {

    data class Params(val insiderId: String)

    suspend operator fun invoke(params: Params): BookingOutcome<Unit> = changeInsiderIdUseCase.execute(params.insiderId)
}
