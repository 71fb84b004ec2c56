package app.account2

import app.channel.BaseUseCase
import app.data.AccountApi
import app.preferences.PreferenceStorage
import io.cyvenor.tada.rider.data.legacy.app.param.WithdrawalRequestParam
import kotlinx.coroutines.CoroutineDispatcher
import resource.Resource

class WithdrawalUseCase(
    dispatcher: CoroutineDispatcher,
    private val userRepository: AccountApi,
    private val preference: PreferenceStorage
) : BaseUseCase<Any?, Any?>(dispatcher) {

    data class Param(val withdrawalRequestParam: WithdrawalRequestParam)

    /** The same parameter under the name the withdrawal screen builds it by. */
    typealias WithdrawalParam = Param

    /**
     * params must be a Param; any other value, including null, makes the cast throw before any
     * request is sent.
     */
    override suspend fun execute(params: Any?) = withdraw(params as Param)

    /** The request as the account deletion screen makes it: its result or error as a [Resource]. */
    suspend fun execute(params: Param): Resource<Any?> = executeSafely(params)

    /**
     * The account id comes from the stored uuid2 preference, not from the param.
     */
    protected suspend fun withdraw(params: Param) =
        userRepository.requestWithdrawal(preference.uuid2, params.withdrawalRequestParam)
}
