/*
 * Maps integer category codes to PlaceCategory values, and fromCode turns any unknown code into
 * OTHERS.
 */
package app.place4

enum class PlaceCategory(val code: Int) {
  NONE(-1),
  HDB(0),
  CONDO(1),
  OTHERS(999);

  companion object {
    private val codeMap = entries.associateBy(PlaceCategory::code)

    fun fromCode(code: Int) = codeMap[code] ?: OTHERS
  }
}
