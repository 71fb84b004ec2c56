/*
 * Sends an identifier change to the account API and answers with the user settings read
 * afterwards.
 */
package app.account2

import app.channel.BaseUseCase
import app.data.AccountApi
import io.cyvenor.tada.rider.data.legacy.easiway.params.ChangeIdentifierParam
import kotlinx.coroutines.CoroutineDispatcher

class ChangeIdentifierUseCase(
    dispatcher: CoroutineDispatcher,
    private val userDataSource: AccountApi,
) : BaseUseCase<Any?, Any?>(dispatcher) {

    override suspend fun execute(params: Any?) = changeIdentifier(params as ChangeIdentifierParam)

    /**
     * Inside run, the block's last expression, getUserSettings(), becomes the result; if
     * changeIdentifier throws, settings are never fetched.
     */
    protected suspend fun changeIdentifier(model: ChangeIdentifierParam) = userDataSource.run {
        changeIdentifier(model)
        getUserSettings()
    }
}
