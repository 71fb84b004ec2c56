/*
 * Maps status codes 0, 10 and 20 to enum values, and any other code reads as PENDING.
 */
package app.place4

enum class PlaceChangeStatus(val code: Int) {
  PENDING(0),
  APPROVED(10),
  REJECTED(20);

  companion object {
    private val codeMap = entries.associateBy(PlaceChangeStatus::code)

    fun fromCode(code: Int) = codeMap[code] ?: PENDING
  }
}
