/*
 * Holds an icon and a text, both as Int values, for a delivery banner.
 */
package io.cyvenor.tada.rider.model

data class DeliveyBannerModel(
    val icon: Int,
    val text: Int
)
