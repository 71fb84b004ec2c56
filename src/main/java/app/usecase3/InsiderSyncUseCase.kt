/*
 * Saves a new insider ID for the current user, skipping the repository write when the ID is blank
 * or equals the one already stored.
 */
package app.usecase3

import app.coroutine2.CoroutineScopedTask
import repository.UsersRepository

class InsiderSyncUseCase(
    private val userRepository: UsersRepository,
) : CoroutineScopedTask<InsiderSyncUseCase.Param, Unit>() {
    data class Param(val insiderId: String)

    override suspend fun execute(input: Param) {
        val insiderId = input.insiderId
        if (insiderId == userRepository.getInsiderId() || insiderId.isBlank())
            return

        userRepository.updateInsiderId(userRepository.getUserId(), insiderId)
    }
}
