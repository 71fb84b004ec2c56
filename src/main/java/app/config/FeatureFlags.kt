package app.config

/** The mobile services this build ships with: Google's (FCM, Play Integrity), not Huawei's. */
object FeatureFlags {
    private const val GMS = true
    private const val HMS = false

    fun isGmsAvailable(): Boolean = GMS

    fun isHmsAvailable(): Boolean = HMS
}
