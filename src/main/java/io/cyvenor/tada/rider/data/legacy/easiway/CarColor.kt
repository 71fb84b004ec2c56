/*
 * Lists the car colours the app knows, each tied to a string resource for its display text, and
 * finds a colour by name regardless of case, giving null for any name it does not know.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

import io.cyvenor.tada.rider.model.legacy.R
import java.util.Locale

enum class CarColor(
    val res: Int
) {
    BLACK(res = R.string.car_color_black),
    WHITE(res = R.string.car_color_white),
    SILVER(res = R.string.car_color_silver),
    GREY(res = R.string.car_color_grey),
    BLUE(res = R.string.car_color_blue),
    RED(res = R.string.car_color_red),
    GREEN(res = R.string.car_color_green),
    ORANGE(res = R.string.car_color_orange),
    PINK(res = R.string.car_color_pink),
    PURPLE(res = R.string.car_color_purple),
    YELLOW(res = R.string.car_color_yellow),
    BRONZE(res = R.string.car_color_bronze),
    BROWN(res = R.string.car_color_brown),
    GOLD(res = R.string.car_color_gold);

    companion object {

        /**
         * The keys are the constant names in upper case, such as "SILVER", so fromName upper-cases
         * its input first. Locale.ROOT keeps this independent of the device locale. "silver"
         * matches SILVER, while null or "beige" gives null.
         */
        private val map = CarColor.values().associateBy(CarColor::name)

        /**
         * Safely retrieve the [CarColor] with the given case-insensitive [name].
         */
        fun fromName(name: String?) = map[name?.uppercase(Locale.ROOT)]
    }
}
