package io.cyvenor.tada.rider.data.legacy.app

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import el.CarType
import app.locale.ServiceType

import io.cyvenor.tada.rider.model.legacy.R

/**
 * Any products use the booking icon whatever their car type; other products take the car type's
 * big icon, which can be null.
 */
fun ProductModel.getBigIcon(context: Context): Drawable? {
    return when {
        (productType == ServiceType.Any) -> ContextCompat.getDrawable(context, R.drawable.icn_book)
        else -> carType.getBigIcon(context)
    }
}
fun ProductModel.getIcon(context: Context): Drawable? {
    val resId =
        when {
            productType == ServiceType.Any -> R.drawable.icn_any_2
            productType == ServiceType.IONTada -> R.drawable.ic_car_type_iontada
            carType in arrayOf(CarType.Bike, CarType.WinBike) -> R.drawable.icn_bike_2
            carType == CarType.PremiumBike -> R.drawable.ic_car_type_bike_plus
            // Either pet option swaps in the same icon used for Any.
            availableOptions?.find { it.type == RideOptionType.PET_CARRIER } != null -> R.drawable.icn_any_2
            availableOptions?.find { it.type == RideOptionType.PET_LEASHED } != null -> R.drawable.icn_any_2
            else -> null
        }
    // With no override this falls back to the car type icon; a car type missing from getIcon
    // yields null.
    return resId?.let { ContextCompat.getDrawable(context, it) } ?: carType.getIcon(context)
}

/**
 * seatText fills the placeholder in the product_seats string.
 */
fun ProductModel.getSeatCount(context: Context): String = context.getString(R.string.product_seats, seatText)

fun ProductModel.getSubText(): String = descriptionLocal!!

fun CarType.getBigIcon(context: Context): Drawable? {
    return when (this) {
        CarType.Economy -> R.drawable.menu_car
        CarType.EconomyLarge -> R.drawable.menu_suv
        CarType.Premium -> R.drawable.menu_premium
        CarType.PremiumLarge -> R.drawable.menu_premium_large
        CarType.StandardTaxi -> R.drawable.menu_standard_taxi
        CarType.StandardLargeTaxi -> R.drawable.menu_standard_taxi_large
        CarType.PremiumTaxi -> R.drawable.menu_premium_taxi
        CarType.PremiumLargeTaxi -> R.drawable.menu_premium_taxi_large
        CarType.TukTuk -> R.drawable.color_car_tuktuk
        CarType.OnionTukTuk -> R.drawable.menu_onion_tuktuk
        CarType.Bike -> R.drawable.menu_bike
        CarType.WinBike -> R.drawable.menu_bike
        CarType.PremiumBike -> R.drawable.menu_bike
        CarType.Remorque -> R.drawable.ic_menu_remorque
        else -> null
    }?.let { ContextCompat.getDrawable(context, it) }
}

fun CarType.getIcon(context: Context): Drawable? {
    return when (this) {
        CarType.Economy -> R.drawable.icn_economy_2
        CarType.EconomyLarge -> R.drawable.icn_leconomy_2
        CarType.Premium -> R.drawable.icn_premium
        CarType.PremiumLarge -> R.drawable.icn_premium_l_2
        CarType.StandardTaxi -> R.drawable.icn_staxi_2
        CarType.StandardLargeTaxi -> R.drawable.icn_s_ltaxi_2
        CarType.PremiumTaxi -> R.drawable.icn_ptaxi_2
        CarType.PremiumLargeTaxi -> R.drawable.icn_p_ltaxi_2
        CarType.TukTuk -> R.drawable.color_car_tuktuk
        CarType.OnionTukTuk -> R.drawable.ic_car_type_etuktuk
        CarType.Bike -> R.drawable.icn_bike_2
        CarType.WinBike -> R.drawable.icn_bike_2
        CarType.PremiumBike -> R.drawable.ic_car_type_bike_plus
        CarType.Remorque -> R.drawable.ic_car_type_remorque
        else -> null
    }?.let { ContextCompat.getDrawable(context, it) }
}
