/*
 * Stores the given initialization vector string through the users repository, passing it on
 * unchanged; the use case adds no checks of its own.
 */
package app.usecase3

import app.coroutine2.CoroutineScopedTask
import repository.UsersRepository

class SaveInitializationVectorUseCase(
    private val usersRepository: UsersRepository
) : CoroutineScopedTask<SaveInitializationVectorUseCase.Param, Unit>() {

    data class Param(
        val initializationVector: String
    )

    override suspend fun execute(param: Param) {
        usersRepository.saveInitializationVector(
            initializationVector = param.initializationVector
        )
    }
}
