/*
 * Deregisters the account through the account API, then runs local cleanup steps in sequence
 * whatever the server answered. Callers reach it either through the untyped execute or through the
 * typed overload.
 */
package app.account2

import app.bridge.ComponentBridge
import app.channel.BaseUseCase
import app.data.AccountApi
import app.fare.display.logError
import repository.PayRepository
import app.preferences.PreferenceStorage
import io.cyvenor.tada.rider.data.legacy.app.param.DeregisterParam
import kotlinx.coroutines.CoroutineDispatcher
import resource.Resource

class DeregisterUseCase(
    dispatcher: CoroutineDispatcher,
    private val userDataSource: AccountApi,
    private val payRepository: PayRepository,
    private val campaignRepository: ComponentBridge,
    private val preference: PreferenceStorage
) : BaseUseCase<Any?, Any?>(dispatcher) {

    override suspend fun execute(params: Any?) = deregister(params as DeregisterParam)

    /** The request as the account screens make it: its result or error as a [Resource]. */
    suspend fun execute(params: DeregisterParam): Resource<Any?> = executeSafely(params)

    protected suspend fun deregister(deregisterParam: DeregisterParam) {
        try {
            userDataSource.deregisterAccount(deregisterParam)
        } catch (e: Exception) {
            // Local data is cleaned up even when the request fails
            logError(e)
        }
        // These steps run in order, and none of their exceptions is caught here. A throw from any
        // step skips the rest; for example, a failing payRepository.clear() leaves isCheckLogout
        // unset.
        campaignRepository.readFrom()
        userDataSource.getWithdrawalStatus()
        payRepository.clear()
        preference.clearKeepingDeviceSettings()
        preference.isCheckLogout = true
    }
}
