package usecase

import app.coroutine2.CoroutineScopedTask
import repository.UsersRepository
import mapper2.toDomain

class UsersUseCase(private val usersRepository: UsersRepository) : CoroutineScopedTask<UsersUseCase.Param?, Any?>() {

    override suspend fun execute(param: Param?) = fetchUsers(param)

    /**
     * Reads the current user on every call and maps it to the domain model; a null param is
     * accepted.
     */
    private suspend fun fetchUsers(param: Param?) = param.let {
        usersRepository.fetchUser().toDomain()
    }

    data class Param(val shouldFetch: Boolean)

    /** The parameters under the name the home view model builds them by. */
    typealias UserParam = Param

}
