/*
 * Saved-place categories; fromValue uppercases its input, so "home" gives HOME, and null or
 * unknown values fall back to FAVORITE.
 */
package com.prisania.easiway.ewsharedlibrary.Models

enum class SpotType(private val value: String) {
    HOME("HOME"),
    OFFICE("OFFICE"),
    FAVORITE("FAVORITE");

    fun getValue(): String {
        return this.value
    }

    companion object {
        private val map = SpotType.values().associateBy(SpotType::value)
        fun fromValue(value: String?) = map[value?.uppercase()] ?: FAVORITE
    }
}
