package app.account2

import app.channel.BaseUseCase
import app.data.AccountApi
import kotlinx.coroutines.CoroutineDispatcher

class ImeiUseCase(
    dispatcher: CoroutineDispatcher,
    private val userDataSource: AccountApi
) : BaseUseCase<Any?, Any?>(dispatcher) {

    data class Param(val imei: String)

    /** The same parameter under the name the settings screens build it by. */
    typealias ImeiParam = Param

    override suspend fun execute(params: Any?) = unregisterImei(params as Param)

    /**
     * The call's result is discarded, so only a thrown exception reaches the caller.
     */
    protected suspend fun unregisterImei(params: Param) {
        userDataSource.checkUserExists(params.imei)
    }
}
