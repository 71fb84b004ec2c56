package app.account2

import app.channel.BaseUseCase
import app.data.AccountApi
import kotlinx.coroutines.CoroutineDispatcher

class LoadByImeiUseCase(
    dispatcher: CoroutineDispatcher,
    private val userDataSource: AccountApi,
) : BaseUseCase<LoadByImeiUseCase.Param, Any>(dispatcher) {
    data class Param(val imei: String)

    /** The same parameter under the name the security settings build it by. */
    typealias ImeiParam = Param

    /**
     * Passes the imei straight to getCorpMembers and returns its result untyped as Any.
     */
    override suspend fun execute(params: Param): Any {
        return userDataSource.getCorpMembers(params.imei)
    }
}
