/*
 * Maps three place types to the integer codes 0, 1 and 2, and fromValue turns a code back into its
 * singleton.
 */
package app.place

sealed class PlaceType(val value: Int) {

    object PlaceTypeBasic : PlaceType(value = 0)

    object PlaceTypeStandard : PlaceType(value = 1)

    object PlaceTypeAdvanced : PlaceType(value = 2)

    companion object lookup {
        val Advanced: PlaceType get() = PlaceTypeAdvanced

        /**
         * Any code other than 0, 1 or 2 returns null rather than a default type.
         */
        fun fromValue(value: Int): PlaceType? {
            return when (value) {
                PlaceTypeBasic.value -> PlaceTypeBasic
                PlaceTypeStandard.value -> PlaceTypeStandard
                PlaceTypeAdvanced.value -> PlaceTypeAdvanced
                else -> null
            }
        }
    }

}
