/*
 * Holds the single ProviderSetup and TaskProvider pair that PushManager and PushRegistrar read.
 * initialize must run before getInstance, because the lateinit field throws until it is set.
 */
package app.push

class PushComponents private constructor(
    val apiAvailability: ProviderSetup,
    val pushMessageInstance: TaskProvider
) {

    companion object Factory {

        private lateinit var instance: PushComponents

        fun getInstance(): PushComponents {
            return instance
        }

        fun initialize(
            apiAvailability: ProviderSetup,
            pushMessageInstance: TaskProvider
        ): PushComponents {
            val components =
                PushComponents(apiAvailability, pushMessageInstance)
            // Each call replaces the stored instance, so later getInstance calls see only the
            // newest pair.
            instance = components
            return components
        }

    }

}
