/*
 * Turns a maintenance domain model into its UI model: the description passes through unchanged,
 * and the start and end times become one formatted period line.
 */
package app.mapper2

import inbox.usecase.MaintenanceDomainModel
import io.cyvenor.tada.rider.view.main.MaintenanceUiModel
import org.joda.time.DateTime

class MaintenanceMapper {

    fun map(
        input: MaintenanceDomainModel,
    ): MaintenanceUiModel = MaintenanceUiModel(
        mainDesc = input.description,
        // Shown only when both the start and the end of the maintenance are known
        subDesc = run {
            // Joda's DateTime constructor places each value in the default time zone, so the times
            // shown follow the device setting.
            val startDate: DateTime? = input.startAt?.let { DateTime(it) }
            val endDate: DateTime? = input.endAt?.let { DateTime(it) }
            if (startDate != null && endDate != null) {
                // Both ends use the same pattern joined by a spaced dash, giving one line shaped
                // like yyyy.MM.dd HH:mm - yyyy.MM.dd HH:mm.
                startDate.toString("yyyy.MM.dd HH:mm") + " - " + endDate.toString("yyyy.MM.dd HH:mm")
            } else {
                null
            }
        },
    )

    private companion object
}
