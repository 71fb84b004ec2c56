package app.usecase3

import app.coroutine2.CoroutineScopedTask
import repository.UsersRepository

class UserCheckUseCase(
    private val usersRepository: UsersRepository,
) : CoroutineScopedTask<Unit, Boolean>() {
    /**
     * True when a logged-in user lacks a server or model, or the account changed. No token always
     * gives false.
     */
    override suspend fun execute(input: Unit): Boolean {
        if (usersRepository.isTokenEmpty()) // null token, not yet logged in
            return false

        if (usersRepository.getServer().isNullOrBlank()) // null server, not yet onboarded
            return true

        if (usersRepository.getModel().isNullOrBlank()) // null model, not yet onboarded
            return true

        if (usersRepository.getUserId() != usersRepository.getSavedUserId()) //changed account
            return true

        return false
    }
}
