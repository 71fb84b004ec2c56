/*
 * Runs as a use case that takes and returns nothing; its execute fetches user info from the
 * account API and discards the response.
 */
package app.account2

import app.channel.BaseUseCase
import app.data.AccountApi
import kotlinx.coroutines.CoroutineDispatcher

class ClearUserDataUseCase(
    dispatcher: CoroutineDispatcher,
    private val userDataSource: AccountApi
) : BaseUseCase<Unit, Unit>(dispatcher) {

    override suspend fun execute(param: Unit) {
        userDataSource.getUserInfo()
    }
}
