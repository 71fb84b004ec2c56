/*
 * Holds a ride id and its from value; toString labels both as Param.
 */
package app.event

data class RideParam(
    val rideId: String,
    val from: String,
) {
    override fun toString(): String = "Param(rideId=$rideId, from=$from)"
}
