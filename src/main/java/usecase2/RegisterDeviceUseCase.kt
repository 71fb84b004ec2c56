/*
 * Sends device details to userRepository.registerDevice: execute forwards the Param to
 * registerDevice, which spreads its ten fields as positional arguments.
 */
package usecase2

import app.error.BaseUseCase2
import kotlinx.coroutines.CoroutineDispatcher
import app.data.UserRepository

class RegisterDeviceUseCase(
    dispatcher: CoroutineDispatcher,
    private val userRepository: UserRepository
) : BaseUseCase2<RegisterDeviceUseCase.Param, Unit>(dispatcher) {

    override suspend fun execute(params: Param) =
        registerDevice(params)

    protected suspend fun registerDevice(params: Param) {
        // The field order must match the repository signature, since nine of the ten are Strings
        // and a swap still compiles.
        with(params) {
            userRepository.registerDevice(
                token,
                locale,
                os,
                osSubType,
                osVersion,
                appType,
                appVersion,
                imei,
                rooted,
                advertisingId
            )
        }
    }


    /**
     * Every field is nullable and passed through unchecked, so a null reaches the repository as it
     * is.
     */
    data class Param(
        val token: String?,
        val locale: String?,
        val os: String?,
        val osSubType: String?,
        val osVersion: String?,
        val appType: String?,
        val appVersion: String?,
        val imei: String?,
        val rooted: Boolean?,
        val advertisingId: String?
    )
}
