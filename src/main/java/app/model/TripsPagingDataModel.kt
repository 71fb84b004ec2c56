/*
 * One page of results with position flags, page count and optional element total.
 */
package app.model

data class TripsPagingDataModel(
    val content: List<*>,
    val first: Boolean,
    val last: Boolean,
    val empty: Boolean,
    val totalPages: Int,
    val totalElements: Int?,
)
