package io.cyvenor.tada.rider.view.setting

import app.analytics.AnalyticsTracker
import app.data.UserRepository
import usecase2.GetHistoryUseCase
import io.cyvenor.tada.rider.data.legacy.easiway.CorporateModel

/** Sets a user attribute for analytics, under the name the settings models call it by. */
fun AnalyticsTracker.setUserProperty(key: String, value: String) = setUserAttribute(key, value)

/** The rider's corporate account; a rider without one gets an empty model that allows no corporate payment. */
fun UserRepository.corporateInfo(): CorporateModel =
    getCorporate() ?: CorporateModel(corporatePaymentAvailable = false, customizationRule = null)

/** Whether the rider is signed in on this device, as the account deletion screen checks it. */
fun UserRepository.checkLogin(enabled: Boolean): Boolean = checkEnabledBiometricSetting(enabled)

/** The history download as the user settings model requests it: the file body, or the failure. */
suspend fun GetHistoryUseCase.execute(params: GetHistoryUseCase.HistoryParams) = executeSafely(params)
