/*
 * Immutable value holder for one parcel option: image ints, a size int, and weight and dimension
 * text.
 */
package io.cyvenor.tada.rider.data.legacy.app

data class ParcelItemModel(
        val image: Int,
        val selectImage: Int,
        val sizeRes: Int,
        val weightTitleStr: String,
        val weightContentStr: String,
        val dimensionTitleStr: String,
        val dimensionContentStr: String
)
