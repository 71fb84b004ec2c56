/*
 * Wraps one nullable, star-projected destination list, so readers must cast its elements.
 */
package app.model

data class SyroLixDataModel(
    val rideDestinations: List<*>?
) {
}
