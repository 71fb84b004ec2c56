/*
 * Requests a one-time password for a phone number and turns the server's reply into a Result. It
 * first tries to work out a country code from the device's last known location through the ride
 * API's address lookup. It then builds the OTP request from the phone number, the token's URL, the
 * device id and that optional region. A success becomes OtpUpdate; known HTTP error codes map to
 * specific Result cases, and any other error code is rethrown as IllegalStateException.
 */
package app.account2

import app.channel.BaseUseCase
import app.data.AccountApi
import app.data.RideApi
import app.error.errorBodyResponse
import app.fare.display.toErrorResponse
import app.location4.FusedLocationProviderClient2
import io.cyvenor.tada.rider.data.legacy.app.param.RequestOtpParam
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.model.toLatLng
import io.cyvenor.tada.rider.view.login.PhoneNumberData
import kotlinx.coroutines.CoroutineDispatcher
import retrofit2.HttpException

class RequestOtpUseCase(
    dispatcher: CoroutineDispatcher,
    private val userDataSource: AccountApi,
    private val rideDataSource: RideApi,
) : BaseUseCase<RequestOtpUseCase.Param, RequestOtpUseCase.Result>(dispatcher) {

    companion object {}

    data class Param(
        val phoneNumberData: PhoneNumberData,
        val recaptchaToken: UrlRoute,
        val deviceUuid: String?,
        val fusedLocationProviderClient: FusedLocationProviderClient2,
    )

    /**
     * These are the outcomes the caller branches on; every case except OtpUpdate comes from an
     * HTTP error body.
     */
    sealed interface Result {
        data object AlreadyDeletedAccount : Result
        data object AlreadyExistWithDrawalRequest : Result
        data object InvalidPhone : Result
        data class OtpThrottle(val errorMessage: String?, val otpThrottleSeconds: Long?) : Result
        data class OtpUpdate(val otpThrottleSeconds: Long?) : Result
        data object UserIsBanned : Result
    }

    override suspend fun execute(param: Param): Result {
        // Country code of the current location; any failure leaves it unset
        val region = try {
            // An unknown country code gives null through fromCode without throwing. A lookup reply
            // that is not a RegionModel throws ClassCastException, which the catch below also
            // absorbs.
            param.fusedLocationProviderClient.getLastLocation()
                .toLatLng()
                .let { rideDataSource.getLocationAddress(it) as RegionModel }
                .country.let { Region.fromCode(it)?.code }
        } catch (e: Exception) { null }
        return when (val recaptchaToken = param.recaptchaToken) {
            is UrlRoute.DirectRoute -> {
                // The token's URL is sent as the recaptcha token, and hmsVerifyToken is always
                // left null on this branch.
                val requestParam = RequestOtpParam(
                    phone = param.phoneNumberData.phone,
                    recaptchaToken = recaptchaToken.url,
                    hmsVerifyToken = null,
                    deviceUuid = param.deviceUuid,
                    region = region
                )
                return try {
                    val otpThrottleSeconds =
                        userDataSource.requestOtp(requestParam).otpThrottleSeconds
                    Result.OtpUpdate(otpThrottleSeconds)
                } catch (e: HttpException) {
                    // The parsed error body is used when present; if it is null, the elvis
                    // operator falls back to a response built from the exception itself.
                    val errorResponse = e.errorBodyResponse()
                        ?: e.toErrorResponse()
                    // For example, error "otp_throttle" with throttleSeconds 60 yields
                    // OtpThrottle(message, 60). Exceptions other than HttpException are not caught
                    // here and propagate to the caller.
                    when (errorResponse.error) {
                        "invalid_phone" -> Result.InvalidPhone
                        "user_is_banned" -> Result.UserIsBanned
                        "already_deleted_account" -> Result.AlreadyDeletedAccount
                        "already_exist_withdrawal_request" -> Result.AlreadyExistWithDrawalRequest
                        "otp_throttle" -> Result.OtpThrottle(
                            errorResponse.message,
                            errorResponse.throttleSeconds
                        )

                        else -> throw IllegalStateException(errorResponse.message)
                    }
                }
            }
        }
    }
}
