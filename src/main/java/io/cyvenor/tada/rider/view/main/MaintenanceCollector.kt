package io.cyvenor.tada.rider.view.main

/**
 * Shows the maintenance dialog for each model; a null model clears it.
 * (Compose source of the compiler-lowered original kept as
 * src/pending/java/io/cyvenor/tada/rider/view/main/MaintenanceCollector.lowered.kt.)
 */
internal class MaintenanceCollector(private val activity: MapActivity) : suspend (Any?) -> Unit {
    // The view model's maintenance state carries the maintenance model or null.
    override suspend fun invoke(model: Any?) = invokeWithModel(model as MaintenanceUiModel?)

    suspend fun invokeWithModel(model: MaintenanceUiModel?) {
        activity.binding().maintenanceCompose
            .setContent { MaintenanceContent(model, activity) }
    }
}
