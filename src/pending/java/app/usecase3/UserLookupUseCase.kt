/*
 * Looks up a user by IMEI through the users repository and returns whatever it finds, or null when
 * it finds none.
 */
package app.usecase3

import app.coroutine2.CoroutineScopedTask
import users.UsersModel
import users.UsersRepository

class UserLookupUseCase(
    private val usersRepository: UsersRepository
) : CoroutineScopedTask<UserLookupUseCase.Param, UsersModel?>() {

    data class Param(val imei: String)

    override suspend fun execute(param: Param): UsersModel? {
        return usersRepository.findUser(param.imei)
    }
}
