/*
 * Maps integer level values, set in steps of ten, to MvlLevel; fromInt returns null for unlisted
 * values such as 15.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

enum class MvlLevel(val value: Int) {
    NEWVLER(0),
    VM(10),
    VIM(20),
    VVIM(30),
    ELITE(40);

    companion object {
        private val map = values().associateBy { it.value }
        infix fun fromInt(value: Int) = map[value]
    }
}
