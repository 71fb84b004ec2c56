/*
 * Plain pair of Int values, icon and text, with no parsing or parceling.
 */
package io.cyvenor.tada.rider.data.legacy.app

data class StudentModel(
    val icon: Int,
    val text: Int
)
