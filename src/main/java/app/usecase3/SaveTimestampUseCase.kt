/*
 * Stores the given Long time through the users repository as the saved timestamp, with no
 * conversion.
 */
package app.usecase3

import app.coroutine2.CoroutineScopedTask
import repository.UsersRepository

class SaveTimestampUseCase(
    private val usersRepository: UsersRepository
) : CoroutineScopedTask<SaveTimestampUseCase.Param, Unit>() {

    data class Param(val time: Long)

    override suspend fun execute(param: Param) {
        usersRepository.saveTimestamp(
            timestamp = param.time
        )
    }
}
