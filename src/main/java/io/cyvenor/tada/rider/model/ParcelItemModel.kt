/*
 * Image resources, a size resource and weight and dimension texts for one parcel option.
 */
package io.cyvenor.tada.rider.model

data class ParcelItemModel(
    val image: Int,
    val selectImage: Int,
    val sizeRes: Int,
    val weightTitleStr: String,
    val weightContentStr: String,
    val dimensionTitleStr: String,
    val dimensionContentStr: String
)
