/*
 * Converts ride data into display values for ride screens. Date-picker limits come from
 * epoch-millisecond bounds, and distance bands choose both an icon and a color. Vehicle names are
 * resolved by product, options and region, first as a string resource id and then as text through
 * ResourceHelper. Other helpers format ISO date strings in the device zone and relaunch the app.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import el.CarType
import app.locale.ServiceType
import app.resource.ResourceHelper
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.RideOption
import io.cyvenor.tada.rider.data.legacy.app.RideOptionType
import io.cyvenor.tada.rider.model.region.Region
import logging.Logger
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

fun buildDateConstraints(
    openAt: Long,
    minDate: Long,
    maxDate: Long
): CalendarConstraints.Builder {
    return CalendarConstraints.Builder().apply {
        setOpenAt(openAt)

        val constraints = ArrayList<CalendarConstraints.DateValidator>()
        // Forward validation accepts dates at or after the point, and picker days are UTC-midnight
        // timestamps. Moving the point back one day (86,400,000 ms) keeps minDate's own day
        // selectable when minDate falls later in that day, such as 15:00 UTC.
        constraints.add(DateValidatorPointForward.from(minDate - (1000 * 3600 * 24)))
        // Backward validation accepts only dates strictly before maxDate, and allOf requires both
        // checks to pass.
        constraints.add(DateValidatorPointBackward.before(maxDate))

        val validators = CompositeDateValidator.allOf(constraints)
        setValidator(validators)
    }
}


@DrawableRes
fun getDistanceIconRes(
    distance: Int
): Int {
    // Bands are 0..89 close and 90..94 medium; everything else is far, including negatives and 95
    // and above. For example, 92 gives the medium icon. getDistanceColorRes repeats these bounds,
    // so change both together.
    return when (distance) {
        in 0..89 -> R.drawable.ic_vehicle_distance_close
        in 90..94 -> R.drawable.ic_vehicle_distance_medium
        else -> R.drawable.ic_vehicle_distance_far
    }
}

@ColorRes
fun getDistanceColorRes(
    distance: Int
): Int {
    return when (distance) {
        in 0..89 -> R.color.distance_green
        in 90..94 -> R.color.distance_orange
        else -> R.color.distance_red
    }
}

/**
 * Gives ride name.
 */
fun getRideTypeName(
    resProvider: ResourceHelper,
    productType: ServiceType,
    carType: CarType,
    rideOptions: List<RideOption>?,
    isPreferred: Boolean,
    isShared: Boolean,
    regionCode: String?
): String {
    // The argument order differs from this function's: regionCode comes third in
    // getRideTypeNameRes.
    return resProvider.getStringById(
        getRideTypeNameRes(
            productType,
            carType,
            regionCode,
            rideOptions,
            isPreferred,
            isShared
        )
    )
}

@StringRes
fun getRideTypeNameRes(
    productType: ServiceType,
    carType: CarType,
    regionCode: String?,
    rideOptions: List<RideOption>?,
    isPreferred: Boolean,
    isShared: Boolean,
): Int {
    val region = Region.fromCode(regionCode)
    val isRegionCambodia = region == Region.CAMBODIA
    val isRegionVietnam = Region.fromCode(regionCode) == Region.VIETNAM

    // Branches are checked top to bottom. A shared ride is named shared even with pets, product
    // type beats car type, and a pet-carrier option wins over a leashed one when both are present.
    return when {
        isShared -> R.string.ride_shared

        productType == ServiceType.Any -> R.string.product_name_any

        productType == ServiceType.IONTada -> R.string.ride_ion

        rideOptions?.any { it.type == RideOptionType.PET_CARRIER } == true -> R.string.ride_pet_carrier

        rideOptions?.any { it.type == RideOptionType.PET_LEASHED } == true -> R.string.ride_pet_leashed

        // Preferred renames only the two economy types; other preferred types fall through to
        // their plain names.
        isPreferred && carType == CarType.Economy -> R.string.ride_eco_holos

        isPreferred && carType == CarType.EconomyLarge -> R.string.ride_eco_large_holos

        else -> when (carType) {
            // Cambodia swaps in _tk names for Economy, EconomyLarge and DeliveryCar. Vietnam
            // changes only the Bike, WinBike and DeliveryBike name.
            CarType.Economy -> if (isRegionCambodia) R.string.ride_eco_tk else R.string.ride_eco

            CarType.EconomyLarge -> if (isRegionCambodia) R.string.ride_eco_large_tk else R.string.ride_eco_large

            CarType.Premium -> R.string.ride_premium

            CarType.PremiumLarge -> R.string.ride_premium_large

            CarType.StandardTaxi -> R.string.ride_standard_taxi

            CarType.StandardLargeTaxi -> R.string.ride_standard_large_taxi

            CarType.PremiumTaxi -> R.string.ride_premium_taxi

            CarType.PremiumLargeTaxi -> R.string.ride_premium_large_taxi

            CarType.TukTuk -> R.string.ride_tuk

            CarType.OnionTukTuk -> R.string.ride_onion_tuk

            CarType.Bike, CarType.WinBike, CarType.DeliveryBike -> if (isRegionVietnam) R.string.ride_bike else R.string.ride_scooter

            CarType.PremiumBike -> R.string.ride_scooter_premium

            CarType.DeliveryVan -> R.string.car_types_van_name

            CarType.DeliveryCar -> if (isRegionCambodia) R.string.ride_eco_tk else R.string.ride_eco

            CarType.Remorque -> R.string.trailer_name

            CarType.Bus -> R.string.ride_bus

            CarType.MiniBus -> R.string.ride_minibus
        }

    }
}

fun formatDate(dateStr: String?, format: String): String {
    if (dateStr == null) return ""
    return try {
        val zone = DateTimeZone.getDefault()
        // DateTime.parse reads an ISO 8601 string with any offset. withZone then shifts the
        // instant to the device zone before the Joda pattern is applied, and a parse failure is
        // logged and yields an empty string, the same as a null input.
        DateTime.parse(dateStr).withZone(zone).toString(format)
    } catch (e: Exception) {
        Logger.exception(e)
        ""
    }
}

fun restartApp(context: Context) {

    val pm: PackageManager = context.packageManager
    // Without a launch intent, the function returns without restarting or exiting.
    val intent = pm.getLaunchIntentForPackage(context.packageName) ?: return
    val bundle = Bundle()
    bundle.putInt("android.activity.splashScreenStyle", 1)
    // The restart intent clears the existing task and starts the launcher activity as its new
    // root.
    val mainIntent: Intent = Intent.makeRestartActivityTask(intent.component)
    context.startActivity(mainIntent, bundle)
    // Exit comes after startActivity so the new task is already requested before this process
    // ends.
    Runtime.getRuntime().exit(0)
}
