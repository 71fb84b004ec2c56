/*
 * Wraps a nullable list of ride destinations whose element type is unspecified.
 */
package app.ride.datasource

data class SyroLixDataSourceModel(
    val rideDestinations: List<Any>?
)
