/*
 * Wraps a nullable list, so absent and empty destinations stay distinct.
 */
package app.domain

data class SyroLixDomainModel(
    val rideDestinations: List<qb.SyroLixDomainUiState>?,
)
