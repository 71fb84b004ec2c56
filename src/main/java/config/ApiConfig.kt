package config

import io.cyvenor.tada.rider.model.config.DeployPhase

/**
 * The build's settings for the backend and the services the app talks to. The backend base URL
 * comes from the system property `rider.api.base_url` (set by the start command and by tests to the
 * local backend stand-in, stubs/backend); without it the stand-in's default loopback address is used.
 */
object ApiConfig {
    const val BASE_URL_PROPERTY = "rider.api.base_url"
    private const val DEFAULT_BASE_URL = "http://127.0.0.1:18080/"

    const val APPLICATION_ID = "io.cyvenor.tada.rider"
    const val APP_NAME = "TADA"
    const val VERSION_NAME = "1.0.0"
    const val APP_VERSION = VERSION_NAME
    const val PLATFORM_TYPE = "android"
    const val PHONE_TYPE = "GOOGLE"

    /** Retrofit needs the base URL to end with "/". */
    @JvmField
    val BASE_URL: String = (System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL).let {
        if (it.endsWith("/")) it else "$it/"
    }

    @JvmField
    val BASE_AUTOCOMPLETE_URL: String = BASE_URL

    @JvmField
    val baseUrl: String = BASE_URL.removeSuffix("/")

    @JvmField
    val host: String = baseUrl.substringAfter("://")

    @JvmField
    val baseDomain: String = host

    @JvmField
    val webHost: String = host

    @JvmField
    val WEB_HOST: String = host

    val version: String get() = VERSION_NAME
    val versionName: String get() = VERSION_NAME
    val appVersion: String get() = VERSION_NAME

    /** Client credentials sent as the Basic authorization of unauthenticated calls. */
    const val BASIC_HEADER = "rider-android:local"

    const val serverName = "localServer"
    val deployPhase: DeployPhase = DeployPhase.Dev
    val phaseName: String get() = deployPhase.name

    const val preferencesName = "$APPLICATION_ID.preferences"
    const val scheme = "riderapp"
    const val DEEPLINK_SCHEME = scheme
    const val authorityBase = APPLICATION_ID

    const val STRIPE_PUBLISHABLE_KEY = "pk_test_local"
    const val sendBirdAppId = "LOCAL-SENDBIRD-APP"
    const val clientKey = "test_LOCALADYENCLIENTKEYFORTHESTANDIN"

    /** The card provider's (Adyen's) checkout server outside release builds: the backend stand-in's. */
    @JvmField
    val ADYEN_TEST_URL: String = BASE_URL + "checkoutshopper/"

    const val siteKey = "local-recaptcha-site-key"
    const val s3Bucket = "rider-local"
    const val CLUTCH_WALLET_APP_ID = "local-clutch-wallet"
    const val YEAR_END_CAMPAIGN_ID = "year-end-local"
}
