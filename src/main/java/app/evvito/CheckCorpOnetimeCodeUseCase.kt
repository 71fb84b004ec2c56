/*
 * Checks a corporate one-time code by passing the given parameter unchanged to the account API and
 * returning whatever it returns, typed as Any.
 */
package app.evvito

import app.channel.BaseUseCase
import app.data.AccountApi
import io.cyvenor.tada.rider.data.legacy.easiway.params.CheckCodeAvailableParam
import kotlinx.coroutines.CoroutineDispatcher

class CheckCorpOnetimeCodeUseCase (
    dispatcher: CoroutineDispatcher,
    private val userDataSource: AccountApi
) : BaseUseCase<CheckCodeAvailableParam, Any>(dispatcher){
    override suspend fun execute(parameters: CheckCodeAvailableParam) =
        checkCode(parameters)

    protected suspend fun checkCode(param: CheckCodeAvailableParam) =
        userDataSource.checkCorpOnetimeCode(param)
}
