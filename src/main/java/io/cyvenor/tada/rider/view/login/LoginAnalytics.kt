package io.cyvenor.tada.rider.view.login

import app.analytics.AnalyticsTracker
import app.data.UserRepository
import io.cyvenor.tada.rider.data.legacy.easiway.IdentifierType

/** Records a tap on resend, under the name the OTP check model logs it by. */
fun AnalyticsTracker.logResendClicked() = trackResendSmsClicked()

/** Records a login by [type] (the shared library's identifier type), under the login models' names. */
fun AnalyticsTracker.logLogin(fbid: String?, type: com.prisania.easiway.ewsharedlibrary.Models.IdentifierType) =
    trackLogin(fbid, IdentifierType.fromValue(type.value))

fun AnalyticsTracker.logAccountType(fbid: String?, type: com.prisania.easiway.ewsharedlibrary.Models.IdentifierType) =
    logLogin(fbid, type)

/** Sets the signed-in rider's profile attributes, under the login models' names. */
fun AnalyticsTracker.setUserProperties(name: String, email: String, gender: String, phone: String) =
    setUserProfile(name, email, gender, phone)

fun AnalyticsTracker.logUserProfile(name: String, email: String, gender: String, number: String) =
    setUserProfile(name, email, gender, number)

/** Stores the tokens a login returned, under the names the login model saves them by. */
fun UserRepository.saveAccessToken(token: String?) = setAccessToken(token)

fun UserRepository.saveRefreshToken(token: String?) = setRefreshToken(token)
