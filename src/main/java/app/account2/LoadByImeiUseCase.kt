package app.account2

import app.channel.BaseUseCase
import app.data.AccountApi
import io.cyvenor.tada.rider.data.legacy.easiway.TokenModel
import kotlinx.coroutines.CoroutineDispatcher
import resource.Resource

class LoadByImeiUseCase(
    dispatcher: CoroutineDispatcher,
    private val userDataSource: AccountApi,
) : BaseUseCase<LoadByImeiUseCase.Param, TokenModel>(dispatcher) {
    data class Param(val imei: String)

    /** The same parameter under the name the security settings build it by. */
    typealias ImeiParam = Param

    /** The device's imei as the login screen passes it; [execute] with it reports a [Resource]. */
    data class Params(val imei: String)

    suspend fun execute(params: Params): Resource<TokenModel> = executeSafely(Param(params.imei))

    /**
     * Passes the imei straight to getCorpMembers and returns the token it gives.
     */
    override suspend fun execute(params: Param): TokenModel {
        return userDataSource.getCorpMembers(params.imei)
    }
}
