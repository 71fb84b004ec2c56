/*
 * Clears users via the users repository when execute runs; the Unit parameter carries nothing and
 * clearUsers never reads it.
 */
package app.usecase3

import app.coroutine2.CoroutineScopedTask
import app.user.UsersRepository

class ClearUsersUseCase(
        private val usersRepository: UsersRepository
) : CoroutineScopedTask<Unit, Unit>(){
    override suspend fun execute(parameters: Unit) = clearUsers(parameters)

    protected suspend fun clearUsers(parameters: Unit){
        usersRepository.clearUsers()
    }
}
