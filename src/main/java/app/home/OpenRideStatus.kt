/*
 * A HomeEffect that carries an Int status and compares by that value.
 */
package app.home

data class OpenRideStatus(
    val status: Int
) : HomeEffect
