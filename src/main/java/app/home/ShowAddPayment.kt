/*
 * A HomeEffect that carries a list whose element type is left open.
 */
package app.home

data class ShowAddPayment(
    val value: List<*>
) : HomeEffect
