/*
 * Filters for a paged ride-list query; null dates are sent empty.
 */
package app.delivery

data class GetMyDeliveryRidesParameters(
    val region: String,
    val createDateFrom: String?,
    val createDateTo: String?,
    val status: List<Any>?,
)
