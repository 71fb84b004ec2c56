/*
 * Carries whether access is blocked, plus optional main and sub descriptions.
 */
package app.usecase3

data class MaintenanceDomainModel(
        val isBlocked: Boolean,
        val mainDesc: String?,
        val subDesc: String?
)
