package app.config

import config.ApiConfig
import io.cyvenor.tada.rider.model.config.DeployPhase

/** Build settings read by the app's utilities; the values stand in config.ApiConfig. */
object BuildConfig {
    const val DEEP_LINK_SCHEME = ApiConfig.DEEPLINK_SCHEME

    @JvmField
    val DEPLOY_PHASE: DeployPhase = ApiConfig.deployPhase
}
