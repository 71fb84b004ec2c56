package config

/** Build settings read by the login screen; the values stand in ApiConfig. */
object BuildConfig {
    const val VERSION_NAME = ApiConfig.VERSION_NAME
}
