package io.cyvenor.tada.rider.view.login

import app.account2.UrlRoute
import app.analytics.AnalyticsTracker
import app.recaptcha.RecaptchaTokenProvider

/** A reCAPTCHA token for the login action, under the names the login models ask for it by. */
suspend fun RecaptchaTokenProvider.getToken(analytics: AnalyticsTracker): UrlRoute.DirectRoute = fetchToken(analytics)

suspend fun RecaptchaTokenProvider.verify(analytics: AnalyticsTracker): UrlRoute.DirectRoute = fetchToken(analytics)

/** The token the route carries; null when none could be had. */
val UrlRoute.DirectRoute.token: String? get() = url
