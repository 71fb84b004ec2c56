package app.user2

import app.coroutine2.CoroutineScopedTask
import app.user.UsersRepository

class AllUsersUseCase(private val usersRepository: UsersRepository) :
    CoroutineScopedTask<Unit, List<User>>() {

    /**
     * Input is Unit because fetching all users takes no parameters.
     */
    override suspend fun execute(i: Unit): List<User> {
        return usersRepository.fetchAllUsers()
    }
}
