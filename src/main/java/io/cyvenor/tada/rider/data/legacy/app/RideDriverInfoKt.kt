/*
 * Builds display strings for a ride's driver and vehicle from RideDriverInfo. Each Context
 * overload wraps the context in a ResourceHelper and delegates to the matching overload.
 */
@file:JvmName("RideDriverInfoKt")

package io.cyvenor.tada.rider.data.legacy.app

import android.content.Context
import io.cyvenor.tada.rider.data.legacy.easiway.getCarColorText
import app.resource.ResourceHelper

fun RideDriverInfo.getDriverInfo(context: Context) = getDriverInfo(ResourceHelper(context))

fun RideDriverInfo.getDriverInfo(resourceProvider: ResourceHelper): String {
    val carColorMakerModel = getCarColorMakerModel(resourceProvider)
    // If color, maker and model are all missing or blank, only the plate is shown, with no leading
    // bullet.
    return if (carColorMakerModel.isBlank()) carPlate else "$carColorMakerModel  •  $carPlate"
}

fun RideDriverInfo.getCarColorMakerModel(context: Context) = getCarColorMakerModel(ResourceHelper(context))

fun RideDriverInfo.getCarColorMakerModel(resourceProvider: ResourceHelper) = listOfNotNull(color.getCarColorText(resourceProvider), carMaker, carModel).joinToString(" ")

fun RideDriverInfo.getCarColorModel(context: Context): String {
    return listOfNotNull(color.getCarColorText(context), carModel).joinToString(" ")
}

fun RideDriverInfo.getCarProfile(context: Context) = getCarProfile(ResourceHelper(context))

fun RideDriverInfo.getCarProfile(resourceProvider: ResourceHelper): String {
    val colorText = color.getCarColorText(resourceProvider)?.let { "$it  •  " }
    // The province goes on its own line after a trailing bullet: color text "White", "Toyota Vios"
    // and "Bangkok" give "White  •  Toyota Vios  •\nBangkok".
    val carProvince = carProvince?.let { "  •\n$it" }
    return "${colorText.orEmpty()}${carMakerModel}${carProvince.orEmpty()}"
}

fun RideDriverInfo.getCarProfileForHistoryDetail(context: Context): String {
    val carColorModel = getCarColorModel(context)
    return if (carColorModel.isBlank()) carPlate else "$carColorModel  •  $carPlate"
}
