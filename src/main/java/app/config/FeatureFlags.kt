package app.config

import io.cyvenor.tada.rider.data.legacy.app.view.PhoneType

/** The mobile services this build ships with: Google's (FCM, Play Integrity), not Huawei's. */
object FeatureFlags {
    private const val GMS = true
    private const val HMS = false

    fun isGmsAvailable(): Boolean = GMS

    fun isHmsAvailable(): Boolean = HMS

    /** Google's services when they are there; Huawei's only without them. */
    fun phoneType(): PhoneType = if (!isGmsAvailable() && isHmsAvailable()) PhoneType.HMS else PhoneType.GMS
}
