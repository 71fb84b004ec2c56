/*
 * Asks the server for a fresh integrity nonce and picks the endpoint by the platform given in
 * Param. GMS devices call generatePlayIntegrityNonce with the IMEI and application id, while HMS
 * devices call getNonce with the IMEI alone.
 */
package integrity

import app.channel.BaseUseCase
import app.data.PlayIntegrityApi
import config.ApiConfig
import io.cyvenor.tada.rider.data.legacy.app.param.GeneratePlayIntegrityNonceBody
import io.cyvenor.tada.rider.data.legacy.app.param.GetNonceParam
import io.cyvenor.tada.rider.data.legacy.app.response.GetNonceResponse
import io.cyvenor.tada.rider.data.legacy.app.view.PhoneType
import kotlinx.coroutines.CoroutineDispatcher

class GenerateNonceUseCase(
    dispatcher: CoroutineDispatcher,
    private val dataSource: PlayIntegrityApi,
) : BaseUseCase<GenerateNonceUseCase.Param, GetNonceResponse>(dispatcher) {

    data class Param(
        val imei: String,
        val platform: PhoneType,
    )

    override suspend fun execute(param: Param): GetNonceResponse = requestNonce(param)

    /**
     * The when is the function's value, so it must cover every PhoneType; any new platform value
     * needs its own branch here.
     */
    private suspend fun requestNonce(param: Param): GetNonceResponse = when (param.platform) {
        PhoneType.GMS -> {
            dataSource.generatePlayIntegrityNonce(
                GeneratePlayIntegrityNonceBody(
                    param.imei,
                    ApiConfig.APPLICATION_ID
                )
            )
        }

        PhoneType.HMS -> {
            dataSource.getNonce(
                GetNonceParam(
                    param.imei
                )
            )
        }
    }

}
