/*
 * Place source codes with a lookup from code.
 */
package app.domain.model

enum class PlaceType(
    val code: Int,
) {
    TADA_PLACE(0),
    GOOGLE_PLACE(10),
    ;

    companion object {
        fun fromCode(code: Int?): PlaceType {
            // A null or unknown code falls back to GOOGLE_PLACE, so fromCode(5) gives
            // GOOGLE_PLACE.
            return this.byCode[code] ?: PlaceType.GOOGLE_PLACE
        }

        private val byCode: Map<Int, PlaceType> = PlaceType.entries.associateBy { it.code }
    }
}
