/*
 * Holds one page of trip results, with paging flags and totals; totalElements may be null.
 */
package app.ride.datasource

data class TripsPagingDataSourceModel(
    val content: List<*>,
    val first: Boolean,
    val last: Boolean,
    val empty: Boolean,
    val totalPages: Int,
    val totalElements: Int?
)
