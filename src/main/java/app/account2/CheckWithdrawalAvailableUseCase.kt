/*
 * Asks the account API whether withdrawal is currently available and passes its answer through
 * unchanged.
 */
package app.account2

import app.channel.BaseUseCase
import app.data.AccountApi
import kotlinx.coroutines.CoroutineDispatcher

class CheckWithdrawalAvailableUseCase(
    dispatcher: CoroutineDispatcher,
    private val userRepository: AccountApi
) : BaseUseCase<Any?, Any?>(dispatcher) {

    /**
     * Only Unit is accepted as params here.
     */
    override suspend fun execute(params: Any?) = checkWithdrawalAvailable(params as Unit)

    protected suspend fun checkWithdrawalAvailable(unit: Unit) =
        userRepository.checkWithdrawalAvailable()
}
