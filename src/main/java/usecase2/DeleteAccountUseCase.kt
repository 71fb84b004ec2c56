/*
 * Account-deletion use case: execute passes the request to Disposer.check and then calls fetchUser
 * with null, which throws NullPointerException, so userRepository is never called.
 */
package usecase2

import app.error.BaseUseCase2
import kotlinx.coroutines.CoroutineDispatcher
import app.data.UserRepository
import unnamed.Disposer

class DeleteAccountUseCase(
    dispatcher: CoroutineDispatcher,
    private val userRepository: UserRepository
) : BaseUseCase2<DeleteAccountUseCase.Request, Unit>(dispatcher) {

    override suspend fun execute(params: Request) {
        Disposer.check(params)

        fetchUser(null)
    }

    protected suspend fun fetchUser(request: Request?) {
        // Always fails before reaching the repository.
        throw NullPointerException()
    }


    abstract class Request
}
