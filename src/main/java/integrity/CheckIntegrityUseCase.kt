/*
 * Sends device integrity evidence to the server through PlayIntegrityApi and returns its
 * CheckForgeryResponse. The caller chooses the path by passing either a Google request, carrying
 * an IMEI and token that are sent with the application id, or a Huawei request, carrying a JWS,
 * nonce and optional error. execute hands off to fetchNonce, whose exhaustive when over the sealed
 * request type picks the API call.
 */
package integrity

import app.channel.BaseUseCase
import app.data.PlayIntegrityApi
import config.ApiConfig
import io.cyvenor.tada.rider.data.legacy.app.param.CheckForgeryParam
import io.cyvenor.tada.rider.data.legacy.app.param.CheckPlayIntegrityNonceBody
import io.cyvenor.tada.rider.data.legacy.app.response.CheckForgeryResponse
import io.cyvenor.tada.rider.data.legacy.app.view.PhoneType
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher

class CheckIntegrityUseCase(
    dispatcher: CoroutineDispatcher,
    private val dataSource: PlayIntegrityApi,
) : BaseUseCase<CheckIntegrityUseCase.IntegrityRequest, CheckForgeryResponse>(dispatcher) {

    /**
     * google or huawei
     */
    sealed interface IntegrityRequest

    data class Huawei(
        val jws: String?,
        val nonce: String,
        val error: String?,
    ) : IntegrityRequest

    data class Google(
        val imei: String,
        val token: String,
    ) : IntegrityRequest

    override suspend fun execute(param: IntegrityRequest): CheckForgeryResponse = fetchNonce(param)

    private suspend fun fetchNonce(request: IntegrityRequest): CheckForgeryResponse = when (request) {
        is Google -> {
            dataSource.checkPlayIntegrityNonce(
                CheckPlayIntegrityNonceBody(
                    request.imei,
                    ApiConfig.APPLICATION_ID,
                    request.token
                )
            )
        }

        is Huawei -> {
            // The provider is the upper-cased value of the PhoneType matched from
            // ApiConfig.PHONE_TYPE; Locale.US keeps the upper-casing the same whatever the device
            // locale.
            dataSource.checkForgery(
                CheckForgeryParam(
                    jws = request.jws,
                    nonce = request.nonce,
                    error = request.error,
                    provider = PhoneType.fromName(ApiConfig.PHONE_TYPE).value.uppercase(Locale.US)
                )
            )
        }
    }
}
