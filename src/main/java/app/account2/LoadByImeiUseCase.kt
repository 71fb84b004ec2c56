package app.account2

import app.channel.BaseUseCase
import app.data.AccountApi
import io.cyvenor.tada.rider.data.legacy.easiway.TokenModel
import kotlinx.coroutines.CoroutineDispatcher

class LoadByImeiUseCase(
    dispatcher: CoroutineDispatcher,
    private val userDataSource: AccountApi,
) : BaseUseCase<LoadByImeiUseCase.Param, TokenModel>(dispatcher) {
    data class Param(val imei: String)

    /** The same parameter under the name the security settings build it by. */
    typealias ImeiParam = Param

    /**
     * Passes the imei straight to getCorpMembers and returns the token it gives.
     */
    override suspend fun execute(params: Param): TokenModel {
        return userDataSource.getCorpMembers(params.imei)
    }
}
