/*
 * Sends the Insider id under the stored uuid and turns the outcome into a BookingOutcome.
 */
package insider

import app.error.BookingOutcome
import app.fare.display.toErrorResponse
import app.preferences.PreferenceStorage
import app.user.network.UserRepositoryImpl
import kotlinx.coroutines.CancellationException

/** Sends the rider's Insider id to the server, for the rider signed in. */
class ChangeInsiderIdUseCase(
    private val userRepository: UserRepositoryImpl,
    private val preference: PreferenceStorage,
) {

    suspend fun execute(insiderId: String): BookingOutcome<Unit> = try {
        userRepository.changeInsiderId(preference.uuid, insiderId)
        BookingOutcome.Success(Unit)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine still stops; any other exception becomes a
        // BookingFailure.
        throw e
    } catch (e: Exception) {
        BookingOutcome.BookingFailure(e.toErrorResponse())
    }
}
