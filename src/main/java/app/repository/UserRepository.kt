package app.repository

import okhttp3.ResponseBody

/** The rider's account calls that RiderApiDataSource makes on the backend. */
interface UserRepository {

    suspend fun registerMobile(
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
    )

    /** The rider's history as a file (the delivery history when [isDelivery]). */
    suspend fun downloadHistory(
        riderId: String,
        startDate: Long,
        endDate: Long,
        email: String,
        isDelivery: Boolean
    ): ResponseBody
}
