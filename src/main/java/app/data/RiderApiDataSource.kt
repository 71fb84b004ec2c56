/*
 * Implements UserRepository by turning its calls into TadaApi requests. Mobile registration goes
 * through the globalErrorHandlingApi instance, and history export goes through
 * tadaFileDownloadApi.
 */
package app.data

import app.preferences.PreferenceStorage
import app.repository.UserRepository
import io.cyvenor.tada.rider.data.legacy.app.param.ExportHistoryRequestParam
import io.cyvenor.tada.rider.data.legacy.easiway.params.RegisterMobileParam
import io.cyvenor.tada.rider.network.legacy.api.TadaApi

class RiderApiDataSource(
    private val globalErrorHandlingApi: TadaApi,
    private val api: TadaApi,
    private val tadaFileDownloadApi: TadaApi,
    private val preference: PreferenceStorage
) : UserRepository {

    /**
     * Maps each argument one to one onto RegisterMobileParam. countryCode becomes
     * mobileCountryCode and referral becomes referralCode, and a null isAgree is passed through as
     * null.
     */
    override suspend fun registerMobile(
        mobileNo: String,
        countryCode: String,
        deviceId: String,
        deviceModel: String,
        osVersion: String,
        appVersion: String,
        pushToken: String,
        locale: String,
        isAgree: Boolean?,
        referral: String
    ) {
        // The API call's result is discarded, so this function returns Unit and callers only see
        // whether the call finished or threw.
        globalErrorHandlingApi.registerMobile(
            RegisterMobileParam(
                mobileNo = mobileNo,
                mobileCountryCode = countryCode,
                deviceId = deviceId,
                deviceModel = deviceModel,
                osVersion = osVersion,
                appVersion = appVersion,
                pushToken = pushToken,
                locale = locale,
                isAgree = isAgree,
                referralCode = referral
            )
        )
    }

    /**
     * Because the body is an expression, the return type is inferred from the if/else below, that
     * is, from what both download calls return.
     */
    override suspend fun downloadHistory(
        riderId: String,
        startDate: Long,
        endDate: Long,
        email: String,
        isDelivery: Boolean
    ) = run {
        // One param object is built positionally (riderId, startDate, endDate, email) and is
        // shared by both endpoints.
        val param = ExportHistoryRequestParam(
            riderId,
            startDate,
            endDate,
            email
        )
        // Chooses the endpoint: true calls downloadDeliveryHistory, and false calls
        // downloadRideHistory.
        if (isDelivery) {
            tadaFileDownloadApi.downloadDeliveryHistory(param)
        } else {
            tadaFileDownloadApi.downloadRideHistory(param)
        }
    }
}
