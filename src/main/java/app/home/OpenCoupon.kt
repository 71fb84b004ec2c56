/*
 * A HomeEffect that carries a coupon id string and compares by value.
 */
package app.home

data class OpenCoupon(
    val id: String
) : HomeEffect
