/*
 * Enumerates two identifier types keyed by lowercase text.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

enum class IdentifierType(
        val value: String
) {
  PHONE("phone"),
  GOOGLE("google");

  companion object {
    private val map = IdentifierType.values().associateBy(IdentifierType::value)
    /**
     * Matching is case-sensitive, so "Google" falls back to PHONE, as does null.
     */
    fun fromValue(value: String?) = map[value] ?: PHONE
  }
}
