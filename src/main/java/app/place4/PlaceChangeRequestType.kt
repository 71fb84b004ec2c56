/*
 * Maps request type codes to REPORT or ADD, and unknown codes fall back to REPORT.
 */
package app.place4

enum class PlaceChangeRequestType(val code: Int) {
  REPORT(0),
  ADD(1);

  companion object {
    private val codeMap = entries.associateBy(PlaceChangeRequestType::code)

    fun fromCode(code: Int) = codeMap[code] ?: REPORT
  }
}
