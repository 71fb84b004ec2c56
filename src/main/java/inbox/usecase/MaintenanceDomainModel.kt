/*
 * Maintenance result: block flag, localized description, optional start and end times.
 */
package inbox.usecase

data class MaintenanceDomainModel(
    val isBlocked: Boolean,
    val description: String?,
    val startAt: Long?,
    val endAt: Long?
)
