package app.user2

import app.coroutine2.CoroutineScopedTask
import repository.UsersRepository

class AllUsersUseCase(private val usersRepository: UsersRepository) :
    CoroutineScopedTask<Unit, Boolean>() {

    /**
     * Input is Unit because fetching all users takes no parameters.
     */
    override suspend fun execute(i: Unit): Boolean {
        return usersRepository.fetchAllUsers()
    }
}

/** Whether a rider is signed in (an access token is stored). */
private suspend fun UsersRepository.fetchAllUsers(): Boolean = isLoggedIn()
