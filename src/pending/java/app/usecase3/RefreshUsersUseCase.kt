/*
 * Refreshes users via the users repository when execute runs; the Unit parameter carries nothing
 * and refreshUsers never reads it.
 */
package app.usecase3

import app.coroutine2.CoroutineScopedTask
import app.user.UsersRepository

class RefreshUsersUseCase (
        private val usersRepository: UsersRepository
): CoroutineScopedTask<Unit, Unit>(){
    override suspend fun execute(parameters: Unit) = refreshUsers(parameters)

    protected suspend fun refreshUsers(parameters: Unit){
        usersRepository.refreshUsers()
    }
}
