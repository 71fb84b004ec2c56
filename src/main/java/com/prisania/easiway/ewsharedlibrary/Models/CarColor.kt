/*
 * Maps car colour names to Android string resources, so a colour name from data can be shown as
 * localized text.
 */
package com.prisania.easiway.ewsharedlibrary.Models

import io.cyvenor.tada.R

import java.util.Locale

enum class CarColor(val res: Int) {
    BLACK(R.string.car_color_black),
    WHITE(R.string.car_color_white),
    SILVER(R.string.car_color_silver),
    GREY(R.string.car_color_grey),
    BLUE(R.string.car_color_blue),
    RED(R.string.car_color_red),
    GREEN(R.string.car_color_green),
    ORANGE(R.string.car_color_orange),
    PINK(R.string.car_color_pink),
    PURPLE(R.string.car_color_purple),
    YELLOW(R.string.car_color_yellow),
    BRONZE(R.string.car_color_bronze),
    BROWN(R.string.car_color_brown),
    GOLD(R.string.car_color_gold);

    companion object {
        private val map = CarColor.values().associateBy(CarColor::name)
        /**
         * Upper-cases with Locale.ROOT so the lookup ignores case and the device locale: "silver"
         * finds SILVER, while null or an unknown name gives null.
         */
        fun fromName(type: String?) = type?.uppercase(Locale.ROOT)?.let { map[it] }
    }
}
