package io.cyvenor.tada.rider.model

import io.cyvenor.tada.rider.data.legacy.app.RideOptionType

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import el.CarType
import io.cyvenor.tada.R

/**
 * Any products always show the book icon; other products use their car type's big icon.
 */
fun ProductModel.getBigIcon(context: Context): Drawable? {
    return if (productType == ProductType.Any) {
        ContextCompat.getDrawable(context, R.drawable.icn_book)
    } else {
        carType.getBigIcon(context)
    }
}

/**
 * Checks run in order: product type, then bike car types, then pet options. The first match
 * supplies the icon.
 */
fun ProductModel.getIcon(context: Context): Drawable? {
    (if (productType == ProductType.Any) {
        R.drawable.icn_any_2
    } else if (productType == ProductType.IONTada) {
        R.drawable.ic_car_type_iontada
    } else if (carType in arrayOf(CarType.Bike, CarType.WinBike)) {
        R.drawable.icn_bike_2
    } else if (carType == CarType.PremiumBike) {
        R.drawable.ic_car_type_bike_plus
    } else {
        // Products offering a pet option use the "any" icon
        if (availableOptions?.find { it.type == RideOptionType.PET_CARRIER } != null ||
            availableOptions?.find { it.type == RideOptionType.PET_LEASHED } != null
        )
            R.drawable.icn_any_2
        else
            null
    })?.let {
        // Returns early only when the drawable resolves; a null id or a failed lookup falls
        // through to the car type icon.
        ContextCompat.getDrawable(context, it)?.let { return it }
    }
    return carType.getIcon(context)
}

fun ProductModel.getSubText() = descriptionLocal

/**
 * seatText is inserted as the format argument of product_seats.
 */
fun ProductModel.getSeatCount(context: Context): String {
    return context.getString(R.string.product_seats, seatText)
}

/**
 * Bike, WinBike and PremiumBike share menu_bike. Car types not listed return null.
 */
fun CarType.getBigIcon(context: Context): Drawable? {
    return when (this) {
        CarType.Economy -> ContextCompat.getDrawable(context, R.drawable.menu_car)
        CarType.EconomyLarge -> ContextCompat.getDrawable(context, R.drawable.menu_suv)
        CarType.Premium -> ContextCompat.getDrawable(context, R.drawable.menu_premium)
        CarType.PremiumLarge -> ContextCompat.getDrawable(context, R.drawable.menu_premium_large)
        CarType.StandardTaxi -> ContextCompat.getDrawable(context, R.drawable.menu_standard_taxi)
        CarType.StandardLargeTaxi -> ContextCompat.getDrawable(context, R.drawable.menu_standard_taxi_large)
        CarType.PremiumTaxi -> ContextCompat.getDrawable(context, R.drawable.menu_premium_taxi)
        CarType.PremiumLargeTaxi -> ContextCompat.getDrawable(context, R.drawable.menu_premium_taxi_large)
        CarType.TukTuk -> ContextCompat.getDrawable(context, R.drawable.menu_tuktuk)
        CarType.OnionTukTuk -> ContextCompat.getDrawable(context, R.drawable.menu_onion_tuktuk)
        CarType.Bike -> ContextCompat.getDrawable(context, R.drawable.menu_bike)
        CarType.WinBike -> ContextCompat.getDrawable(context, R.drawable.menu_bike)
        CarType.PremiumBike -> ContextCompat.getDrawable(context, R.drawable.menu_bike)
        CarType.Remorque -> ContextCompat.getDrawable(context, R.drawable.ic_menu_remorque)
        else -> null
    }
}

/**
 * Car types not listed return null, so callers must accept a missing icon.
 */
fun CarType.getIcon(context: Context): Drawable? {
    return when (this) {
        CarType.Economy -> ContextCompat.getDrawable(context, R.drawable.icn_economy_2)
        CarType.EconomyLarge -> ContextCompat.getDrawable(context, R.drawable.icn_leconomy_2)
        CarType.Premium -> ContextCompat.getDrawable(context, R.drawable.icn_premium)
        CarType.PremiumLarge -> ContextCompat.getDrawable(context, R.drawable.icn_premium_l_2)
        CarType.StandardTaxi -> ContextCompat.getDrawable(context, R.drawable.icn_staxi_2)
        CarType.StandardLargeTaxi -> ContextCompat.getDrawable(context, R.drawable.icn_s_ltaxi_2)
        CarType.PremiumTaxi -> ContextCompat.getDrawable(context, R.drawable.icn_ptaxi_2)
        CarType.PremiumLargeTaxi -> ContextCompat.getDrawable(context, R.drawable.icn_p_ltaxi_2)
        CarType.TukTuk -> ContextCompat.getDrawable(context, R.drawable.icn_tuktuk_2)
        CarType.OnionTukTuk -> ContextCompat.getDrawable(context, R.drawable.ic_car_type_etuktuk)
        CarType.Bike -> ContextCompat.getDrawable(context, R.drawable.icn_bike_2)
        CarType.WinBike -> ContextCompat.getDrawable(context, R.drawable.icn_bike_2)
        CarType.PremiumBike -> ContextCompat.getDrawable(context, R.drawable.ic_car_type_bike_plus)
        CarType.Remorque -> ContextCompat.getDrawable(context, R.drawable.ic_car_type_remorque)
        else -> null
    }
}

/**
 * Product type is checked before car type, so Any and IONTada ignore carType. Car types not listed
 * return null.
 */
fun RideDestination.getRecentIcon(context: Context): Drawable? {
    return when (productType) {
        ProductType.Any -> ContextCompat.getDrawable(context, R.drawable.icn_recent_any)
        ProductType.IONTada -> ContextCompat.getDrawable(context, R.drawable.ic_recent_iontada)
        else -> when (carType) {
            CarType.Economy -> ContextCompat.getDrawable(context, R.drawable.icn_recent_car)
            CarType.EconomyLarge -> ContextCompat.getDrawable(context, R.drawable.icn_recent_leconomy)
            CarType.Premium -> ContextCompat.getDrawable(context, R.drawable.icn_recent_premium)
            CarType.PremiumLarge -> ContextCompat.getDrawable(context, R.drawable.icn_recent_lpremium)
            CarType.StandardTaxi -> ContextCompat.getDrawable(context, R.drawable.icn_recent_staxi)
            CarType.StandardLargeTaxi -> ContextCompat.getDrawable(context, R.drawable.icn_recent_s_ltaxi)
            CarType.PremiumTaxi -> ContextCompat.getDrawable(context, R.drawable.icn_recent_ptaxi)
            CarType.PremiumLargeTaxi -> ContextCompat.getDrawable(context, R.drawable.icn_recent_p_ltaxi)
            CarType.TukTuk -> ContextCompat.getDrawable(context, R.drawable.icn_recent_tuktuk)
            CarType.OnionTukTuk -> ContextCompat.getDrawable(context, R.drawable.icn_recent_onion_tuktuk)
            CarType.Bike -> ContextCompat.getDrawable(context, R.drawable.icn_recent_bike)
            CarType.WinBike -> ContextCompat.getDrawable(context, R.drawable.icn_recent_bike)
            CarType.PremiumBike -> ContextCompat.getDrawable(context, R.drawable.ic_recent_bike_plus)
            CarType.Remorque -> ContextCompat.getDrawable(context, R.drawable.ic_recent_remorque)
            else -> null
        }
    }
}
