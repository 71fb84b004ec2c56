package io.cyvenor.tada.rider.view.main

/**
 * Shows the share-ride dialog for each listeners state.
 * (Compose source of the compiler-lowered original kept as
 * src/pending/java/io/cyvenor/tada/rider/view/main/ComposeContentCollector.lowered.kt.)
 */
internal class ComposeContentCollector(private val activity: MapActivity) : suspend (MainListeners) -> Unit {
    override suspend fun invoke(state: MainListeners) = invokeWithState(state)

    suspend fun invokeWithState(state: MainListeners) {
        activity.binding().shareRideCompose
            .setContent { DialogContent(state, activity) }
    }
}
