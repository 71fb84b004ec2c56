/*
 * Saves the current time as the owner's login time; the time is taken before the owner is read, so
 * it marks when execution began.
 */
package app.usecase3

import app.coroutine2.CoroutineScopedTask
import repository.UsersRepository
import java.util.Date

class RecordLoginTimeUseCase(
    private val usersRepository: UsersRepository
) : CoroutineScopedTask<Unit, Unit>() {

    override suspend fun execute(param: Unit) {
        val now = Date()
        usersRepository.getOwner().let { owner ->
            usersRepository.saveLoginTime(owner, now)
        }
    }
}
